/*
 * Mutable holder for an AppInfo, a host string and an i18n flag, all set together by the
 * constructor.
 */
package com.bytedance.push.configuration;

import com.bytedance.push.AppInfo;

public class PushAppConfig {
    private AppInfo appInfo;
    private String host;
    private boolean i18n;

    /**
     * The third argument becomes the i18n flag.
     */
    public PushAppConfig(AppInfo appInfo, String host, boolean z) {
        this.appInfo = appInfo;
        this.host = host;
        this.i18n = z;
    }

    public boolean isI18n() {
        return this.i18n;
    }

    /**
     * Each setter returns this, so updates can be chained, e.g. config.setHost(h).setI18n(true).
     */
    public PushAppConfig setI18n(boolean z) {
        this.i18n = z;
        return this;
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    public PushAppConfig setAppInfo(AppInfo appInfo2) {
        this.appInfo = appInfo2;
        return this;
    }

    public String getHost() {
        return this.host;
    }

    public PushAppConfig setHost(String str) {
        this.host = str;
        return this;
    }
}
