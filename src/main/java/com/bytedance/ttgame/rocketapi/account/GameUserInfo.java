/*
 * A snapshot of a game user: type, guest and verified flags, ids, channel, bound third-party
 * connections, a conflicting user id, account code and login time.
 */
package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

public class GameUserInfo {
    public int userType;
    public boolean isGuest;
    public boolean isVerified;
    public String userId;
    public String channel;
    public String channelId;
    /**
     * Nothing here initialises this list, so it may be null.
     */
    public List<ExtraBindData> connect_infos;
    public String conflictUserId;
    public String accountCode;
    public long loginTime;


    /**
     * loginTime is left out, so it never appears in the logged string form.
     */
    @Override
    public String toString() {
        return "GameUserInfo{" +
                "userType=" + userType +
                ", isGuest=" + isGuest +
                ", isVerified=" + isVerified +
                ", userId='" + userId + '\'' +
                ", channel='" + channel + '\'' +
                ", channelId='" + channelId + '\'' +
                ", connect_infos=" + connect_infos +
                ", conflictUserId='" + conflictUserId + '\'' +
                ", accountCode='" + accountCode + '\'' +
                '}';
    }
}
