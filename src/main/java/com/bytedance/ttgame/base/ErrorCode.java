/*
 * Holds shared result codes; both isSuccess checks compare against SUCCESS.
 */
package com.bytedance.ttgame.base;

public class ErrorCode {
    /**
     * 方法调用成功
     */
    public static final int SUCCESS = 0;
}
