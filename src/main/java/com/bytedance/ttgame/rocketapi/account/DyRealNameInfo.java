/*
 * A mutable holder for an openId and a userTicket plus a GSDKError; it has no constructor, so
 * every field starts null until it is assigned.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class DyRealNameInfo {
    public String openId;
    public String userTicket;
    public GSDKError gsdkError;

    @Override
    public String toString() {
        return "DyRealNameInfo{" +
                "openId='" + openId + '\'' +
                ", userTicket='" + userTicket + '\'' +
                ", gsdkError=" + gsdkError +
                '}';
    }
}
