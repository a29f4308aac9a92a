/*
 * Generic callback for real-name results, passing a T to success or failure.
 */
package com.bytedance.ttgame.module.compliance.api.realname;

public interface IRealNameCallback<T> {

    void onSuccess(T object);

    void onFailed(T object);
}
