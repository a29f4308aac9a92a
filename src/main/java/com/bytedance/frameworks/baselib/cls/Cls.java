/*
 * Static entry point of the log service: init validates and stores the client config, sets the log
 * level and starts the config manager, and each log call wraps its payload with a topic and type
 * into a LogItem that an IO task hands to the LogDispatcher. Logging before init drops the entry
 * with an error log. JSON payloads are converted to bytes first, so common and realtime logs
 * travel the same path.
 */
package com.bytedance.frameworks.baselib.cls;

import android.util.Log;

import com.bytedance.frameworks.baselib.cls.config.ConfigManager;
import com.bytedance.frameworks.baselib.cls.data.LogDispatcher;
import com.bytedance.frameworks.baselib.cls.data.LogItem;
import com.bytedance.frameworks.baselib.cls.data.LogType;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpRequester;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpServiceHolder;
import com.bytedance.frameworks.baselib.cls.utils.ClsTask;
import com.bytedance.frameworks.baselib.cls.utils.DataUtils;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.TaskScheduler;
import com.bytedance.frameworks.baselib.cls.utils.ThreadType;

import org.json.JSONObject;

public class Cls
{
    public static final String SETTINGS_DOMAIN = "settings_domain";
    public static final String REPORT_DOMAIN = "report_domain";

    private static final String TAG = Cls.class.getSimpleName();

    private static volatile ClsConfig clsConfig = null;

    public static void init(ClsConfig config) {
        // Only the first successful init takes effect; later calls return at once, even with
        // another config.
        if (clsConfig != null) {
            return;
        }
        // Both the settings and the report domain entries must be present, otherwise init throws
        // and the config stays null so a later init can try again.
        if (config.getClsServiceDomainMap() == null ||
                config.getClsServiceDomainMap().get(SETTINGS_DOMAIN) == null ||
                config.getClsServiceDomainMap().get(REPORT_DOMAIN) == null) {
            clsConfig = null;
            throw new IllegalArgumentException("you must set server config hosts");
        }
        clsConfig = config;
        if (clsConfig.enableDebug()) {
            Logger.setLogLevel(Log.DEBUG);
        } else {
            Logger.setLogLevel(Log.ERROR);
        }
        // Creating the manager schedules its init task, which reads back this config, so clsConfig
        // must be set before this call.
        ConfigManager.getInstance();
    }

    public static ClsConfig getConfig() {
        return clsConfig;
    }

    public static void logCommon(byte[] logContent, String topic) {
        enqueueLog(logContent, topic, LogType.COMMON);
    }

    public static void logCommon(JSONObject logContent, String topic) {
        enqueueLog(DataUtils.jsonToBytes(logContent), topic, LogType.COMMON);
    }

    public static void logRealtime(byte[] logContent, String topic) {
        enqueueLog(logContent, topic, LogType.REALTIME);
    }

    public static void logRealtime(JSONObject logContent, String topic) {
        enqueueLog(DataUtils.jsonToBytes(logContent), topic, LogType.REALTIME);
    }

    private static void enqueueLog(byte[] logContent, String topic, LogType type) {
        if (clsConfig == null) {
            Logger.error(TAG, "you must init cls first");
            return;
        }
        final LogItem logItem = new LogItem(logContent, topic, type);
        // Dispatching on the IO scheduler keeps the caller's thread free of queueing work.
        TaskScheduler.get(ThreadType.IO).schedule(new ClsTask() {
            @Override
            public void run() {
                LogDispatcher.getInstance().submitLog(logItem);
            }
        });
    }

    /**
     * set a customized http requester if needed.
     * @param httpRequester customized http requester
     */
    public static void setHttpService(HttpRequester httpRequester) {
        HttpServiceHolder.setHttpService(httpRequester);
    }
}
