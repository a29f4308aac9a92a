/*
 * Acts as the static logging front that forwards to a replaceable Logger, which is a DefaultLogger
 * until redirect swaps it. Every call is dropped while DEBUG is false, and DEBUG starts false, so
 * enable must be called before any output appears. Each method copies sLogger into a local before
 * the null check, so a concurrent redirect to null cannot slip in between the check and the call.
 */
package com.bytedance.geckox.logger;

public class GeckoLogger {
    private static boolean DEBUG = false;
    private static Logger sLogger = new DefaultLogger();

    /**
     * 注意，必须方案启动的时候调用，默认会非debug模式，disable日志
     */
    public static void enable() {
        DEBUG = true;
    }


    public static void disable() {
        DEBUG = false;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * Passing null silences all output even while debug is on.
     */
    public static void redirect(Logger logger) {
        GeckoLogger.sLogger = logger;
    }

    public static void d(String tag, Object... msg) {
        if (DEBUG) {
            Logger logger = sLogger;
            if (logger != null) {
                logger.d(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Logger logger = sLogger;
            if (logger != null) {
                logger.w(tag, msg, tr);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Logger logger = sLogger;
            if (logger != null) {
                logger.w(tag, msg);
            }
        }
    }


    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Logger logger = sLogger;
            if (logger != null) {
                logger.e(tag, msg, tr);
            }
        }
    }

}
