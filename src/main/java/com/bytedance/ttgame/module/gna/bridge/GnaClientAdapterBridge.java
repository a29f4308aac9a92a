/*
 * Adapter that GnaClientModule fills from bridge data and hands to IGnaClient. It overrides only
 * the default configuration, the verbose-log flag and the two host lists, each stored through its
 * setter before the adapter is passed on; the other getters keep the base class placeholders. Any
 * value whose setter is never called reads as null or false.
 */
package com.bytedance.ttgame.module.gna.bridge;

import android.content.Context;

import com.bytedance.ttgame.module.gna.api.GnaClientAdapter;

import java.util.List;

public class GnaClientAdapterBridge extends GnaClientAdapter {
    private Context mContext;
    private String mAppId;
    private String mAppName;
    private String mDeviceId;
    private String mUserId;
    private String mChannel;
    private String mVersionName;
    private String mVersionCode;
    private String mTncHostFirst;
    private String mTncHostSecond;
    private String mTncHostThird;
    private String mDefaultTncConfig;
    private boolean mEnableVerbose;
    private List<String> mClsReportHosts;
    private List<String> mClsSettingHosts;

    public void setDefaultTncConfig(String defaultTncConfig) {
        this.mDefaultTncConfig = defaultTncConfig;
    }

    @Override
    public String getDefaultTncConfig() {
        return mDefaultTncConfig;
    }

    public void setEnableVerbose(boolean enableVerbose) {
        this.mEnableVerbose = enableVerbose;
    }

    @Override
    public boolean enableVerboseLog() {
        return mEnableVerbose;
    }

    public void setClsReportHosts(List<String> clsReportHosts) {
        this.mClsReportHosts = clsReportHosts;
    }

    @Override
    public List<String> getClsReportHosts() {
        // Returns null when the setter was never called, which GnaClientModule leaves in place
        // when its parsed list is empty.
        return mClsReportHosts;
    }

    public void setClsSettingHosts(List<String> clsSettingHosts) {
        this.mClsSettingHosts = clsSettingHosts;
    }

    @Override
    public List<String> getClsSettingHosts() {
        return mClsSettingHosts;
    }

    /**
     * Package-private, so only code in this package, such as GnaClientModule, can build one.
     */
    GnaClientAdapterBridge(Context context) {
        super(context);
        this.mContext = context;
    }
}
