/* Stand-in for ALog, the game SDK vendor's native file logger (closed): the members this project calls. Lines are written as plain text (no encryption) to a file in the log directory. */
package com.ss.android.agilelogger.utils;

import android.content.Context;

import java.io.File;

public final class LogUtils {
    private LogUtils() {
    }

    public static File getDefaultLogDir(Context context) {
        return new File(context.getFilesDir(), "alog");
    }
}
