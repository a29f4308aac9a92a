/*
 * Maps two JSON keys through Gson into public fields: "version" and "min_sdk_version", the latter
 * stored as sdk_version.
 */
package com.bytedance.react.framework.model;

import com.google.gson.annotations.SerializedName;

public class BRNBundleInfo {

    @SerializedName("version")
    public String version;

    @SerializedName("min_sdk_version")
    public String sdk_version;

}
