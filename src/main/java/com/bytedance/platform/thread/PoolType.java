/*
 * Labels the kind of pool a monitored executor is, copied into each report.
 */
package com.bytedance.platform.thread;

public enum  PoolType {
    IO, DEFAULT, BACKGROUND, FIXED, SCHEDULED, SINGLE
}
