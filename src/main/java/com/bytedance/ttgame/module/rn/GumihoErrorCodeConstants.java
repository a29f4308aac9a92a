/*
 * Negative error codes for missing parameters, an unsupported platform and a network failure.
 */
package com.bytedance.ttgame.module.rn;

public class GumihoErrorCodeConstants {
    public static final int ERROR_MISSING_PARAMS = -3200001;

    public static final int ERROR_UNSUPPORT_PLATFORM = -3200002;
    public static final int ERROR_NETWORK = -3210001;
}
