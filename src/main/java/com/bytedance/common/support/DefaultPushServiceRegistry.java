/*
 * Gives process-wide access to three push support services, creating the registry and each service
 * implementation lazily on first request. The service fields are static, so every caller shares
 * one instance of each. The getters use double-checked locking so that concurrent first calls
 * build each object once.
 */
package com.bytedance.common.support;

import com.bytedance.common.support.impl.PushCommonParamServiceImpl;
import com.bytedance.common.support.impl.PushConfigurationServiceImpl;
import com.bytedance.common.support.impl.PushEventServiceImpl;
import com.bytedance.common.support.service.BinderCallback;
import com.bytedance.common.support.service.HttpCommonParamsProvider;
import com.bytedance.common.support.service.PushConfigService;

public class DefaultPushServiceRegistry implements PushServiceRegistry {
    private static PushServiceRegistry instance;
    /**
     * Volatile, so a thread that reads a non-null reference outside the lock also sees the fully
     * constructed service.
     */
    private static volatile PushConfigService pushConfigurationService;
    private static volatile HttpCommonParamsProvider pushCommonParamService;
    private static volatile BinderCallback pushEventService;

    public static PushServiceRegistry getInstance() {
        // The recheck inside the class lock stops two threads that both saw null from each
        // constructing a registry.
        if (instance == null) {
            synchronized (DefaultPushServiceRegistry.class) {
                if (instance == null) {
                    instance = new DefaultPushServiceRegistry();
                }
            }
        }
        return instance;
    }

    private DefaultPushServiceRegistry() {
    }

    @Override
    public PushConfigService getPushConfigurationService() {
        if (pushConfigurationService == null) {
            // This locks the registry itself; because the constructor is private and getInstance
            // builds only one registry, every thread contends on the same lock.
            synchronized (this) {
                if (pushConfigurationService == null) {
                    pushConfigurationService = new PushConfigurationServiceImpl();
                }
            }
        }
        return pushConfigurationService;
    }

    @Override
    public HttpCommonParamsProvider getPushCommonParamService() {
        if (pushCommonParamService == null) {
            synchronized (this) {
                if (pushCommonParamService == null) {
                    pushCommonParamService = new PushCommonParamServiceImpl();
                }
            }
        }
        return pushCommonParamService;
    }

    @Override
    public BinderCallback getPushEventService() {
        if (pushEventService == null) {
            synchronized (this) {
                if (pushEventService == null) {
                    pushEventService = new PushEventServiceImpl();
                }
            }
        }
        return pushEventService;
    }
}
