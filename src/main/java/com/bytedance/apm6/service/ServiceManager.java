/*
 * Static registry that maps interface classes to service instances and can create them lazily
 * through factories. getService reads the instance map first without locking. On a miss it locks
 * the class, runs and removes any pending factory, stores a non-null result and fires the one-shot
 * load listener. With no factory it rereads the instance map instead.
 */
package com.bytedance.apm6.service;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {

    private static final ConcurrentHashMap<Class, Object> services = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, ServiceFactory<?>> serviceFactories = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, ServiceLoadListener> loadListeners = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> name) {
        T service = (T) services.get(name);
        if (service == null) {
            synchronized (ServiceManager.class) {
                ServiceFactory<?> factory = serviceFactories.get(name);
                if (factory != null) {
                    service = (T) factory.create();
                    // The factory is removed even when it returns null, so a later lookup does not
                    // run it again.
                    serviceFactories.remove(name);
                    if (service != null) {
                        notifyServiceLoaded(name, service);
                    }
                } else {
                    // This reread under the lock sees an instance that another thread's factory
                    // call stored while this thread waited.
                    service = (T) services.get(name);
                }
            }
        }
        return service;
    }

    public static <T> void registerService(Class<T> name, T service) {
        services.put(name, service);
    }

    public static <T> void registerService(Class<T> name, ServiceFactory<T> factory) {
        serviceFactories.put(name, factory);
    }

    public static <T> void unregisterService(Class<T> name, T service) {
        // Removes the entry only if it still maps to this exact instance.
        services.remove(name, service);
    }

    public static <T> void registerServiceLoadListener(Class<T> name, ServiceLoadListener<T> listener) {
        loadListeners.put(name, listener);
    }

    private static <T> void notifyServiceLoaded(Class<T> name, T service) {
        services.put(name, service);
        ServiceLoadListener<T> listener = loadListeners.get(name);
        if (listener != null) {
            listener.onServiceLoaded(service);
            // The listener is dropped after one call, so it fires at most once per registration.
            loadListeners.remove(name);
        }
    }
}
