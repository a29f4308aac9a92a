/*
 * Declares getters for three services: configuration, common HTTP parameters and a binder
 * callback. DefaultPushServiceRegistry implements them with lazily created shared instances.
 */
package com.bytedance.common.support;

import com.bytedance.common.support.service.BinderCallback;
import com.bytedance.common.support.service.HttpCommonParamsProvider;
import com.bytedance.common.support.service.PushConfigService;

public interface PushServiceRegistry {
    PushConfigService getPushConfigurationService();

    HttpCommonParamsProvider getPushCommonParamService();

    BinderCallback getPushEventService();
}
