/* Stand-in for React Native (engine): builds a ReactInstanceManager. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    Application application;
    String assetName, bundleFile;
    Activity activity;
    NativeModuleCallExceptionHandler handler;
    final List<ReactPackage> packages = new ArrayList<>();

    public ReactInstanceManagerBuilder setApplication(Application application) { this.application = application; return this; }

    public ReactInstanceManagerBuilder setBundleAssetName(String name) { assetName = name; return this; }

    public ReactInstanceManagerBuilder setJSBundleFile(String file) { bundleFile = file; return this; }

    /**
     * The path is ignored here, as are the developer-support and lifecycle-state settings below.
     */
    public ReactInstanceManagerBuilder setJSMainModulePath(String path) { return this; }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) { this.activity = activity; return this; }

    public ReactInstanceManagerBuilder addPackage(ReactPackage pkg) { packages.add(pkg); return this; }

    public ReactInstanceManagerBuilder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler h) { handler = h; return this; }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean use) { return this; }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) { return this; }

    /**
     * Checks nothing, where React Native refuses to build without an application or a bundle
     * source.
     */
    public ReactInstanceManager build() { return new ReactInstanceManager(this); }
}
