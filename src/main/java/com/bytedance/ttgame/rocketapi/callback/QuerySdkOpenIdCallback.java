/*
 * Receives an open id query's outcome: the id string on success, or a GSDKError on failure.
 */
package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface QuerySdkOpenIdCallback {

    void onSuccess(String openId);

    void onFailed(GSDKError error);
}
