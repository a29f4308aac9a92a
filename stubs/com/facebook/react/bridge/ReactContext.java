/* Stand-in for React Native (engine): the context of one instance: its catalyst instance, JS modules
 * (event emitters record what they emit), host lifecycle and activity events. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    /** What the modules emitted to JS: "event params". */
    public final List<String> emitted = new CopyOnWriteArrayList<>();
    private final List<LifecycleEventListener> lifecycle = new CopyOnWriteArrayList<>();
    private final List<ActivityEventListener> activityEvents = new CopyOnWriteArrayList<>();
    private CatalystInstance instance;
    private WeakReference<Activity> activity;
    private NativeModuleCallExceptionHandler handler;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance instance) { this.instance = instance; }

    public CatalystInstance getCatalystInstance() { return instance; }

    /**
     * Each call builds a new proxy that records RCTDeviceEventEmitter.emit calls and drops all
     * other calls, where React Native returns the instance's JS module, which sends to JS.
     */
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (type == DeviceEventManagerModule.RCTDeviceEventEmitter.class && "emit".equals(m.getName())) {
                emitted.add(args[0] + " " + args[1]);
            }
            return null;
        });
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        return instance == null ? null : instance.getNativeModule(type);
    }

    public void setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler h) { handler = h; }

    public void handleException(Exception e) {
        if (handler == null) {
            throw new RuntimeException(e);
        }
        handler.handleException(e);
    }

    public void setCurrentActivity(Activity a) { activity = a == null ? null : new WeakReference<>(a); }

    public Activity getCurrentActivity() { return activity == null ? null : activity.get(); }

    /**
     * No lifecycle state is kept, so a listener added after a resume is not told onHostResume,
     * unlike in React Native.
     */
    public void addLifecycleEventListener(LifecycleEventListener l) { lifecycle.add(l); }

    public void removeLifecycleEventListener(LifecycleEventListener l) { lifecycle.remove(l); }

    public void addActivityEventListener(ActivityEventListener l) { activityEvents.add(l); }

    public void onHostResume(Activity a) {
        setCurrentActivity(a);
        for (LifecycleEventListener l : lifecycle) {
            l.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener l : lifecycle) {
            l.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener l : lifecycle) {
            l.onHostDestroy();
        }
        setCurrentActivity(null);
    }

    public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener l : activityEvents) {
            l.onActivityResult(a, requestCode, resultCode, data);
        }
    }

    public void destroy() {
        if (instance != null) {
            instance.destroy();
        }
    }
}
