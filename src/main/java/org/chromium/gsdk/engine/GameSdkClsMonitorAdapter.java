/*
 * Connects the game SDK to the Cls logging library. initClsSdk turns string arrays into one
 * ClsDependImpl and passes it to Cls.init, and sendClsLog forwards tagged log bodies to Cls.
 * ClsDependImpl is both the SdkInfo and the ClsConfig, so the library reads app identity and
 * service hosts from the same object. Its Builder checks the arrays, and any failure returns null,
 * which initClsSdk reports as false without calling Cls.init. sendClsLog does not itself check
 * whether initialization succeeded.
 */
package org.chromium.gsdk.engine;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.ClsConfig;
import com.bytedance.frameworks.baselib.cls.SdkInfo;
import com.ttnet.gsdk.org.chromium.base.ContextUtils;
import com.ttnet.gsdk.org.chromium.base.Log;

import java.util.HashMap;
import java.util.Map;

public class GameSdkClsMonitorAdapter {
    private static final String TAG = GameSdkClsMonitorAdapter.class.getSimpleName();

    /**
     * Returns true only after Cls.init has run with a built config. A null, short or malformed
     * config array, or a null or empty host array, returns false and leaves Cls untouched.
     */
    public static boolean initClsSdk(String[] clsMonitorConfig, String[] clsReportHosts, String[] clsSettingHosts) {
        ClsDependImpl clsDepend = new ClsDependImpl.Builder().buildClsDepend(clsMonitorConfig, clsReportHosts, clsSettingHosts);
        if (clsDepend == null) {
            return false;
        }
        Cls.init(clsDepend);
        return true;
    }

    public static void sendClsLog(byte[] body, String tag, boolean flushNow) {
        // A null or empty body or tag is dropped silently, so the caller gets no sign that nothing
        // was logged.
        if (body == null || body.length == 0 || tag == null || tag.isEmpty()) {
            return;
        }
        // flushNow sends through Cls.logRealtime, otherwise through Cls.logCommon.
        if (flushNow) {
            Cls.logRealtime(body, tag);
        } else {
            Cls.logCommon(body, tag);
        }
    }

    private static final class ClsDependImpl extends SdkInfo implements ClsConfig {
        private static final int COMMON_PARAMS_LENGTH = 6;
        private int aid;
        private String appName;
        private String appChannel;
        private String appVersion;
        private int updateVersionCode;
        private String deviceId;
        private int sdkAppId;
        private String sdkVersion;
        /**
         * These fields hold the caller's array references as passed, so later changes the caller
         * makes to those arrays show through getClsServiceDomainMap.
         */
        private String[] clsReportHosts;
        private String[] clsSettingHosts;

        private static class Builder {
            Builder() {
            }

            // configParams: aid, app name, channel, app version, update version code, device id, sdk version, sdk app id
            ClsDependImpl buildClsDepend(String[] configParams, String[] clsReportHosts, String[] clsSettingHosts) {
                if (configParams == null) {
                    return null;
                }
                // Eight entries are needed, indices 0 to 7, and any extra entries are ignored.
                if (configParams.length < 8) {
                    return null;
                }
                ClsDependImpl clsDepend = new ClsDependImpl();
                try {
                    // aid is required. For example, "1234" gives 1234, but "abc" or null makes
                    // Integer.parseInt throw, and the whole build returns null.
                    clsDepend.aid = Integer.parseInt(configParams[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(GameSdkClsMonitorAdapter.TAG, "parse CLS config aid failed, " + e.getMessage());
                    return null;
                }
                // appName and deviceId are stored as given, even if they are null or empty.
                // Channel, app version and SDK version stay null when their entry is null or
                // empty.
                clsDepend.appName = configParams[1];
                String appChannel = configParams[2];
                if (appChannel != null && !appChannel.isEmpty()) {
                    clsDepend.appChannel = appChannel;
                }
                String appVersion = configParams[3];
                if (appVersion != null && !appVersion.isEmpty()) {
                    clsDepend.appVersion = appVersion;
                }
                try {
                    // The update version code is optional. A parse failure is swallowed, and the
                    // field keeps its default of 0.
                    clsDepend.updateVersionCode = Integer.parseInt(configParams[4]);
                } catch (Exception e2) {
                }
                clsDepend.deviceId = configParams[5];
                String sdkVersion = configParams[6];
                if (sdkVersion != null && !sdkVersion.isEmpty()) {
                    clsDepend.sdkVersion = sdkVersion;
                }
                try {
                    // sdkAppId is required in the same way as aid, but this failure path logs
                    // without printing a stack trace.
                    clsDepend.sdkAppId = Integer.parseInt(configParams[7]);
                } catch (Exception e3) {
                    Log.e(GameSdkClsMonitorAdapter.TAG, "parse CLS config sdkAppId failed, " + e3.getMessage());
                    return null;
                }
                // Both host lists must be non-empty. Report hosts are checked first, so when both
                // are empty only the report-host error is logged.
                if (clsReportHosts == null || clsReportHosts.length == 0) {
                    Log.e(GameSdkClsMonitorAdapter.TAG, "clsReportHosts is empty");
                    return null;
                }
                clsDepend.clsReportHosts = clsReportHosts;
                if (clsSettingHosts == null || clsSettingHosts.length == 0) {
                    Log.e(GameSdkClsMonitorAdapter.TAG, "clsSettingHosts is empty");
                    return null;
                }
                clsDepend.clsSettingHosts = clsSettingHosts;
                return clsDepend;
            }
        }

        private ClsDependImpl() {
        }

        @Override
        public Context getContext() {
            // The context is fetched from ContextUtils on each call rather than stored when the
            // config is built.
            return ContextUtils.getApplicationContext();
        }

        @Override
        public int getAid() {
            return this.aid;
        }

        @Override
        public String getAppName() {
            return this.appName;
        }

        @Override
        public String getAppChannel() {
            return this.appChannel;
        }

        /**
         * No user id is ever supplied, so this always returns null.
         */
        public String getUserId() {
            return null;
        }

        @Override
        public String getAppVersion() {
            return this.appVersion;
        }

        @Override
        public int getUpdateVersionCode() {
            return this.updateVersionCode;
        }

        @Override
        public String getDeviceId() {
            return this.deviceId;
        }

        @Override
        public int getSdkId() {
            return this.sdkAppId;
        }

        @Override
        public String getSdkVersion() {
            return this.sdkVersion;
        }

        @Override
        public Map<String, String[]> getClsServiceDomainMap() {
            // A new map is built on each call, and the two domain keys point at the stored host
            // arrays.
            Map<String, String[]> map = new HashMap<>();
            map.put("report_domain", this.clsReportHosts);
            map.put("settings_domain", this.clsSettingHosts);
            return map;
        }

        @Override
        public boolean enableDebug() {
            // Debug mode is always reported as off.
            return false;
        }
    }
}
