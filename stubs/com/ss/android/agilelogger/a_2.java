/* Stand-in for ALog, the game SDK vendor's native file logger (closed): the members this project calls. Lines are written as plain text (no encryption) to a file in the log directory. */
package com.ss.android.agilelogger;

/** ALog's state: the config it was started with, and the flush of its buffered lines. */
public final class a_2 {
    public static volatile ALogConfig sConfig;

    private a_2() {
    }

    public static void asyncFlush() {
        ALog.flush();
    }
}
