/*
 * Copies a Bundle's entries into a string map once, at construction, so later changes to the
 * Bundle are not seen.
 */
package com.zennevio.sdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK settings (C4_CHANNEL, C4_APPID, C4_APPKEY, C4_SANDBOX, C4_SUB_CHANNEL, ADJUST_TOKEN...),
 * kept as strings.
 */
public class SDKParams {
    private final Map<String, String> params = new HashMap<>();

    public SDKParams(Bundle values) {
        for (String key : values.keySet()) {
            params.put(key, String.valueOf(values.get(key)));
        }
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.get(key);
    }

    public int getInt(String key) {
        // A missing key throws NullPointerException and non-numeric text throws
        // NumberFormatException; trim lets " 42 " parse as 42.
        return Integer.parseInt(params.get(key).trim());
    }
}
