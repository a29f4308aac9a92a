/* Stand-in for the push SDK's app identity (the vendor push SDK is closed): the values the app sets. */
package com.bytedance.push;

public class AppInfo {
    public int aid;
    public int updateVersionCode;
    public int versionCode;
    public String appName;
    public String channel;
    public String versionName;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUpdateVersionCode(int updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
