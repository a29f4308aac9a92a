/* Stand-in for React Native (engine): no JS runs. createReactContextInBackground reads the bundle
 * (asset or file), makes the context with the packages' native modules and tells the listeners on the
 * main thread; a bundle that can't be read goes to the exception handler. */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    /** Every manager built, for tests. */
    public static final List<ReactInstanceManager> ALL = new CopyOnWriteArrayList<>();
    private final ReactInstanceManagerBuilder b;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ReactContext context;
    private boolean started;
    private Bundle bundleInfo;
    private DefaultHardwareBackBtnHandler backHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        b = builder;
        ALL.add(this);
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public static void setUIFreshMode(boolean mode) {
    }

    /**
     * Does its work on the main looper instead of a background thread, and may be called again,
     * which React Native refuses with an assertion.
     */
    public void createReactContextInBackground() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            ReactApplicationContext ctx = new ReactApplicationContext(b.application);
            CatalystInstanceImpl instance = new CatalystInstanceImpl(ctx, bundleInfo);
            ctx.setCurrentActivity(b.activity);
            ctx.setNativeModuleCallExceptionHandler(b.handler);
            try {
                if (b.bundleFile != null) {
                    instance.loadScriptFromFile(b.bundleFile, b.bundleFile);
                } else {
                    instance.loadScriptFromAsset(b.application, "assets://" + b.assetName);
                }
            } catch (Exception e) {
                if (b.handler == null) {
                    throw new RuntimeException(e);
                }
                b.handler.handleException(e);
                return;
            }
            for (ReactPackage p : b.packages) {
                instance.addModules(p.createNativeModules(ctx));
                p.createViewManagers(ctx);
            }
            context = ctx;
            for (ReactInstanceEventListener l : listeners) {
                l.onReactContextInitialized(ctx);
            }
        });
    }

    public boolean hasStartedCreatingInitialContext() { return started; }

    public ReactContext getCurrentReactContext() { return context; }

    public void addReactInstanceEventListener(ReactInstanceEventListener l) { listeners.add(l); }

    public void setBundleInfo(Bundle info) { bundleInfo = info; }

    public Bundle getBundleInfo() { return bundleInfo; }

    public void setReleaseRegistry(boolean release) {
    }

    public void releaseResource() {
        listeners.clear();
    }

    public void tearDownReactContext(ReactContext ctx) {
        if (ctx != null) {
            ctx.destroy();
        }
        if (ctx == context) {
            context = null;
        }
    }

    public void destroy() {
        tearDownReactContext(context);
        ALL.remove(this);
    }

    /**
     * Does nothing, where React Native detaches the view and unmounts its JS application.
     */
    public void detachRootView(ReactRootView view) {
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backHandler = handler;
        if (context != null) {
            context.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (context != null) {
            context.onHostPause();
        }
    }

    /**
     * Ignores the activity, where React Native acts only if it is the current activity.
     */
    public void onHostDestroy(Activity activity) {
        onHostDestroy();
    }

    public void onHostDestroy() {
        if (context != null) {
            context.onHostDestroy();
        }
    }

    /** No JS handles the back key, so it goes back to the host. */
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (context != null) {
            context.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Does not pass the intent on to the context, as React Native does.
     */
    public void onNewIntent(Intent intent) {
    }

    public void showDevOptionsDialog() {
    }

    /** No developer support here: reloading reads the bundle again. */
    public DevSupportManager getDevSupportManager() {
        return () -> {
            tearDownReactContext(context);
            createReactContextInBackground();
        };
    }

    public interface DevSupportManager {
        void handleReloadJS();
    }
}
