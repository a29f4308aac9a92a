/*
 * Callback that ServiceManager invokes once after a factory builds the service.
 */
package com.bytedance.apm6.service;

public interface ServiceLoadListener<T> {
    void onServiceLoaded(T t);
}
