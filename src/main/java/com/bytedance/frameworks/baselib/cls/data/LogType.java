/*
 * Lists the two kinds of log, each with a fixed integer code.
 */
package com.bytedance.frameworks.baselib.cls.data;

public enum LogType {
    /**
     * 普通的打点
     */
    COMMON(0),
    /**
     * 实时打点
     */
    REALTIME(1);

    /**
     * Numeric form of the type: 0 for COMMON, 1 for REALTIME.
     */
    private final int code;

    LogType(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }

}
