/*
 * Routes logging calls to ALog after a one-time init. init resolves the log directory (the
 * config's, or ALog's default when null or empty), builds an ALogConfig from the GLogConfig,
 * initializes ALog and applies its debug flag. Only then does it mark itself initialized. Every
 * level-specific method funnels into log(), which drops calls with a Log.d notice until init has
 * run and then maps the priority to the matching ALog method.
 */
package com.bytedance.ttgame.glog.lib;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.glog.api.GLogApi;
import com.bytedance.ttgame.glog.api.GLogConfig;
import com.bytedance.ttgame.glog.api.IGLogUploadCallback;
import com.ss.android.agilelogger.ALog;
import com.ss.android.agilelogger.ALogConfig;
import com.ss.android.agilelogger.utils.LogUtils;

abstract class GLogImpl implements GLogApi {

    protected static final String TAG = "GLog";

    /**
     * Stays null until init, and getLogDirPath returns it as is.
     */
    protected String logDirPath;

    private final String INIT_TIPS = "----- Please initialize GLog first. -----";

    /**
     * Guards log() and header(); changeLevel() does not check it.
     */
    private boolean isInit = false;

    GLogImpl() {
    }

    @Override
    public void init(GLogConfig glogConfig) {
        // Later calls return here, so a different config passed after the first init is ignored.
        if (this.isInit) {
            return;
        }

        // get initialized log dir path
        String logDirPath = glogConfig.getLogDirPath();

        // if log dir path is not provided by app or is empty, default log dir path is used
        this.logDirPath = TextUtils.isEmpty(logDirPath) ? LogUtils.getDefaultLogDir(glogConfig.getContext()).getAbsolutePath() : logDirPath;

        // GLog uses Alog to log in essence
        ALogConfig config = new ALogConfig.Builder(glogConfig.getContext())
                .setEncrypt(glogConfig.isEncrypt())
                .setPubKey(glogConfig.getPubKey())
                .setLevel(glogConfig.getLevel())
                .setLogDirPath(this.logDirPath)
                .build();

        // Must run before setDebug and before any logging, since everything below goes through the
        // initialized ALog.
        ALog.init(config);

        // set alog debug mode
        ALog.setDebug(glogConfig.isDebug());

        // Set last, so an exception in an earlier step leaves the instance uninitialized and a
        // later init call can try again.
        this.isInit = true;
    }


    @Override
    public void v(String tag, String message) {
        log(Log.VERBOSE, tag, message, null);
    }

    @Override
    public void d(String tag, String message) {
        log(Log.DEBUG, tag, message, null);
    }

    @Override
    public void i(String tag, String message) {
        log(Log.INFO, tag, message, null);
    }

    @Override
    public void w(String tag, String message) {
        log(Log.WARN, tag, message, null);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        log(Log.WARN, tag, message, throwable);
    }

    @Override
    public void w(String tag, Throwable throwable) {
        log(Log.WARN, tag, null, throwable);
    }

    @Override
    public void e(String tag, String message) {
        log(Log.ERROR, tag, message, null);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        log(Log.ERROR, tag, message, throwable);
    }

    @Override
    public void e(String tag, Throwable throwable) {
        log(Log.ERROR, tag, null, throwable);
    }

    /**
     * obj matters only for WARN and ERROR, and only when it is a Throwable; priorities outside
     * VERBOSE to ERROR, such as Log.ASSERT, fall through every branch and are dropped without
     * notice.
     */
    @Override
    public void log(int priority, String tag, String message, Object obj) {
        if (!this.isInit) {
            Log.d(TAG, INIT_TIPS);
            return;
        }

        if (priority == Log.VERBOSE) {
            ALog.v(tag, message);
        } else if (priority == Log.DEBUG) {
            ALog.d(tag, message);
        } else if (priority == Log.INFO) {
            ALog.i(tag, message);
        } else if (priority == Log.WARN) {
            if (obj instanceof Throwable) {
                // A null or empty message selects the throwable-only overload. For example, w(tag,
                // throwable) passes a null message and ends up in ALog.w(tag, throwable).
                if (TextUtils.isEmpty(message)) {
                    ALog.w(tag, (Throwable) obj);
                } else {
                    ALog.w(tag, message, (Throwable) obj);
                }
            } else {
                // A non-Throwable obj is discarded and only the message is logged.
                ALog.w(tag, message);
            }
        } else if (priority == Log.ERROR) {
            if (obj instanceof Throwable) {
                // Same rule as WARN: e(tag, ex) arrives with a null message and calls ALog.e(tag,
                // ex).
                if (TextUtils.isEmpty(message)) {
                    ALog.e(tag, (Throwable) obj);
                } else {
                    ALog.e(tag, message, (Throwable) obj);
                }
            } else {
                ALog.e(tag, message);
            }
        }
    }

    @Override
    public void header(int priority, String tag, String header) {
        if (!this.isInit) {
            Log.d(TAG, INIT_TIPS);
            return;
        }
        // Passes priority through unchanged, unlike log(), which filters it.
        ALog.header(priority, tag, header);
    }

    /**
     * Not guarded by isInit, so this reaches ALog even before init has run.
     */
    @Override
    public void changeLevel(int level) {
        ALog.changeLevel(level);
    }

    @Override
    public void cloudCollect(String uuId, long beginTimeStamp, long endTimeStamp) {

    }

    @Override
    public void activeUploadLog(long beginTimeStamp, long endTimeStamp, String aid, IGLogUploadCallback cb) {

    }

    /**
     * Returns null before init.
     */
    @Override
    public String getLogDirPath() {
        return this.logDirPath;
    }
}
