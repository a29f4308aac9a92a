/*
 * Internal module API that repeats much of ICoreInternalService, namely context, executors,
 * config, log, monitor and locale calls. It adds Timber debug trees and levelled alog logging,
 * runtime permission requests, a debug switch, an emulator check, network state, web view helpers,
 * a download source and a geo whitelist flag. Async outcomes such as the emulator check come back
 * through an ICallback rather than a return value.
 */
package com.bytedance.ttgame.main.internal;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import timber.log.Timber;

@InternalApi
public interface IMainInternalService extends IModuleApi {

    enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    /**
     * Same five values as ICoreInternalService.SchedulerType; with SOURCE retention neither
     * annotation exists at runtime, so only the plain ints reach getExecutor.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SchedulerType {
        int DEFAULT = 0;
        int BACKGROUND = 1;
        int SERIAL = 2;
        int MAIN = 3;
        int IDLE = 4;
    }

    Context getAppContext();

    ExecutorService getExecutor(@SchedulerType int schedulerType);

    ScheduledExecutorService getScheduledExecutor();

    boolean isDebug();

    SdkConfig getSdkConfig();

    String getEnv();

    String getDeviceId();

    String getInstallId();

    Map<String, Object> getChannelConfig();

    String getCurrentLanguage();

    void appLogUpdateCustomHeaders();

    String getUrl(String url);

    void monitorEvent(String key, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorCommonLog(String logName, JSONObject jsonObject);

    Context changeContextLocale(Context context);

    String getPangoLinkChannel(Context context);

    void sendItfStatistics(String api, Map<String, Object> jsonObject);

    void sendLog(String eventName, JSONObject jsonObject);

    void sendLog(boolean sync, String eventName, JSONObject jsonObject);

    Timber.DebugTree newThreadAwareDebugTree();

    void alog(LogLevel level, String tag, String message);

    void requestPermission(Activity activity, String[] enabledPermissions, IPermissionReqListener listener);

    /**
     * Takes the same request code, permissions and grant results an Activity receives, so an
     * Activity can forward its permission result here after requestPermission was called with a
     * listener.
     */
    void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void setDebug(boolean value);

    void isEmulator(ICallback<EmulatorResult> callback);

    int getCurrentNetState(Context context);

    WebViewClient newSslWebViewClient();

    IAgentWebSettings generateWebSettings();

    String getDownloadSource();

    boolean geoNameIdWhiteList();
}
