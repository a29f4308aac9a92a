package com.bytedance.ttgame.module.abtest.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * The A/B test module's API: experiments registered by key, their values, and a listener told when
 * the values are updated.
 */
public interface IABTestService extends IModuleApi {
    interface Listener {
        void onUpdate();
    }

    void registerExperiment(String key, String owner, String description, String defaultValue);

    void registerListener(Listener listener);

    String getExperimentValue(String key);
}
