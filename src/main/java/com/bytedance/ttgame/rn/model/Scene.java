/*
 * Gson model for a scene: its id, its URL and the market activities listed under it. Each
 * MarketActivity carries its links, a degrade flag, start and end strings, a list of
 * ActivityProcess entries, an optional MarketNotice, a Gecko channel name and package-version
 * bounds.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Scene {

    @SerializedName("scene_id")
    public String sceneId;

    @SerializedName("scene_url")
    public String sceneUrl;

    @SerializedName("activities")
    public List<MarketActivity> activities;

    /**
     * Static nested, so Gson and the listener interfaces that pass List<Scene.MarketActivity> can
     * create it without a Scene instance.
     */
    public static class MarketActivity {

        /**
         * Reads as false when absent, like the same flag on ActivityListResponseV2.ActivityListV2.
         */
        @SerializedName("always_show_icon")
        public boolean always_show_icon;
        @SerializedName("activity_id")  //营销活动id
        public String activityId;

        @SerializedName("h5_url")   //营销活动h5链接
            public String h5Url;

        @SerializedName("degrade")  //是否开启降级
            public String degrade;

        @SerializedName("process_list")  //活动相关信息
            public List<ActivityProcess> mActivityProcessList;

        @SerializedName("notify")    //活动通知消息
            public MarketNotice mMarketNotice;

        /**
         * The start and end times are kept as raw strings; nothing in this model parses them.
         */
        @SerializedName("start")    //营销活动开始时间
            public String start;

        @SerializedName("end")    //营销活动结束时间
            public String end;

        @SerializedName("activity_url")    //营销单活动链接地址
            public String activityUrl;
    
        @SerializedName("gecko_channel_name")    //gecko通道id
        public String geckoChannelName;

        /**
         * This field has no SerializedName, so Gson binds it by field name, and it starts as an
         * empty string.
         */
        public String inGameId = "";

        /**
         * Unlike ActivityProcess, these bounds have no default and stay null when absent from the
         * JSON.
         */
        @SerializedName("min_package_version")
        public String min_package_version;

        @SerializedName("max_package_version")
        public String max_package_version;

    }

    /**
     * Static nested notice holding a message type, custom text and count, all as strings.
     */
    public static class MarketNotice {

        @SerializedName("type")
        public String type;  //活动通知消息类型

        @SerializedName("custom")
        public String custom; //营销活动通知的文案

        @SerializedName("count")
        public String count;//活动通知消息次数

    }


}
