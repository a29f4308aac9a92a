/*
 * Exposes one method that returns a long time value to callers.
 */
package com.bytedance.apm.listener;

public interface NtpTimeProvider {
    long getNtpTime();
}
