/*
 * Declares the monitoring service a module can look up through IModuleApi. initMonitor takes the
 * app context, app id, SDK config, extra string arguments and a DataProvider. The other methods
 * report events, API errors, SLA data, common logs and status-with-duration metrics as JSON
 * objects, or hand out an IModuleLogger bound to a tag.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Map;

import org.json.JSONObject;

@InternalApi
public interface ISdkMonitorLogService extends IModuleApi {
    void initMonitor(Context appContext, String appId, SdkConfig sdkConfig, Map<String, String> args,
            DataProvider dataProvider);

    void monitorEvent(String eventName, JSONObject logStates, JSONObject eventLogExtra, JSONObject eventLog);

    void monitorApiError(long duration, long base_code, String extra, String client_id, String path, int spi_code, JSONObject extra_info);

    void monitorCommonLog(String commonType, JSONObject logExtra);

    void monitorStatusAndDuration(String metricName, int duration, JSONObject categories, JSONObject metrics);

    void monitorSLA(long duration, long base_code, String cost, String client_id, String path, int spi_code, JSONObject extra_info);

    Boolean getLogTypeSwitch(String logType);

    IModuleLogger newModuleLogger(String tag);

    void setModuleLoggerDebug(Boolean enable);

    /**
     * Passed to initMonitor as a callback that returns a session id on request, instead of a fixed
     * value.
     */
    interface DataProvider {
        String provideSessionId();
    }
}
