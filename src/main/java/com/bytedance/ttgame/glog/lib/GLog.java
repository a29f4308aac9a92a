/*
 * Singleton logger that sends each call either to GLogImpl or to Android Log, depending on
 * enableI18n read from the config in init. Before init the flag is false, so calls go to Log,
 * except changeLevel, which then does nothing. activeUploadLog always calls the superclass first,
 * then starts its own upload of the directory taken from a_2.sConfig and reports the outcome to
 * the caller's callback.
 */
package com.bytedance.ttgame.glog.lib;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.apm.alog.d;
import com.bytedance.apm.alog.e;
import com.bytedance.apm.b;
import com.bytedance.ttgame.glog.api.GLogConfig;
import com.bytedance.ttgame.glog.api.IGLogUploadCallback;
import com.ss.android.agilelogger.a_2;

import org.json.JSONObject;

public class GLog extends GLogImpl {

    /**
     * volatile makes the double-checked locking in newInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile GLog gLog;
    /**
     * False until init reads the config; it decides the route for every method below.
     */
    private boolean enableI18n;

    public static GLog newInstance() {
        if (null == gLog) {
            synchronized (GLog.class) {
                if (null == gLog) {
                    gLog = new GLog();
                }
            }
        }
        return gLog;
    }

    private GLog() {}

    @Override
    public void init(GLogConfig config) {
        // should load i18n config firstly.
        enableI18n = config.isEnableI18n();
        Log.d("GLog","---------init GLog I18N.");
        // When disabled, GLogImpl.init is never called, so every overridden method must check the
        // flag before using the superclass.
        if (enableI18n) {
            super.init(config);
        } else {
            Log.d("GLog","---------close i18n GLog feature, use Android Log instead.");
        }
    }

    @Override
    public void v(String tag, String msg) {
        if (enableI18n) {
            super.v(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (enableI18n) {
            super.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (enableI18n) {
            super.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (enableI18n) {
            super.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        if (enableI18n) {
            super.w(tag, msg, tr);
        } else {
            Log.w(tag, msg, tr);
        }
    }

    @Override
    public void w(String tag, Throwable tr) {
        if (enableI18n) {
            super.w(tag, tr);
        } else {
            Log.w(tag, tr);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (enableI18n) {
            super.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (enableI18n) {
            super.e(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }

    @Override
    public void e(String tag, Throwable tr) {
        if (enableI18n) {
            super.e(tag, tr);
        } else {
            // Android Log has no e(String, Throwable) overload, so an empty message is passed with
            // the throwable.
            Log.e(tag, "", tr);
        }
    }

    @Override
    public void log(int priority, String tag, String msg, Object args) {
        if (enableI18n) {
            super.log(priority, tag, msg, args);
        } else {
            // The fallback drops args and prints msg as is; priority must be an Android Log
            // priority value.
            Log.println(priority, tag, msg);
        }
    }

    @Override
    public void header(int priority, String tag, String filter) {
        if (enableI18n) {
            super.header(priority, tag, filter);
        } else {
            // In fallback mode the filter text is printed as the message.
            Log.println(priority, tag, filter);
        }
    }

    @Override
    public void changeLevel(int priority) {
        // There is no Log fallback, so level changes are ignored while i18n logging is off.
        if (enableI18n) {
            super.changeLevel(priority);
        }
    }

    @Override
    public String getLogDirPath() {
        // Returns an empty string in both modes.
        return "";
    }

    @Override
    public void activeUploadLog(long startTime, long endTime, String logType, final IGLogUploadCallback callback) {
        super.activeUploadLog(startTime, endTime, logType, callback);

        // If the config is null or its log directory is empty, this upload is skipped and the
        // callback is told it failed.
        if (a_2.sConfig == null || TextUtils.isEmpty(a_2.sConfig.getLogDirPath())) {
            // The message names which of the two checks failed.
            String errorLog = a_2.sConfig == null
                    ? "[uploadAlogInternal] Error : ALog.sConfig is null"
                    : "[uploadAlogInternal] Error : Alog logDirPath is empty!";
            Log.w("GLog", errorLog);
            if (callback != null) {
                // Failure is reported with 0 as the second argument, the same value the success
                // path passes.
                callback.onCallback(false, 0);
            }
            return;
        }

        // Start and end times are divided by 1000 before the upload, for example 90500 becomes 90.
        b.activeUploadAlog(a_2.sConfig.getLogDirPath(),
                startTime / 1000,
                endTime / 1000,
                logType,
                new e() {
                    @Override
                    public void flushAlogDataToFile() {
                        try {
                            // The flush is asynchronous, so the one-second sleep gives it time to
                            // write before the files are read. Interruption or any other exception
                            // is logged and the upload continues.
                            a_2.asyncFlush();
                            Thread.sleep(1000);
                        } catch (Exception ex) {
                            Log.e("GLog", "[uploadAlogInternal] Error in flush Alog to file!", ex);
                        }
                    }
                }, new d() {
                    @Override
                    public void onCallback(boolean success, JSONObject uploadResult) {
                        if (callback != null) {
                            // The upload result JSON is discarded; only the success flag is passed
                            // on, with 0.
                            callback.onCallback(success, 0);
                        }
                    }
                });
    }
}
