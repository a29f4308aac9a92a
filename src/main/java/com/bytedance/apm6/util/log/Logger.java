/*
 * Routes log calls through one replaceable static printer, which defaults to a Logcat printer that
 * writes only when GlobalConfig reports debug mode. Each static method reads the printer into a
 * local first and does nothing if it is null, so passing null to setLoggerImpl silences all
 * logging. Both wtf overloads forward to the printer's e methods, not its wtf methods.
 */
package com.bytedance.apm6.util.log;

import android.util.Log;
import com.bytedance.apm6.util.GlobalConfig;

public class Logger {
    private static LogPrinter printer = new LogcatPrinter();

    private Logger() {
    }

    /**
     * Replaces the printer for all later calls; null turns every Logger method into a no-op.
     */
    public static void setLoggerImpl(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    public static void v(String tag, String msg) {
        // Reading the field once means the null check and the call use the same printer even if
        // setLoggerImpl runs between them.
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable throwable) {
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.w(tag, msg, throwable);
        }
    }

    public static void e(String tag, String msg) {
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.e(tag, msg, throwable);
        }
    }

    /**
     * Goes to printer.e, so a custom printer's wtf(tag, msg) is never reached through Logger.
     */
    public static void wtf(String tag, String msg) {
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.e(tag, msg);
        }
    }

    public static void wtf(String tag, String msg, Throwable throwable) {
        LogPrinter printer = Logger.printer;
        if (null != printer) {
            printer.e(tag, msg, throwable);
        }
    }

    /**
     * Default printer; it checks GlobalConfig.isDebugMode() on each call, so a later change of
     * debug mode takes effect without replacing the printer.
     */
    public static class LogcatPrinter implements LogPrinter {
        @Override
        public void v(String tag, String msg) {
            if (GlobalConfig.isDebugMode()) {
                Log.v(tag, msg);
            }
        }

        @Override
        public void d(String tag, String msg) {
            if (GlobalConfig.isDebugMode()) {
                Log.d(tag, msg);
            }
        }

        @Override
        public void i(String tag, String msg) {
            if (GlobalConfig.isDebugMode()) {
                Log.i(tag, msg);
            }
        }

        @Override
        public void w(String tag, String msg) {
            if (GlobalConfig.isDebugMode()) {
                Log.w(tag, msg);
            }
        }

        @Override
        public void w(String tag, String msg, Throwable throwable) {
            if (GlobalConfig.isDebugMode()) {
                Log.w(tag, msg, throwable);
            }
        }

        @Override
        public void e(String tag, String msg) {
            if (GlobalConfig.isDebugMode()) {
                Log.e(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg, Throwable throwable) {
            if (GlobalConfig.isDebugMode()) {
                Log.e(tag, msg, throwable);
            }
        }

        @Override
        public void wtf(String tag, String msg) {
            if (GlobalConfig.isDebugMode()) {
                Log.wtf(tag, msg);
            }
        }

        /**
         * Unlike the two-argument wtf, this overload logs at error level through Log.e rather than
         * Log.wtf.
         */
        @Override
        public void wtf(String tag, String msg, Throwable throwable) {
            if (GlobalConfig.isDebugMode()) {
                Log.e(tag, msg, throwable);
            }
        }
    }

}
