/*
 * Blocks calls to APIs marked @InternalApi: before a proxied call runs, it looks for the
 * annotation on the service interface and then on the named method, and throws
 * DontCallThisException if either carries it, so the wrapped call never executes.
 */
package com.bytedance.ttgame.module.apimonitor;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.api_common.exceptions.DontCallThisException;

import java.lang.reflect.Method;

final class InternalApiHandler implements IProxyApiCallHandler {

    @Override
    public void onProxyApiEnter(String callTag,
                                Class<IModuleApi> service,
                                Class<IModuleApi> impl,
                                String method,
                                String[] params,
                                String returnType) {

        InternalApi annotation = service.getAnnotation(InternalApi.class);
        // The method lookup runs only when the interface itself is unmarked and uses the
        // interface, not the implementation; a method that cannot be resolved leaves annotation
        // null and lets the call through.
        if (annotation == null) {
            Method methodObj = findMethod(
                    service,
                    method,
                    params);
            if (methodObj != null) {
                annotation = methodObj.getAnnotation(InternalApi.class);
            }
        }
        if (annotation != null) {
            throw new DontCallThisException(
                    annotation.value() +
                            "\n Service: " +
                            service.getName() +
                            ", method: " +
                            method);
        }
    }
}
