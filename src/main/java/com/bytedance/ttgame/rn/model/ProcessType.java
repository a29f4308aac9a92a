/*
 * Gson model that pairs a process id with whether that process is active.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

public class ProcessType {

    /**
     * 活动节点ID
     */
    @SerializedName("process_id")
    public String processId;
    /**
     * Reads as false when the key is absent.
     */
    @SerializedName("active")
    public boolean active;
}
