/*
 * Builds and caches ReactInstanceManager objects for React Native modules set up for preloading,
 * so a later page can reuse a JS context that has already started loading. preloadReact finds the
 * module's local bundle file, builds a manager with a fixed set of packages plus an optional host
 * package, starts context creation in the background, and stores a PreloadBundle under the module
 * name together with its orientation flag. getInstanceManager hands a cached bundle out once, and
 * only if the orientation matches, the context has loaded, the bundle file still exists and no
 * native exception was recorded; in every other case it destroys the bundle. removeModule evicts a
 * module directly. The caches are static, so every instance works on the same state.
 */
package com.bytedance.react.framework.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.utils.BundleInfoFormat;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BRNPreloadFullPack {
    /**
     * Lazily created by newInstance; because the caches are static, every instance sees the same
     * modules.
     */
    private static BRNPreloadFullPack mJDReactPreloadInstanceManager;
    //用来直接保存完全有代码打包的bundle
    private static ConcurrentHashMap<String, BRNLoaderManager.PreloadBundle> reactPreloadModules
            = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, WeakReference<BRNLoaderManager.PreloadBundle>> weakReactPreloadModules
            = new ConcurrentHashMap<>();
    private static List<String> TEMP_LIST = Collections.synchronizedList(new ArrayList<String>());

    public static BRNPreloadFullPack newInstance() {
        if (mJDReactPreloadInstanceManager == null) {
            mJDReactPreloadInstanceManager = new BRNPreloadFullPack();
        }
        return mJDReactPreloadInstanceManager;
    }

    /**
     * Returns true when a preload for module is cached, already being built or has just been
     * started. Returns false when an argument is missing, when the module is not set up for
     * preloading or when it has no local path. orientationLand is stored with the bundle and must
     * match later in getInstanceManager; forceReload discards any cached bundle first.
     */
    public boolean preloadReact(String module, Application application, boolean orientationLand, boolean forceReload) {
        if (application == null) {
            return false;
        }
        if (TextUtils.isEmpty(module)) {
            return false;
        }
        HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(application, module);
        // Follows modules, then module, then fileName through the bundle info; if any level is
        // missing the module name is the file name, e.g. module home with no entry loads
        // <path>/home.bundle.
        HashMap modules = bundleInfo != null ? (HashMap) bundleInfo.get("modules") : null;
        HashMap config = modules != null ? (HashMap) modules.get(module) : null;
        String fileName = config != null ? (String) config.get("fileName") : module;

        if (reactPreloadModules.containsKey(module)) {
            BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.get(module);
            // A cached bundle for the same orientation is reused as is unless forceReload is set;
            // otherwise it is torn down and dropped so that a new one can be built below.
            if ((preloadBundle == null || preloadBundle.mLand == orientationLand) && !forceReload) {
                return true;
            } else {
                Log.e("kris","means land mode errorland:"+orientationLand + " " + preloadBundle.mLand);
                if (preloadBundle.instanceManager != null) {
                    Log.e("kris","means land mode error, release it");
                    // destroy and then tearDownReactContext release the old instance and its JS
                    // context before the entry leaves the cache.
                    preloadBundle.instanceManager.destroy();
                    preloadBundle.instanceManager.tearDownReactContext(
                            preloadBundle.instanceManager.getCurrentReactContext());
                }
                preloadBundle.instanceManager = null;
                reactPreloadModules.remove(module);
            }
        }
        // This check runs after the eviction above, so a forced reload of a module that is no
        // longer set up for preloading still frees the old bundle but returns false.
        if (!RNConfig.isPreloadPackage(module)) {
            return false;
        }
        String path = RNConfig.getModulePath(module);
        if(TextUtils.isEmpty(path)){
            return false;
        }
        String jsbundle = path + File.separator + fileName + ".bundle";
        if (TextUtils.isEmpty(jsbundle)) {
            return false;
        }
        // TEMP_LIST marks modules currently being built, so a second call while one is in progress
        // returns true without starting another build. The check and add run under the list's
        // lock, so only one thread can pass this check.
        synchronized (TEMP_LIST) {
            if (TEMP_LIST.contains(module) || reactPreloadModules.containsKey(module)) {
                return true;
            } else {

                TEMP_LIST.add(module);
            }
        }
        // Each preloaded manager loads the local bundle file with entry path index and registers
        // the video, gesture handler, main and framework packages.
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSBundleFile(jsbundle)
                .setJSMainModulePath("index")
                .addPackage(new ReactVideoPackage())
                .addPackage(new RNGestureHandlerPackage())
                .addPackage(new MainReactPackage())
                .addPackage(new BRNReactPackage());
        // Adds the host app's package when one has been registered through BRNReactManager.
        if (BRNReactManager.newInstance().getDefaultReactPackage() != null) {
            builder.addPackage(BRNReactManager.newInstance().getDefaultReactPackage());
        }
        // The version stays 0.0 when the plugin version lookup throws; the module name is used as
        // both moduleName and appName in the reporting info.
        String version = "0.0";
        HashMap<String, String> exceptionInfo = new HashMap<>();
        exceptionInfo.put("moduleName", module);
        exceptionInfo.put("appName", module);
        try {
            version = BundleInfoFormat.getPluginVersion(application.getApplicationContext(), module, false).version;
        } catch (Exception e) {
        }
        exceptionInfo.put("moduleVersion", version);

        // The handler is created in every case because it is stored with the bundle and
        // getInstanceManager reads its mHashHappend flag; it is attached to the builder only when
        // RNConfig.USE_RELEASE_BUNDLE is set.
        final BRNExceptionHandler exceptionHandler = new BRNExceptionHandler(exceptionInfo);
        if (RNConfig.USE_RELEASE_BUNDLE) {
            builder.setNativeModuleCallExceptionHandler(exceptionHandler);
        }
        ReactInstanceManager instanceManager = builder
                .setUseDeveloperSupport(BRNManager.newInstance().isDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME).build();
        // Starts loading the JS context in the background and returns at once, so the context may
        // not exist yet when getInstanceManager is called.
        instanceManager.createReactContextInBackground();
        BRNLoaderManager.PreloadBundle preloadBundle = new BRNLoaderManager.PreloadBundle(instanceManager, exceptionHandler, orientationLand);
        // The bundle goes into the cache before the module leaves TEMP_LIST, so the check above
        // finds the module in one of the two and does not start a second build.
        reactPreloadModules.put(module, preloadBundle);
        TEMP_LIST.remove(module);
        return true;
    }

    /**
     * Static eviction: removes the cached bundle and calls onHostDestroy and then destroy on its
     * manager; a module that is not cached is ignored.
     */
    public static void removeModule(String module) {
        if (reactPreloadModules.containsKey(module)) {
            BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.remove(module);
            if (preloadBundle != null && preloadBundle.instanceManager != null) {
                preloadBundle.instanceManager.onHostDestroy();
                preloadBundle.instanceManager.destroy();
            }
        }
    }

    /**
     * Hands a cached bundle to the caller at most once. A matching entry is removed from the cache
     * whether it is returned or destroyed, so the next page needs a new preloadReact. Returns null
     * when nothing is cached, when the orientation differs or when the bundle cannot be used.
     */
    public BRNLoaderManager.PreloadBundle getInstanceManager(String module, boolean orientationLand) {
        BRNLoaderManager.PreloadBundle preloadBundle = reactPreloadModules.get(module);
        if (preloadBundle != null) {
            if (preloadBundle.instanceManager != null && preloadBundle.mLand == orientationLand) {
                reactPreloadModules.remove(module);
                boolean reactContextReleased = false;
                // The bundle counts as released if its context has not finished loading or has no
                // catalyst instance, so a preload fetched before createReactContextInBackground
                // completes is destroyed rather than returned.
                if (preloadBundle.instanceManager == null || preloadBundle.instanceManager.getCurrentReactContext() == null
                        || preloadBundle.instanceManager.getCurrentReactContext().getCatalystInstance() == null) {
                    reactContextReleased = true;
                } else {
                    // The source URL is the bundle file the context was built from; if that file
                    // is gone or the URL is empty, the context is treated as stale.
                    String sourceURL = preloadBundle.instanceManager.getCurrentReactContext().getCatalystInstance().getSourceURL();
                    if (!TextUtils.isEmpty(sourceURL)) {
                        File f = new File(sourceURL);
                        if (!f.exists()) {
                            reactContextReleased = true;
                            Log.e("BRNPreloadFullPack", "file path not exist");
                        }
                    } else {
                        reactContextReleased = true;
                    }
                }
                // A recorded native module exception also makes the preload unusable, so it is
                // destroyed and null is returned instead of handing out a broken instance.
                if (preloadBundle.exceptionHandler.mHashHappend || reactContextReleased) {
                    Log.e("BRNPreloadFullPack", "exception happened now");
                    if (preloadBundle.instanceManager != null) {
                        Log.e("BRNPreloadFullPack", "load error, release it");
                        preloadBundle.instanceManager.destroy();
                        preloadBundle.instanceManager.tearDownReactContext(
                                preloadBundle.instanceManager.getCurrentReactContext());
                    }
                    return null;
                }
                return preloadBundle;
            } else {
                // Reached on an orientation mismatch, e.g. a cached portrait bundle (mLand false)
                // when landscape (true) is requested, or on a null manager. The entry is destroyed
                // and removed so that a later preloadReact can build one for the requested
                // orientation.
                Log.e("BRNPreloadFullPack", "means land mode errorland:" + orientationLand + " " + preloadBundle.mLand);
                if (preloadBundle.instanceManager != null) {
                    Log.e("BRNPreloadFullPack", "means land mode error, release it");
                    preloadBundle.instanceManager.destroy();
                    preloadBundle.instanceManager.tearDownReactContext(
                            preloadBundle.instanceManager.getCurrentReactContext());
                }
                preloadBundle.instanceManager = null;
                reactPreloadModules.remove(module);
            }
        }
        return null;
    }
}
