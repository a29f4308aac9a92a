/*
 * Supplies the default FormattedLogger, an anonymous implementation that writes to Android Logcat
 * through android.util.Log. Each level method logs the message unchanged when no format arguments
 * are given, and otherwise passes it through String.format first. printErrStackTrace logs at error
 * level and appends the throwable's stack trace after the message. sLog is a public, non-final
 * static, so it can be reassigned, but ApmLog copies it only once.
 */
package com.bytedance.apm.logging;

import android.util.Log;

public class LogHelper {
    public static FormattedLogger sLog = new FormattedLogger() {
        @Override
        public void v(String tag, String msg, Object... format) {
            // Skipping String.format when there are no arguments lets a message with a literal
            // percent sign, such as "100%", be logged as is instead of throwing a format
            // exception.
            if (format == null || format.length == 0) {
                Log.v(tag, msg);
            } else {
                Log.v(tag, String.format(msg, format));
            }
        }

        @Override
        public void i(String tag, String msg, Object... format) {
            if (format == null || format.length == 0) {
                Log.i(tag, msg);
            } else {
                Log.i(tag, String.format(msg, format));
            }
        }

        @Override
        public void d(String tag, String msg, Object... format) {
            if (format == null || format.length == 0) {
                Log.d(tag, msg);
            } else {
                Log.d(tag, String.format(msg, format));
            }
        }

        @Override
        public void w(String tag, String msg, Object... format) {
            if (format == null || format.length == 0) {
                Log.w(tag, msg);
            } else {
                Log.w(tag, String.format(msg, format));
            }
        }

        @Override
        public void e(String tag, String msg, Object... format) {
            if (format == null || format.length == 0) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, String.format(msg, format));
            }
        }

        @Override
        public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
            // Formats only when arguments exist, so a null format with no arguments reaches the
            // empty-string substitution below.
            if (args != null && args.length != 0) {
                format = String.format(format, args);
            }

            // Without this, a null message would be concatenated as "null  "; with it, the line is
            // two spaces followed by the stack trace.
            if (format == null) format = "";
            Log.e(tag, format + "  " + Log.getStackTraceString(tr));
        }
    };

    /**
     * Contract that ApmLog delegates to, in which each method takes a printf-style message and its
     * arguments.
     */
    public interface FormattedLogger {
        void v(String tag, String msg, Object... format);
        void i(String tag, String msg, Object... format);
        void d(String tag, String msg, Object... format);
        void w(String tag, String msg, Object... format);
        void e(String tag, String msg, Object... format);
        void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
    }
}
