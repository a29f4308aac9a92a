/*
 * Logger contract that takes several message strings per call instead of format arguments.
 */
package com.bytedance.apm.logging;

public interface VarargLogger {
    void v(String tag, String... msgs);

    void d(String tag, String... msgs);

    void i(String tag, String... msgs);

    void w(String tag, String... msgs);

    void e(String tag, String... msgs);

    void printErrStackTrace(String tag, Throwable tr, String... msgs);
}
