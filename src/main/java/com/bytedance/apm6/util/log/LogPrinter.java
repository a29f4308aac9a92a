/*
 * Declares one method per Android log level, plus throwable overloads for w, e and wtf; Logger
 * forwards its own wtf calls to e instead.
 */
package com.bytedance.apm6.util.log;

/**
 * Where Logger writes; LogcatPrinter is the default.
 */
public interface LogPrinter {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void wtf(String tag, String msg);

    void wtf(String tag, String msg, Throwable throwable);
}
