/*
 * The answer to isAccountRegistered: whether the account exists, with a GSDKError, both set only
 * through the single constructor.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class RegisterInfo {

    public boolean isRegistered;

    public GSDKError gsdkError;

    public RegisterInfo(boolean isRegistered, GSDKError gsdkError) {
        this.isRegistered = isRegistered;
        this.gsdkError = gsdkError;
    }
}
