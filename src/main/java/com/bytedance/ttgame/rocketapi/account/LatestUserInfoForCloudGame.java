/*
 * Cloud-game user lookup result holding an error, a user type, a token and an isFromPassport flag.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class LatestUserInfoForCloudGame {

    public GSDKError gsdkError;
    public boolean isFromPassport;
    public int userType;
    public String token;

    /**
     * isFromPassport is left out of the string form.
     */
    @Override
    public String toString() {
        return "LatestUserInfoForCloudGame{" +
                "gsdkError=" + gsdkError +
                ", userType=" + userType +
                ", token=" + token +
                '}';
    }
}
