/*
 * Lists three strategies by name: not use, use the SDK, or use the host.
 */
package com.bytedance.push.frontier;

public enum FrontierStrategy {
    STRATEGY_NOT_USE,
    STRATEGY_USE_SDK,
    STRATEGY_USE_HOST
}
