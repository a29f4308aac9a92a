/*
 * Ordinals 0 to 3 follow declaration order, so reordering changes these codes.
 */
package com.bytedance.apm.launch;

public enum LaunchType {
    //0：无效冷启动，1：真正的冷启动， 2：暖启动，3：热启动
    UNKNOWN_LAUNCH, CLOD_LAUNCH, WARM_LAUNCH, HOT_LAUNCH
}
