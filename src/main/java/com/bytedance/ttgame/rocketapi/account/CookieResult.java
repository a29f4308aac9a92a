/*
 * The result of changing or querying the cookie switch: a GSDKError plus a boolean status.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class CookieResult {
    public GSDKError gsdkError;
    public boolean status;

    /**
     * This form leaves gsdkError null and status false until the fields are assigned directly.
     */
    public CookieResult() {
    }

    public CookieResult(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }

    public CookieResult(GSDKError gsdkError, boolean status) {
        this.gsdkError = gsdkError;
        this.status = status;
    }

    @Override
    public String toString() {
        return "CookieResult{" +
                "gsdkError=" + gsdkError +
                ", status=" + status +
                '}';
    }
}
