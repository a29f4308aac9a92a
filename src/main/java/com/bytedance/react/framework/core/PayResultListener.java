/*
 * Single-method callback that takes one untyped Object as its result.
 */
package com.bytedance.react.framework.core;

public interface PayResultListener {
    void onPayResult(Object data);
}
