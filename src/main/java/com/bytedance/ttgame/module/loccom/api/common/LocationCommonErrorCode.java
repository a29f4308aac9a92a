/*
 * Adds a location error code to the base ErrorCode set.
 */
package com.bytedance.ttgame.module.loccom.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class LocationCommonErrorCode extends ErrorCode {
    public static int GET_IP_FAIL = -210014;
}
