/* Stand-in for SDKMonitor, the game SDK vendor's SDK health monitor (closed): the members this project calls; calls are recorded. */
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SDKMonitor {
    public interface b {
        String getSessionId();
    }

    public interface c {
        Map<String, String> getCommonParams();
    }

    /** what the monitor calls were given, newest last */
    public final List<String> recorded = new ArrayList<>();

    synchronized void record(String s) {
        recorded.add(s);
    }

    public void monitorStatusAndDuration(String key, int status, JSONObject category, JSONObject metric) {
        record("status " + key + " " + status);
    }

    public void monitorCommonLog(String logType, JSONObject data) {
        record("commonLog " + logType + " " + data);
    }

    public void monitorEvent(String event, JSONObject sample, JSONObject metric, JSONObject category) {
        record("event " + event);
    }

    /**
     * Always true here, whatever the log type, so every type counts as switched on. The real
     * SDKMonitor takes this switch from its server settings.
     */
    public boolean getLogTypeSwitch(String logType) {
        return true;
    }

    public void monitorApiError(long start, long end, String url, String req, String resp, int code, JSONObject ext) {
        record("apiError " + url + " " + code);
    }

    public void monitorSLA(long start, long end, String method, String url, String resp, int code, JSONObject ext) {
        record("sla " + url + " " + code);
    }
}
