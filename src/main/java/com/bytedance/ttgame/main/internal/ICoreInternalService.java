/*
 * Internal module API that exposes shared services. These are the application context, executors
 * chosen by scheduler type plus one scheduled executor, and configuration and identity values such
 * as game, device and install ids. It also covers event, monitoring and statistics log calls,
 * locale helpers, and a get and set pair for the native library loader. Its SchedulerType
 * constants repeat, value for value, those in IMainInternalService, so an int taken from either
 * selects the same executor type.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

@InternalApi
public interface ICoreInternalService extends IModuleApi {

    /**
     * These are int constants used as an annotation on the getExecutor argument. With SOURCE
     * retention the annotation is dropped at compile time, so it only guides static checks, and
     * any int, including one outside 0 to 4, still compiles.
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

    String getGameId();

    String getDeviceId();

    /** the player's own device id where the game sets one; none here */
    default String getPlayerDeviceId() {
        return "";
    }

    String getInstallId();

    String getApplogSession();

    Map<String, Object> getChannelConfig();

    void sendLog(String eventName, JSONObject jsonObject);

    String getCurrentLanguage();

    void appLogUpdateCustomHeaders();

    String getUrl(String url);

    void sendLog(boolean sync, String eventName, JSONObject jsonObject);

    Bundle getAppLogCustomHeaders();

    void monitorEvent(String key, JSONObject category, JSONObject metric, JSONObject extra);

    void recordMiscLog(Context context, String tag, JSONObject jsonObject);

    void monitorCommonLog(String logName, JSONObject jsonObject);

    void monitorStatusRate(String key, int code, JSONObject jsonObject);

    Context changeContextLocale(Context context);

    String getPangoLinkChannel(Context context);

    void sendItfStatistics(String api, Map<String, Object> jsonObject);

    void setLibraryLoader(ILibLoader libraryLoader);

    ILibLoader getLibraryLoader();
}
