/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet.cronet;

/** What the app tells Cronet about itself; Cronet is absent here, so nothing reads it. */
public abstract class a_2 {
    public abstract void sendAppMonitorEvent(String content, String logType);

    public abstract String getBypassBOEJSON();

    public abstract boolean loggerDebug();

    public abstract String getIId();

    public abstract String getDeviceId();

    public abstract String getUserId();

    public abstract String getAppId();

    public abstract String getAppName();

    public abstract String getChannel();

    public abstract String getVersionCode();

    public abstract String getVersionName();

    public abstract String getUpdateVersionCode();

    public abstract String getManifestVersionCode();

    public abstract String getOpenUdid();

    public abstract String getSdkAppId();

    public abstract String getSdkVersion();

    public abstract String getGetDomainDefaultJSON();

    public abstract void doLoadLibrary(String libName);

    public abstract boolean needCustomLoadLibrary();

    public abstract void onEffectiveConnectionTypeChanged(int type);
}
