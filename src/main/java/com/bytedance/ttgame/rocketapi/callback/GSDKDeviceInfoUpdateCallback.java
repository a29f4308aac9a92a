/*
 * Reports a device info update as either an app and device id pair, or a code and message.
 */
package com.bytedance.ttgame.rocketapi.callback;

public interface GSDKDeviceInfoUpdateCallback {
    void onSuccess(String appId, String deviceId);

    void onFail(int code, String message);
}
