package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Reports a QR-code authorised login: the user type on success, or a GSDKError on failure.
 */
public interface IQRCodeLoginCallback {
    void authorizeSuccess(int userType);

    void authorizeFailed(GSDKError error);
}
