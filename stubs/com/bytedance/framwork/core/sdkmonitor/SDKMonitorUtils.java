/* Stand-in for SDKMonitor, the game SDK vendor's SDK health monitor (closed): the members this project calls; calls are recorded. */
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new HashMap<>();
    private static final Map<String, List<String>> CONFIG_URLS = new HashMap<>();
    private static final Map<String, List<String>> REPORT_URLS = new HashMap<>();

    private SDKMonitorUtils() {
    }

    public static synchronized void setConfigUrl(String aid, List<String> urls) {
        CONFIG_URLS.put(aid, urls);
    }

    public static synchronized void setDefaultReportUrl(String aid, List<String> urls) {
        REPORT_URLS.put(aid, urls);
    }

    /**
     * This stub ignores the context, header and provider and only creates the monitor for the aid.
     * The real SDKMonitorUtils uses them when it builds reports.
     */
    public static <T extends SDKMonitor.b & SDKMonitor.c> void initMonitor(Context context, String aid,
            JSONObject header, T provider) {
        getInstance(aid);
    }

    public static synchronized SDKMonitor getInstance(String aid) {
        SDKMonitor m = MONITORS.get(aid);
        if (m == null) {
            m = new SDKMonitor();
            MONITORS.put(aid, m);
        }
        return m;
    }
}
