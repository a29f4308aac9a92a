/* Stand-in for the npth crash SDK: its settings (upload URLs, debug mode). */
package com.bytedance.crash;

public class ConfigManager {
    private String javaCrashUploadUrl, launchCrashUrl, nativeCrashUrl;
    private boolean debugMode;

    public String getJavaCrashUploadUrl() { return javaCrashUploadUrl; }

    public void setJavaCrashUploadUrl(String url) { javaCrashUploadUrl = url; }

    public String getLaunchCrashUrl() { return launchCrashUrl; }

    public void setLaunchCrashUrl(String url) { launchCrashUrl = url; }

    public String getNativeCrashUrl() { return nativeCrashUrl; }

    public void setNativeCrashUrl(String url) { nativeCrashUrl = url; }

    public boolean isDebugMode() { return debugMode; }

    public void setDebugMode(boolean debug) { debugMode = debug; }
}
