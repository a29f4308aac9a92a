/*
 * Single-method callback that hands an Android IBinder to its implementer.
 */
package com.bytedance.common.support.service;

import android.os.IBinder;

public interface BinderCallback {

    void onBinderReceived(IBinder binder);

}
