/*
 * Static logging facade that forwards each level call and each stack-trace print to one
 * FormattedLogger, which by default is the Logcat-backed LogHelper.sLog. While that delegate is
 * null, every call is dropped without output or error.
 */
package com.bytedance.apm.logging;

public class ApmLog {
    /**
     * Read once from LogHelper.sLog when the class loads, so a later reassignment of
     * LogHelper.sLog does not reach this field, and this class has no setter for it.
     */
    private static LogHelper.FormattedLogger delegate = LogHelper.sLog;

    /**
     * The private constructor keeps the class static-only.
     */
    private ApmLog() {
    }

    public static void i(String tag, String msg, Object... format) {
        if (delegate != null) {
            delegate.i(tag, msg, format);
        }
    }

    public static void v(String tag, String msg, Object... format) {
        if (delegate != null) {
            delegate.v(tag, msg, format);
        }
    }

    public static void w(String tag, String msg, Object... format) {
        if (delegate != null)
            delegate.w(tag, msg, format);
    }

    public static void d(String tag, String msg, Object... format) {
        if (delegate != null)
            delegate.d(tag, msg, format);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String msg, Object... format) {
        if (delegate != null)
            delegate.printErrStackTrace(tag, tr, msg, format);
    }

    public static void e(String tag, String msg, Object... format) {
        if (delegate != null)
            delegate.e(tag, msg, format);
    }
}
