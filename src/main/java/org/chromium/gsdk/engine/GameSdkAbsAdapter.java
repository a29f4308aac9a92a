/*
 * Supplies the app, device and network values that GameSdkClient reads when it builds its context
 * and fills app info. Subclasses must provide channel, app identity, version code and name, the
 * three TNC hosts and the two host lists. Every other getter has a body that a subclass may
 * override, mostly returning empty strings or "-1". Device fields are read from android.os.Build,
 * and the two logging switches both default to true.
 */
package org.chromium.gsdk.engine;

import android.content.Context;
import android.os.Build;

import java.util.List;

public abstract class GameSdkAbsAdapter {
    /**
     * Final and set only in the constructor. GameSdkClient hands this context to the context
     * builder.
     */
    private final Context mContext;

    public GameSdkAbsAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getCronetSoPath() {
        return "";
    }

    public abstract String getChannel();

    public abstract String getAppId();

    public abstract String getAppName();

    public abstract String getTNCHostFirst();

    public abstract String getTNCHostSecond();

    public abstract String getTNCHostThird();

    public String getDomainDefaultJson() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getDeviceId() {
        return "12345";
    }

    public String getSdkAppId() {
        return "313788";
    }

    public String getSdkVersion() {
        return "";
    }

    public abstract String getVersionCode();

    public String getUpdateVersionCode() {
        return "-1";
    }

    public abstract String getVersionName();

    public String getManifestVersionCode() {
        return "-1";
    }

    public String getAbVersion() {
        return "";
    }

    public String getAbClient() {
        return "";
    }

    public String getAbFlag() {
        return "-1";
    }

    public String getAbFeature() {
        return "";
    }

    public String getSsmix() {
        return "a";
    }

    /**
     * Current wall-clock time in milliseconds as a string, so each call returns a new value.
     */
    public String getRticket() {
        return String.valueOf(System.currentTimeMillis());
    }

    public String getNetAccessType() {
        return "";
    }

    public String getCityName() {
        return "";
    }

    public String getDeviceType() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDevicePlatform() {
        return "android";
    }

    /**
     * The first entry of SUPPORTED_ABIS is the device's most preferred ABI.
     */
    public String getAbi() {
        return Build.SUPPORTED_ABIS[0];
    }

    public String getOSApi() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Cuts release strings longer than 10 characters; for example, "12.0.0-beta-xyz" becomes
     * "12.0.0-bet". Null passes through unchanged, and any exception yields an empty string.
     */
    public String getOSVersion() {
        try {
            String systemVersion = Build.VERSION.RELEASE;
            return (systemVersion != null && systemVersion.length() > 10) ? systemVersion.substring(0, 10) : systemVersion;
        } catch (Exception e) {
            return "";
        }
    }

    public String getLanguage() {
        return "";
    }

    public String getDPI() {
        return "";
    }

    public String getUUID() {
        return "";
    }

    public String getOpenUdid() {
        return "";
    }

    public String getResolution() {
        return "";
    }

    public String getStoreIdc() {
        return "";
    }

    public String getRegion() {
        return "";
    }

    public String getSysRegion() {
        return "";
    }

    public String getCarrierRegion() {
        return "";
    }

    /**
     * Null is allowed; GameSdkClient skips the matching app-info setter when either host list is
     * null.
     */
    public abstract List<String> getClsReportHosts();

    public abstract List<String> getClsSettingHosts();

    public String getSecret() {
        return "";
    }

    public String isMainProcess() {
        return "1";
    }

    /**
     * When true, GameSdkClient sets the Logger level to VERBOSE after building; when false, it
     * sets INFO.
     */
    public boolean enableLogDebug() {
        return true;
    }

    /**
     * When true, GameSdkClient calls enableVerboseLog on the context builder before building.
     */
    public boolean enableVerboseLog() {
        return true;
    }

    // Outside the valid -20..19 range, so the builder keeps its default priority
    public int getNetworkThreadPriority() {
        return 20;
    }

    /**
     * Called by the monitor provider that GameSdkClient registers; the default ignores every
     * event.
     */
    public void sendAppMonitorEvent(String serviceName, String param) {
    }
}
