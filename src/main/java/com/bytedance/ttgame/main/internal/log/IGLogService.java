/*
 * Default methods pass the plain tag-and-message and tag-and-throwable calls to GLog.newInstance()
 * on each call. A lone GLogPathData is turned into text and sent through the matching
 * tag-and-message method, so an implementation that overrides that method also receives path
 * records. Calls that combine a message or throwable with path data have no default, and neither
 * do init, uploads, header or the diagnosis getters.
 */
package com.bytedance.ttgame.main.internal.log;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.glog.lib.GLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's logger (GLog over ALog), its log upload and its diagnosis info. The plain calls go to GLog
 * as they are; a path record alone is logged as its text.
 */
public interface IGLogService extends IModuleApi {
    void init(Context context, boolean isDebug, boolean enableI18n, int level);

    void cloudCollect();

    void activeUploadLog(long startTime, long endTime, String scene, IGLogUploadCallback callback);

    default void v(String tag, String msg) {
        GLog.newInstance().v(tag, msg);
    }

    default void v(String tag, GLogPathData data) {
        // String.valueOf turns a null record into "null" instead of throwing. Calling v(tag,
        // String) here means any override of that method receives this text as well.
        v(tag, String.valueOf(data));
    }

    void v(String tag, String msg, GLogPathData data);

    default void d(String tag, String msg) {
        GLog.newInstance().d(tag, msg);
    }

    default void d(String tag, GLogPathData data) {
        d(tag, String.valueOf(data));
    }

    void d(String tag, String msg, GLogPathData data);

    default void i(String tag, String msg) {
        GLog.newInstance().i(tag, msg);
    }

    default void i(String tag, GLogPathData data) {
        i(tag, String.valueOf(data));
    }

    void i(String tag, String msg, GLogPathData data);

    default void w(String tag, String msg) {
        GLog.newInstance().w(tag, msg);
    }

    default void w(String tag, GLogPathData data) {
        w(tag, String.valueOf(data));
    }

    void w(String tag, String msg, GLogPathData data);

    default void w(String tag, String msg, Throwable tr) {
        GLog.newInstance().w(tag, msg, tr);
    }

    void w(String tag, String msg, Throwable tr, GLogPathData data);

    default void w(String tag, Throwable tr) {
        GLog.newInstance().w(tag, tr);
    }

    void w(String tag, Throwable tr, GLogPathData data);

    default void e(String tag, String msg) {
        GLog.newInstance().e(tag, msg);
    }

    default void e(String tag, GLogPathData data) {
        e(tag, String.valueOf(data));
    }

    void e(String tag, String msg, GLogPathData data);

    default void e(String tag, String msg, Throwable tr) {
        GLog.newInstance().e(tag, msg, tr);
    }

    void e(String tag, String msg, Throwable tr, GLogPathData data);

    default void e(String tag, Throwable tr) {
        GLog.newInstance().e(tag, tr);
    }

    void e(String tag, Throwable tr, GLogPathData data);

    void header(int level, String tag, String msg);

    String getLogDirPath();

    JSONObject getDGInfoShowInUI();

    JSONObject getDGCommonInfo();

    JSONObject getDGModuleInfo(boolean withDynamicInfo, Map<String, Object> extraInfo);

    void clearPathInfo(String moduleName, String currentStep);
}
