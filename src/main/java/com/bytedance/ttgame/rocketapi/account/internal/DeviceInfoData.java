/*
 * Holds one device entry that Gson fills from JSON, each field bound to the snake_case key named
 * in its SerializedName annotation.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoData {

    /**
     * Gson matches on the annotated key, so renaming a Java field here does not change the JSON it
     * reads.
     */
    @SerializedName("is_current")
    public boolean is_current;

    @SerializedName("name")
    public String name;

    @SerializedName("app_id")
    public int appId;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("device_id")
    public String device_id;

    @SerializedName("location")
    public String location;

    @SerializedName("login_time")
    public long login_time;

}
