/*
 * Holds string constants: one control key, "1" and "0" as enabled and disabled values, and three
 * stat keys.
 */
package com.bytedance.common.push;

public interface ProcessStatConstants {
    String nonMainProcessStartControl = "NON_MAIN_PROCESS_START_CONTROL";
    String enabledValue = "1";
    String disabledValue = "0";
    String clientTimestamp = "client_timestamp";
    String processAliveDuration = "process_alive_duration";
    String process = "process";
}
