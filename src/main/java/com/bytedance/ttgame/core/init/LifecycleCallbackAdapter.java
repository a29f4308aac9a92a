/*
 * Watches activity lifecycle callbacks to detect when the app moves to the foreground, to the
 * background, or has no activities left. activityStartCount counts started activities and drives
 * the forground flag. Side effects fire only when the flag changes. On a move to the foreground it
 * notifies TeaAgent, sends launch and active events, broadcasts "<package>.cronet.APP_FOREGROUND",
 * resumes TTNet in the main process, calls the listener and may log device info. On a move to the
 * background it broadcasts APP_BACKGROUND and calls the listener. activityCount counts created
 * activities and triggers TeaAgent.onAppQuit when it falls to zero.
 */
package com.bytedance.ttgame.core.init;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.ttnet.TTNetInit;
import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;

import timber.log.Timber;

public class LifecycleCallbackAdapter implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "LifecycleCallbackAdapter";
    /**
     * True from the first resume seen while at least one activity is started until a stop leaves
     * none started.
     */
    private boolean forground = false;
    /**
     * Started minus stopped activities, clamped at zero, and replaceable through
     * updateActivityCount.
     */
    private int activityStartCount;
    /**
     * Created minus destroyed activities.
     */
    private int activityCount;

    private LifecycleListener mLifecycleListener;


    /**
     * May stay null; every call site checks for that.
     */
    public void setLifecycleLisener(LifecycleListener lifecycleLisener) {
        this.mLifecycleListener = lifecycleLisener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        GLogPathData logPathData = new GLogPathData.Builder("init")
                .setCurrentPage(activity.getClass().getSimpleName())
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("onActivityCreated")
                .build();
        ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_init", logPathData);
        TeaAgent.onActivityCreate(activity);
        activityCount++;

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStartCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        GLogPathData logPathData = new GLogPathData.Builder("onActivityResumed")
                .setCurrentPage(activity.getClass().getSimpleName())
                .setCurrentClass(getClass().getSimpleName())
                .setCurrentMethod("onActivityResumed")
                .setCurrentLogic("LAUNCH_FRONTEND")
                .build();
        ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_init", logPathData);
        // The previous value is kept so the block below runs only on a false-to-true change. With
        // A resumed and in the foreground, starting and resuming B raises the count to 2 with no
        // new events; A stopping lowers it to 1 and the app stays in the foreground.
        boolean lastfroground = forground;

        // A resume seen while the count is zero leaves the flag false and sends nothing.
        if (activityStartCount > 0) {
            forground = true;
        }

        if (!lastfroground && forground) {
            TeaAgent.onResume(activity);
            CoreModuleIniter.INSTANCE.sendLaunch("frontend");
            CoreModuleIniter.INSTANCE.sendActiveEvent();
            Intent intent = new Intent();
            String packageName = activity.getPackageName();
            String action = packageName + ".cronet.APP_FOREGROUND";
            // The broadcast is limited to this app's own package when the package name is known.
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            intent.setAction(action);
            Timber.tag(TAG).e("APP_FOREGROUND success");
            activity.sendBroadcast(intent);
            // TTNet is told about the resume only in the main process.
            if (ProcessUtils.isInMainProcess(activity)) {
                TTNetInit.onActivityResume(activity);
                Timber.tag(TAG).e("melveren on resume");
            }

            if (mLifecycleListener != null) {
                mLifecycleListener.onForground();
            }

            // This reads the cached "gsdk_middleware" settings; when "device_gsdk_common_info" is
            // missing it defaults to true, so the device info is sent.
            boolean newSettingEnable = ModuleManager.INSTANCE.getService(ICacheService.class).optJsonObject("gsdk_middleware").optBoolean("device_gsdk_common_info", true);
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_init_device_gsdk_common_info_settings_value", String.valueOf(newSettingEnable));
            if (newSettingEnable) {
                JSONObject dg_common_info = ModuleManager.INSTANCE.getService(IGLogService.class).getDGCommonInfo();
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog("device_gsdk_common_info", dg_common_info);
                ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_init_device_gsdk_common_info", dg_common_info.toString());
            }
        }

    }

    /**
     * Overwrites the started count, for example to seed it; forground is not changed until the
     * next resume or stop.
     */
    public void updateActivityCount(int count) {
        activityStartCount = count;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing does not change the foreground state; only stop does.
        TeaAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStartCount--;
        // Clamping keeps an extra stop from driving the count negative, which would delay the next
        // move to the foreground.
        if (activityStartCount < 0) {
            activityStartCount = 0;
        }
        boolean p_forground = forground;
        if (activityStartCount < 1) {
            forground = false;
        }
        if (p_forground && !forground) {
            Intent intent = new Intent();
            String packageName = activity.getPackageName();
            String action = packageName + ".cronet.APP_BACKGROUND";
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            intent.setAction(action);
            activity.sendBroadcast(intent);
            Timber.tag("LifecycleCallbackAdapter").e("APP_BACKGROUND success");
            if (mLifecycleListener != null) {
                mLifecycleListener.onBackground();
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
        // Only an exact drop to zero triggers the quit call; this count is not clamped.
        if (activityCount == 0) {
            TeaAgent.onAppQuit();
        }
    }

    /**
     * Returns mainActivityName, or an empty string when SdkCoreData has no config yet.
     */
    private String getMainActivity() {
        if (SdkCoreData.getInstance().config == null) {
            return "";
        } else {
            return SdkCoreData.getInstance().config.mainActivityName;
        }
    }
}
