/* Stand-in for ALog, the game SDK vendor's native file logger (closed): the members this project calls. Lines are
 * written as plain text (no encryption) to a file in the log directory. */
package com.ss.android.agilelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ALog {
    private static Writer writer;
    private static volatile int level = Log.VERBOSE;
    private static volatile boolean debug;

    private ALog() {
    }

    /**
     * Only the level and log directory are read from the config here; ALog also uses its other
     * settings.
     */
    public static synchronized void init(ALogConfig config) {
        a_2.sConfig = config;
        level = config.level;
        File dir = new File(config.logDirPath);
        dir.mkdirs();
        try {
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            writer = new FileWriter(new File(dir, day + "-" + android.os.Process.myPid() + ".alog"), true);
        } catch (IOException e) {
            Log.w("ALog", "log file not opened", e);
        }
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void changeLevel(int l) {
        level = l;
    }

    static synchronized void flush() {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private static synchronized void write(int priority, String tag, String msg, Throwable tr) {
        if (priority < level) {
            return;
        }
        if (tr != null) {
            StringWriter sw = new StringWriter();
            tr.printStackTrace(new PrintWriter(sw));
            msg = (msg == null ? "" : msg + "\n") + sw;
        }
        if (debug) {
            Log.println(priority, tag, String.valueOf(msg));
        }
        if (writer != null) {
            try {
                writer.write(System.currentTimeMillis() + " " + "VDIWE".charAt(Math.max(0, Math.min(4, priority - 2)))
                        + " " + tag + " " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, Throwable tr) {
        write(Log.WARN, tag, null, tr);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, Throwable tr) {
        write(Log.ERROR, tag, null, tr);
    }

    public static void header(int priority, String tag, String header) {
        write(priority, tag, header, null);
    }
}
