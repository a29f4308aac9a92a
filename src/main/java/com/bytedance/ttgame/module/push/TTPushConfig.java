/*
 * Push settings read by Gson from snake_case JSON keys; a missing key leaves the field at false, 0
 * or null.
 */
package com.bytedance.ttgame.module.push;

import com.google.gson.annotations.SerializedName;

public class TTPushConfig {

    @SerializedName("enable")
    public boolean enable;
    @SerializedName("push_channel_id")
    public String pushChannelId;
    @SerializedName("push_channel_name")
    public String pushChannelName;
    @SerializedName("push_app_name")
    public String pushAppName;
    @SerializedName("push_black_list")
    public String pushBlackList;
    @SerializedName("app_domestic_host")
    public String appDomesticHost;
    @SerializedName("app_oversea_host")
    public String appOverseaHost;
    /**
     * The red badge fields group a show flag, a maximum show count and a strategy string.
     */
    @SerializedName("red_badge_show")
    public boolean redBadgeShow;
    @SerializedName("red_max_show_times")
    public int redMaxShowTimes;
    @SerializedName("red_show_strategy")
    public String redShowStrategy;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and booleans and ints are not, so a null
        // channel id prints as pushChannelId='null'.
        return "TTPushConfig{" +
                "enable=" + enable +
                ", pushChannelId='" + pushChannelId + '\'' +
                ", pushChannelName='" + pushChannelName + '\'' +
                ", pushAppName='" + pushAppName + '\'' +
                ", pushBlackList='" + pushBlackList + '\'' +
                ", appOverseaHost='" + appOverseaHost + '\'' +
                ", redBadgeShow=" + redBadgeShow +
                ", redMaxShowTimes=" + redMaxShowTimes +
                ", redShowStrategy='" + redShowStrategy + '\'' +
                '}';
    }
}
