/*
 * Gson model for a response envelope: a code, a message, and data holding a list of Scene entries.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityListResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ActivityList data;

    public class ActivityList {

        @SerializedName("scenes")
        public List<Scene> scenes;

    }
}
