/*
 * The outcome of releaseGuest: a GSDKError and a needLogout flag, which start as null and false.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class ReleaseResult {
    public GSDKError gsdkError;
    public boolean needLogout;

    @Override
    public String toString() {
        return "ReleaseResult{" +
                "gsdkError=" + gsdkError +
                ", needLogout=" + needLogout +
                '}';
    }
}
