/*
 * Plain model holding an SDK open id, an access token and two channel fields.
 */
package com.bytedance.ttgame.rn.model;

public class RnUserInfo {
    public String sdk_open_id;
    public String access_token;
    public String channelOp;
    public String channel;
}
