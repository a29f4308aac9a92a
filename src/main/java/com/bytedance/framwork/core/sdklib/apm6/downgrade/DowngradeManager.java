/*
 * Decides whether a log record may be reported, based on a downgrade config that the file store
 * loads at init and that can be replaced later. The config lives in a volatile field and is
 * swapped under the instance lock. isAllowed reads it and looks up a status for each aid. If
 * updateConfig runs before init, the config is kept only in memory, because no file store exists
 * yet.
 */
package com.bytedance.framwork.core.sdklib.apm6.downgrade;

import android.content.Context;

import org.json.JSONObject;

public class DowngradeManager {

    public static final String LOG_TYPE = "log_type";
    public static final String SERVICE  = "service";

    /**
     * Replaced as a whole by updateConfig. While it is null, isAllowed allows every log.
     */
    private volatile DowngradeConfig   config;
    private          DowngradeFileStore fileStore;

    public static DowngradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        fileStore = new DowngradeFileStore(context);
        updateConfig(fileStore.loadConfig(), false);
    }

    /**
     * A null config is ignored, so an empty load at init keeps whatever config is already set.
     */
    public void updateConfig(DowngradeConfig config, boolean persist) {
        if (config == null) {
            return;
        }
        synchronized (this) {
            this.config = config;
        }
        if (persist && fileStore != null) {
            fileStore.save(config);
        }
    }

    /**
     * Allows the log when there is no config, the config has expired, or the matching rule is
     * missing. Otherwise the status JSON for the aid maps a service name (service-monitor logs) or
     * the log type (all other logs) to a value. A value of 1 allows the log, any other value
     * blocks it, and a missing key (read as -1) falls back to the rule's defaultAllowed. Example:
     * with aid 1234, type "x" and status {"x":0}, the result is false; with status {}, the result
     * is defaultAllowed.
     */
    public boolean isAllowed(JSONObject log, int aid) {
        DowngradeConfig config = this.config;
        if (config == null) {
            return true;
        }
        if (System.currentTimeMillis() > this.config.expireAt) {
            return true;
        }

        // The status maps are keyed by the decimal aid string, so 1234 becomes "1234".
        String aidKey = String.valueOf(aid);
        String type = log.optString(LOG_TYPE);
        if (DowngradeConfig.LogType.SERVICE_MONITOR.value.equals(type)) {
            String service = log.optString(SERVICE);
            synchronized (this) {
                DowngradeConfig.Rule rule = this.config.rules.get(DowngradeConfig.LogType.SERVICE_MONITOR);
                if (rule == null) {
                    return true;
                }
                JSONObject status = rule.statusMap.get(aidKey);
                if (status == null || status.optInt(service, -1) == -1) {
                    return rule.defaultAllowed;
                } else {
                    return status.optInt(service, -1) == 1;
                }
            }
        } else {
            synchronized (this) {
                DowngradeConfig.Rule rule = this.config.rules.get(DowngradeConfig.LogType.OTHER_LOG_TYPE);
                if (rule == null) {
                    return true;
                }
                JSONObject status = rule.statusMap.get(aidKey);
                if (status == null || status.optInt(type, -1) == -1) {
                    return rule.defaultAllowed;
                } else {
                    return status.optInt(type, -1) == 1;
                }
            }
        }
    }

    private static class SingletonHolder {
        private static final DowngradeManager INSTANCE = new DowngradeManager();
    }
}
