package com.bytedance.ttgame.core;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The game's SDK settings: the "app" object of assets/config.json, filled by Gson
 * (ConfigParserCommon) and overridden key by key through RocketMini.setSDKConfig.
 */
public class SdkConfig {
    @SerializedName("app_id")
    public String appId;
    public String gameId;
    public String channel;
    public String channel_data;
    public String appName;
    public String packageName;
    public String launchActivityName = "";
    public String mainActivityName = "";
    public String downloadSource;
    public String fakeAppId;
    public int updateVersionCode;
    /** 10 = Singapore, 20 = America (RocketConstants) */
    public int serverRegion = ChannelConstants.SIG_HOST_TAG;
    public boolean mIsDebug;
    public boolean mIsSandBox;
    public boolean mIsBoe;
    public boolean account_use_privatization_host;
    public boolean deviceRegisterOptimization;
    /** 0 means the default */
    public long gaidGetTimeout;
    public long gsdkInitTimeout;
    /** the whole "app" object, keys without a field included */
    public transient JSONObject rawConfig;

    /** channel id sent as channel_op */
    public String getChannelOp() {
        return ChannelConstants.CHANNEL_ID;
    }

    /** login channel named in the config ("login_channel_op"), "" when none */
    public String getLoginChannelOp() {
        return rawConfig == null ? "" : rawConfig.optString("login_channel_op");
    }
}
