/*
 * Account binding details (account name, email, mobile and whether a password is set), returned
 * together with a GSDKError.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class AccountInfo {
    public String account;
    public String email;
    public String mobile;
    public boolean hasPassword;

    public GSDKError gsdkError;

    public AccountInfo(String account, String email, String mobile, boolean hasPassword, GSDKError gsdkError) {
        this.account = account;
        this.email = email;
        this.mobile = mobile;
        this.hasPassword = hasPassword;
        this.gsdkError = gsdkError;
    }

    /**
     * In this error-only form the strings stay null and hasPassword stays false.
     */
    public AccountInfo(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }
}
