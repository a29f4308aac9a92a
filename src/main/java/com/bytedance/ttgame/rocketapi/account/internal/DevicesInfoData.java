/*
 * Wraps the JSON "devices" array as a list of DeviceInfoData entries that Gson parses.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevicesInfoData {

    @SerializedName("devices")
    public List<DeviceInfoData> devices;
}
