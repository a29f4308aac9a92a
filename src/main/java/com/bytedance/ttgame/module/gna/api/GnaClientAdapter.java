/*
 * Supplies the configuration that an IGnaClient receives through tryInitGna: a context kept from
 * construction, a verbose-log switch, host and parameter strings, a default configuration string
 * and two host lists. Each getter returns a fixed placeholder, false, an empty string or null, so
 * a subclass overrides only the values it actually provides.
 */
package com.bytedance.ttgame.module.gna.api;

import android.content.Context;

import java.util.List;

public abstract class GnaClientAdapter {
    private Context mContext;

    public GnaClientAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    //日志是否上报控制
    public boolean enableVerboseLog() {
        return false;
    }

    /**
     * Returns true without sending anything; both arguments are ignored in this base class.
     */
    public boolean sendAppMonitorEvent(String monitor, String info) {
        return true;
    }

    //tnc url
    public String getTNCHostFirst() {
        return "gsdk_tnc_first";
    }

    public String getTNCHostSecond() {
        return "gsdk_tnc_second";
    }

    public String getTNCHostThird() {
        return "gsdk_tnc_third";
    }

    public String getAppId() {
        return "gsdk_app_id";
    }

    //tnc params
    public String getChannel() {
        return "gsdk_channel";
    }

    public String getDeviceId() {
        return "gsdk_did";
    }

    public String getUserId() {
        return "54321";
    }

    public String getVersionCode() {
        return "gsdk_app_version_code";
    }

    public String getVersionName() {
        return "gsdk_version_name";
    }

    public String getAppName() {
        return "gsdk_app_name";
    }

    public String getDefaultTncConfig() {
        return "";
    }

    /**
     * Null here means no hosts were given, which differs from an empty list for any caller that
     * checks.
     */
    public List<String> getClsReportHosts() {
        return null;
    }

    public List<String> getClsSettingHosts() {
        return null;
    }
}
