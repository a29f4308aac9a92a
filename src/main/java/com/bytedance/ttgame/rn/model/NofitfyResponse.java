/*
 * Gson model for the notify response: a list of NotifyData entries, each pairing an id with a
 * Notify that holds custom text, a type and a count.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NofitfyResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public List<NotifyData> data;

    public class NotifyData {

        @SerializedName("id")
        public String id;

        @SerializedName("notify")
        public Notify notify;
    }

    public class Notify {
        @SerializedName("custom")
        public String custom;

        @SerializedName("type")
        public String type;

        /**
         * The count arrives as a string, not as a number.
         */
        @SerializedName("count")
        public String count;
    }
}
