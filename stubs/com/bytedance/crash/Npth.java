/* Stand-in for the npth crash SDK's facade (closed, native): keeps tags, attached data, filter and common params
 * in memory for the reports it assembles; Java crashes that pass the filter are logged, then handed to the previous handler;
 * game exceptions go the in-tree GameReporter's way. No native capture. */
package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.game.GameReporter;
import com.bytedance.crash.util.NpthLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Npth {
    public static final Map<String, String> TAGS = new ConcurrentHashMap<>();
    public static final List<Map.Entry<AttachUserData, CrashType>> ATTACHED = new CopyOnWriteArrayList<>();
    public static volatile ICommonParams commonParams;
    public static volatile IScriptCallback scriptCallback;
    public static volatile ICrashFilter crashFilter;
    private static boolean inited;

    private Npth() {
    }

    public static void addTags(Map<String, String> tags) {
        for (Map.Entry<String, String> e : tags.entrySet()) {
            addTag(e.getKey(), e.getValue());
        }
    }

    public static void addTag(String key, String value) {
        if (key != null && value != null) {
            TAGS.put(key, value);
        }
    }

    public static void addAttachUserData(AttachUserData data, CrashType type) {
        ATTACHED.add(new java.util.AbstractMap.SimpleImmutableEntry<>(data, type));
    }

    public static void reportGameException(String name, String reason, String stack) {
        GameReporter.reportError(name, reason, stack);
    }

    public static void setScriptStackCallback(IScriptCallback callback) {
        scriptCallback = callback;
    }

    public static void setCrashFilter(ICrashFilter filter) {
        crashFilter = filter;
    }

    public static ConfigManager getConfigManager() {
        return NpthBus.CONFIG;
    }

    /**
     * Both ANR switches have empty bodies here, so this stub runs no ANR monitor. The npth SDK
     * uses these calls to turn its ANR checks on or off.
     */
    public static void setOpenNewAnrMonitor(boolean open) {
    }

    public static void setANRCheckEnable(boolean enable) {
    }

    /**
     * The anr flag is ignored here, and only javaCrash has any effect. The npth SDK also starts
     * ANR monitoring when anr is true.
     */
    public static synchronized void init(Context context, ICommonParams params, boolean javaCrash, boolean nativeCrash,
            boolean anr) {
        if (inited) {
            return;
        }
        inited = true;
        NpthBus.context = context.getApplicationContext();
        commonParams = params;
        if (javaCrash) {
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                if (crashFilter == null || crashFilter.onJavaCrashFilter(e, thread)) {
                    NpthLog.e(e);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
    }

    public static void registerSdk(int sdkId, String version) {
        addTag("sdk_" + sdkId, version);
    }
}
