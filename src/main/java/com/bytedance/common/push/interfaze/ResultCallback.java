/*
 * Reports an outcome: onSuccess with a typed result, or onFailed with a PushError.
 */
package com.bytedance.common.push.interfaze;

import com.bytedance.common.model.PushError;

public interface ResultCallback<T> {
    void onFailed(PushError pushError);

    void onSuccess(T t);
}
