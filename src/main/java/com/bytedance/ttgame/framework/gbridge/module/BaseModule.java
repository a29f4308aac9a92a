package com.bytedance.ttgame.framework.gbridge.module;

import com.bytedance.ttgame.framework.gbridge.IBridgeModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge module of a game-SDK component, with the helper its methods build replies with.
 */
public interface BaseModule extends IBridgeModule {

    static void add(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
