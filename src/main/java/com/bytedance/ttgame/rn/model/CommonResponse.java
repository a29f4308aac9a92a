/*
 * Gson model for a response whose data carries Gecko settings: an access key, a numeric app id and
 * a common channel name.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public GeckoMessage data;

    public class GeckoMessage {

        @SerializedName("gecko_access_key")
        public String geckoAccessKey;

        /**
         * Bound to an int, so a missing value reads as 0.
         */
        @SerializedName("gecko_app_id")
        public int geckoAppId;

        @SerializedName("gecko_common_channel_name")
        public String geckoCommonChannelName;
    }
}
