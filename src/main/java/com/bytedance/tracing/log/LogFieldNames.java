/*
 * Holds string keys for log event fields; the private constructor blocks instantiation.
 */
package com.bytedance.tracing.log;

public class LogFieldNames {

    public static final String EVENT = "event";

    public static final String MESSAGE = "message";

    public static final String STACK = "stack";

    public static final String ERROR_KIND = "error.kind";

    public static final String ERROR_OBJECT = "error.object";

    private LogFieldNames() {
    }

}
