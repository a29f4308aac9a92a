/*
 * Gson model for a response whose data holds a single fission URL.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

public class FissionUrlResponse {
    @SerializedName("data")
    public FissionUrl data;
    @SerializedName("message")
    public String message;
    @SerializedName("code")
    public int code;

    /**
     * Static nested, so it can be created without a FissionUrlResponse instance.
     */
    public static class FissionUrl {
        @SerializedName("url")
        public String url;
    }
}
