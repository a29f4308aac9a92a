/*
 * Int codes for network state: unknown, not connected, Wi-Fi.
 */
package com.bytedance.ttgame.main.internal;

public interface NetStateCode {
    int TYPE_NOT_KNOWN = -1;
    int TYPE_NOT_CONNECTED = 0;
    int TYPE_WIFI = 1;
}
