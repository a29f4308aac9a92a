/*
 * Reports a bridge call's outcome: JSON result, error code and message, or timeout.
 */
package com.bytedance.ttgame.framework.gbridge;

import org.json.JSONObject;

public interface GBridgeCallback {
    void onSuccess(JSONObject result);

    void onFailed(int code, String message);

    void onTimeout();
}
