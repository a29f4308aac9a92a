/*
 * Gson model for a response that lists, per activity id, its ProcessType entries with their active
 * flags.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityProcessResponse {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public List<ActivityList> data;

    /**
     * This is a separate type from ActivityListResponse.ActivityList, even though the names match.
     */
    public class ActivityList {
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("processes")
        public List<ProcessType> processes;
    }

}
