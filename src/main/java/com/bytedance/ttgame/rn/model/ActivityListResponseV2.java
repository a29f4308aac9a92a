/*
 * Gson model for the second activity-list response shape, which adds an always_show_icon flag
 * beside the scene list in data.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityListResponseV2 {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ActivityListV2 data;

    public class ActivityListV2 {

        @SerializedName("scenes")
        public List<Scene> scenes;

        /**
         * If the key is absent from the JSON, this primitive stays false.
         */
        @SerializedName("always_show_icon")
        public boolean always_show_icon;
    }



}
