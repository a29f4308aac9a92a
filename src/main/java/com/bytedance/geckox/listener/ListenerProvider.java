/*
 * Keeps one EventListenerWrapper per interceptor class to gather the listeners registered for that
 * class. Registering creates the wrapper the first time it is needed. Unregistering only removes
 * from a wrapper that already exists. Lookup hands back the wrapper itself as a single
 * EventListener. All three methods lock the same map, so they may be called from different
 * threads.
 */
package com.bytedance.geckox.listener;

import com.bytedance.pipeline.Interceptor;
import com.bytedance.pipeline.listener.EventListener;
import com.bytedance.pipeline.listener.EventListenerWrapper;

import java.util.HashMap;
import java.util.Map;

public class ListenerProvider {
    private final Map<Class<? extends Interceptor<?, ?>>, EventListenerWrapper> mMap = new HashMap<>();

    public void registerEventListener(Class<? extends Interceptor<?, ?>> interceptorClass, EventListener listener) {
        synchronized (mMap) {
            EventListenerWrapper wrapper = mMap.get(interceptorClass);
            if (wrapper == null) {
                wrapper = new EventListenerWrapper();
                mMap.put(interceptorClass, wrapper);
            }
            wrapper.addListener(listener);
        }
    }

    public void unregisterEventListener(Class<? extends Interceptor<?, ?>> interceptorClass, EventListener listener) {
        synchronized (mMap) {
            EventListenerWrapper wrapper = mMap.get(interceptorClass);
            if (wrapper == null) {
                return;
            }
            wrapper.removeListener(listener);
        }
    }

    /**
     * Returns null only if nothing was ever registered for the class. Removing listeners never
     * takes the wrapper out of the map, so a class whose listeners were all removed still gets a
     * non-null, possibly empty, wrapper.
     */
    public EventListener getEventListenerForInterceptor(Class<? extends Interceptor<?, ?>> interceptorClass) {
        synchronized (mMap) {
            return mMap.get(interceptorClass);
        }
    }
}
