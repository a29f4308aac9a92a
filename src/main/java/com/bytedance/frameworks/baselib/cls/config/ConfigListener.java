package com.bytedance.frameworks.baselib.cls.config;

import org.json.JSONObject;

/**
 * Called on the IO scheduler with the config_data object each time a response carrying it is
 * accepted.
 */
public interface ConfigListener {

    /**
     * the callback when config update.
     * @param config the config json
     */
    void onConfigUpdate(JSONObject config);
}
