/*
 * Latest user state: a token, the SDK open id and the nested GameUserInfo, whose own toString is
 * embedded in this one's.
 */
package com.bytedance.ttgame.rocketapi.account;

public class LatestUserInfo {
    public String token;
    public String sdkOpenId;
    public GameUserInfo gameUserInfo;

    @Override
    public String toString() {
        return "LatestUserInfo{" +
                "token='" + token + '\'' +
                ", sdkOpenId='" + sdkOpenId + '\'' +
                ", gameUserInfo=" + gameUserInfo +
                '}';
    }
}
