/*
 * Configuration read by Gson; each field takes the JSON key named in its annotation, and keys
 * missing from the JSON leave false, 0 or null.
 */
package com.bytedance.ttgame.module.rn;

import com.google.gson.annotations.SerializedName;

public class RnConfig {
    @SerializedName("pre_fetch_off")
    public boolean pre_fetch_off ;//是否关闭预请求
    @SerializedName("old_version")
    public boolean old_version ;//是否使用老版本
    @SerializedName("bundle_mode")
    public int bundleMode ;//bundle更新模式
    @SerializedName("invite_on")
    public boolean invite_on ;//招募码
    @SerializedName("loading_init")
    public int loading_init ;//进入游戏秒开
    @SerializedName("module_name")
    public String moduleName ;//rn入口文件名称
}
