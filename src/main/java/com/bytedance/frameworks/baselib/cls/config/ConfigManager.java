/*
 * Keeps the remote settings for the log service in one process-wide manager. Construction
 * schedules ConfigInitTask on the IO scheduler, which loads the saved config, then either watches
 * the config URI in secondary processes or, in the main process, fetches settings from each domain
 * and saves the first accepted reply. Every accepted reply passes through handleResponse, which
 * updates the version and enabled flag and, on the IO scheduler, applies the refresh interval and
 * notifies listeners. Enabled starts true and the interval at one hour until a config says
 * otherwise.
 */
package com.bytedance.frameworks.baselib.cls.config;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.ClsBuildConfig;
import com.bytedance.frameworks.baselib.cls.ClsConfig;
import com.bytedance.frameworks.baselib.cls.SdkInfo;
import com.bytedance.frameworks.baselib.cls.data.ClsFileManager;
import com.bytedance.frameworks.baselib.cls.data.LogDispatcher;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpServiceHolder;
import com.bytedance.frameworks.baselib.cls.utils.ClsTask;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.TaskScheduler;
import com.bytedance.frameworks.baselib.cls.utils.ThreadType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = ConfigManager.class.getSimpleName();
    private static volatile ConfigManager instance;

    private static final int RETRY_COUNT = 2;

    private volatile Context context;

    private String configVersion;

    private final CopyOnWriteArrayList<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Filled once by the init task from the settings domain hosts; fetchFromDomains tries them in
     * this order.
     */
    private final List<String> domains = new ArrayList<>();
    /**
     * Default of 3600 seconds, replaced by common.update_interval from a config in the main
     * process.
     */
    private long updateIntervalSeconds = 60 * 60L;

    /**
     * Held so applyCommonConfig can cancel and replace the refresh task when the interval changes;
     * stays null outside the main process.
     */
    private volatile ClsTask refreshTask;

    private ConfigManager() {
        ClsFileManager.resetStartTime();

        TaskScheduler.get(ThreadType.IO).schedule(new ConfigInitTask());
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private void tryLoadLocalConfig() {
        Logger.debug(TAG, "tryloadLocalConfig");
        handleResponse(ConfigStore.loadConfig(context));
    }

    private void tryRefreshConfig() {
        Logger.debug(TAG, "tryRefreshConfig");
        // Schedules an immediate fetch, then a second task built with the interval for both
        // arguments and kept in refreshTask.
        ClsTask task = new ClsTask(RETRY_COUNT, 0) {
            @Override
            public void run() {
                requestConfig();
            }
        };
        TaskScheduler.get(ThreadType.IO).schedule(task);
        // 设置拉取配置的线程
        refreshTask = new ClsTask(updateIntervalSeconds, updateIntervalSeconds) {
            @Override
            public void run() {
                requestConfig();
            }
        };
        TaskScheduler.get(ThreadType.IO).schedule(refreshTask);
    }

    private void requestConfig() {
        TaskScheduler executor = TaskScheduler.get(ThreadType.NETWORK);
        executor.schedule(new ClsTask(){
            @Override
            public void run() {
                fetchFromDomains();
            }
        });
    }

    /**
     * requests the settings from each domain until one response is accepted, then saves it
     */
    private void fetchFromDomains() {
        for (String domain : domains) {
            // Blank hosts are skipped; a null response, an empty body or a rejected body falls
            // through to the next host.
            if (TextUtils.isEmpty(domain)) continue;
            HttpResponse response = HttpServiceHolder.getHttpService().get(buildSettingsUrl(domain), null);
            if (response != null && !TextUtils.isEmpty(response.getBody())) {
                if (handleResponse(response.getBody())) {
                    // Only an accepted reply is saved, and the loop stops there; if no host
                    // answers acceptably nothing is saved and the last config stays in force.
                    ConfigStore.saveConfig(context, response.getBody());
                    return;
                }
            }
        }
    }

    private String buildSettingsUrl(String domain) {
        // Yields an empty string for a blank domain or before Cls.init.
        if (TextUtils.isEmpty(domain)) {
            return "";
        }

        ClsConfig config = Cls.getConfig();
        if (config == null) return "";

        StringBuilder builder = new StringBuilder();
        builder.append("https").append("://").append(domain).append("/cls/settings/v1").append("?");
        builder.append("aid").append("=").append(config.getAid()).append("&");
        builder.append("device_platform").append("=").append("android").append("&");
        builder.append("version_code").append("=").append(config.getAppVersion()).append("&");
        builder.append("update_version_code").append("=").append(config.getUpdateVersionCode()).append("&");
        builder.append("cls_sdk_version").append("=").append(ClsBuildConfig.VERSION_NAME).append("&");
        builder.append("channel").append("=").append(config.getAppChannel()).append("&");
        builder.append("device_id").append("=").append(config.getDeviceId()).append("&");
        builder.append("os_version").append("=").append(Build.VERSION.RELEASE).append("&");
        // Only the device model is URL-encoded; every other value is appended as returned.
        builder.append("device_model").append("=").append(URLEncoder.encode(Build.MODEL));
        // Optional parameters apply only when the config object also extends SdkInfo: sdk_id is
        // added unless it is the default -1, and sdk_version unless it is empty or the default
        // null.
        if (config instanceof SdkInfo) {
            int sdkId = ((SdkInfo) config).getSdkId();
            if (sdkId != -1) {
                builder.append("&").append("sdk_id").append("=").append(sdkId);
            }
            String sdkVersion = ((SdkInfo) config).getSdkVersion();
            if (!TextUtils.isEmpty(sdkVersion)) {
                builder.append("&").append("sdk_version").append("=").append(sdkVersion);
            }
        }
        return builder.toString();
    }

    /**
     * Returns false for unparsable JSON or a msg other than "ok", and true otherwise, even when
     * data or config_data is absent and nothing changes; listener work is queued, so true comes
     * back before it runs.
     */
    boolean handleResponse(String result) {
        JSONObject data = null;
        try {
            JSONObject json = new JSONObject(result);

            String msg = json.optString("msg");
            if (TextUtils.isEmpty(msg) || !"ok".equals(msg)) return false;

            data = json.optJSONObject("data");
            if (data == null) return true;

            final JSONObject configData = data.optJSONObject("config_data");
            if (configData == null) return true;

            configVersion = data.optString("version", "");
            int enable = configData.optInt("enable", -1);
            // A missing enable field reads as -1, so any value but 1 disables the service.
            this.enabled.set(enable == 1);

            TaskScheduler.get(ThreadType.IO).schedule(new ClsTask() {
                @Override
                public void run() {
                    applyCommonConfig(configData);

                    for (ConfigListener listener : listeners) {
                        listener.onConfigUpdate(configData);
                    }
                }
            });

            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private void applyCommonConfig(JSONObject data) {
        // Secondary processes keep their interval, since only the main process runs the refresh
        // task.
        if (!ProcessUtils.isInMainProcess(context)) return;

        JSONObject common = data.optJSONObject("common");
        if (common == null) return;

        long updateIntervalSeconds = common.optLong("update_interval", -1);

        // A missing field reads as -1 and is ignored. Example: update_interval 1800 against the
        // default 3600 stores 1800, cancels the refresh task and schedules a new one with 1800;
        // with no refresh task yet, only the value is stored for tryRefreshConfig to use.
        if (updateIntervalSeconds != -1 && updateIntervalSeconds != this.updateIntervalSeconds) {
            this.updateIntervalSeconds = updateIntervalSeconds;
            if (refreshTask == null) return;

            TaskScheduler.get(ThreadType.IO).cancel(refreshTask);
            // 重新设置拉取配置的线程
            refreshTask = new ClsTask(this.updateIntervalSeconds, this.updateIntervalSeconds) {
                @Override
                public void run() {
                    requestConfig();
                }
            };
            TaskScheduler.get(ThreadType.IO).schedule(refreshTask);
        }
    }

    public void registerObserver(ConfigListener listener) {
        // Null and repeated listeners are ignored; the copy-on-write list lets the notifying loop
        // iterate a snapshot while others register.
        if (listener == null || listeners.contains(listener)) return;
        Logger.debug(TAG, "register observer " + listener.getClass().getSimpleName());
        listeners.add(listener);
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    /**
     * Runs once on the IO scheduler after construction and relies on Cls.init having stored a
     * config with a context and a settings domain array.
     */
    class ConfigInitTask extends ClsTask {

        @Override
        public void run() {

            context = Cls.getConfig().getContext().getApplicationContext();

            // initialize the log dispatcher
            LogDispatcher.getInstance();

            domains.addAll(Arrays.asList(Objects.requireNonNull(Cls.getConfig().getClsServiceDomainMap().get(Cls.SETTINGS_DOMAIN))));

            tryLoadLocalConfig();

            // Secondary processes do not fetch; they register a ConfigUriObserver on the
            // cls_config URI, including descendants, and re-parse the config when it changes.
            if (!ProcessUtils.isInMainProcess(context)) {
                ConfigUriObserver observer = new ConfigUriObserver(null, context);
                Uri uri = ConfigStore.buildUri(context, "cls_config", "string");
                if (uri != null) {
                    context.getContentResolver().registerContentObserver(uri, true, observer);
                }
            } else {
                tryRefreshConfig();
            }
        }
    }
}
