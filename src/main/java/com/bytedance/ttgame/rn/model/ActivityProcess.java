/*
 * Gson model for one activity process: its URL, process id, degrade flag, H5 URL and activity id.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

public class ActivityProcess {

    @SerializedName("url")
    public String url;

    @SerializedName("process_id")
    public String processId;

    @SerializedName("degrade")  //是否开启降级
            public String degrade;

    @SerializedName("h5_url")
    public String h5Url;

    @SerializedName("activity_id")
    public String activityId;

    /**
     * These three fields have no SerializedName, so Gson binds them by field name. They keep their
     * empty-string defaults when absent.
     */
    public String inGameId = "";

    public String min_package_version = "";

    public String max_package_version = "";
}
