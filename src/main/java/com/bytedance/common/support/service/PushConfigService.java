package com.bytedance.common.support.service;

import com.bytedance.common.push.interfaze.PushCommonConfiguration;

/**
 * Holds one injected push configuration and queues tasks until initialization finishes.
 */
public interface PushConfigService {

    /***
     * Inject push configuration
     */
    void injectConfiguration(PushCommonConfiguration pushCommonConfiguration);

    /***
     * Whether configuration has been injected
     */
    boolean hasInjectedConfiguration();

    /***
     * Get configuration
     */
    PushCommonConfiguration getPushCommonConfiguration();

    long getLastUpdateTime();

    /***
     * Runs the task after initialization
     */
    void runAfterInit(Runnable task);
}
