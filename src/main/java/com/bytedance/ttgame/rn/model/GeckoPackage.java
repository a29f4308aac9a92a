/*
 * Gson model for one entry in the package-config list. Its int and boolean fields read as 0 or
 * false when absent from the JSON.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

/**
 * description:泊松配置包信息
 */
public class GeckoPackage {
    //包类型  1: 同步加载  2: gecko包  3:rn包
    @SerializedName("package_type")
    public int package_type;

    //是否生效
    @SerializedName("version")
    public boolean version;

    //是否预拉取 0: 否  1: 是
    @SerializedName("preload")
    public int preload;

    @SerializedName("gecko_channel_name")
    public String gecko_channel_name;

    //具体的包含哪些业务的描述
    @SerializedName("desc")
    public String desc;
}
