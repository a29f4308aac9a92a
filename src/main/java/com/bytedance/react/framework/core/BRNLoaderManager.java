/*
 * Builds React Native instance managers for a shared common JS bundle and for per-app bundles.
 * Each bundle is read either from APK assets under react/<module>/ or from the module directory
 * that RNConfig.getModulePath returns. The public preloadCommon reads common's fileName and
 * version from bundle info, then the private preloadCommon builds a manager, starts its context in
 * the background and may cache it in a static slot per source type. getPreloadCommon hands a
 * cached slot out once, and loadBusiness then runs a business bundle on that manager's
 * CatalystInstance. The check helpers test for .bundle and bundle.json files, and loadFullpack
 * builds an unstarted manager for one app bundle.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.model.BRNBundleInfo;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.BundleInfoFormat;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeUtil;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class BRNLoaderManager {
    /**
     * Lazily filled by newInstance; none of the static loaders below read it.
     */
    private static BRNLoaderManager mBRNLoaderManager;
    /**
     * Cached common preload built from assets. It is set only when preloadCommon runs with
     * needCache true, and emptied when getPreloadCommon hands it out or clearCache destroys it.
     */
    private static PreloadBundle mCommonFromAsset;
    /**
     * Cached common preload built from an on-disk module directory, with the same set and clear
     * rules as mCommonFromAsset.
     */
    private static PreloadBundle mCommonFromFile;
    public static final String TAG = "BRN";
    /**
     * Default common asset, for example react/common/common.bundle where the separator is '/'. It
     * is used when no fileName is given.
     */
    private static final String COMMON_ASSET_PATH =
            "react" + File.separator + "common" + File.separator + "common.bundle";
    /**
     * Source selectors: they choose between asset and file loading in preloadCommon and which
     * cache slot getPreloadCommon and the cache code use.
     */
    public static final int COMMON_ASSET = 0;
    public static final int COMMON_FILE = 1;

    public BRNLoaderManager () {

    }

    /**
     * Creates the static instance on the first call and returns that same object on later calls.
     */
    public BRNLoaderManager newInstance() {
        if (null == mBRNLoaderManager) {
            mBRNLoaderManager =  new BRNLoaderManager();
        }
        return mBRNLoaderManager;
    }

    /**
     * Builds a manager for the common bundle, or for a named file in the common module, and starts
     * creating its context. The cached slot is returned as is when needCache is set and the slot
     * is filled. A missing bundle or module path calls callback.onfailed and returns null.
     * Otherwise a new PreloadBundle is returned at once, and callback.onInitialized fires later,
     * once the React context exists.
     */
    private static PreloadBundle preloadCommon(Application application, int type, boolean needCache,
                                               final ReactInitialCallback callback, String fileName, Bundle bundleInfo, boolean land) {
        String currentCommon = RNConfig.RN_FILE_COMMON_MODULE;
        String currentApp = RNConfig.RN_FILE_COMMON_MODULE;
        // With no configured common module, or with no fileName (next check), the directory falls
        // back to RN_FILE_COMMON_PATH and the component name to "common". For example, an empty
        // fileName gives currentCommon = RN_FILE_COMMON_PATH even when a module is configured.
        if (TextUtils.isEmpty(RNConfig.RN_FILE_COMMON_MODULE)) {
            currentCommon = RNConfig.RN_FILE_COMMON_PATH;
            currentApp = "common";
        }
        if (TextUtils.isEmpty(fileName)) {
            currentCommon = RNConfig.RN_FILE_COMMON_PATH;
            currentApp = "common";
        }
        ReactInstanceManagerBuilder builder = null;
        if (type == COMMON_ASSET) {
            if (null != mCommonFromAsset && needCache) {
                return mCommonFromAsset;
            }
            // A non-empty fileName overrides currentApp in the lookup, so fileName "base" looks
            // for base.bundle inside react/<currentCommon>.
            if (!checkAssetBundleExist(application.getApplicationContext(), currentCommon, currentApp, fileName)){
                if (null != callback) {
                    callback.onfailed();
                }
                return null;
            }
            String filePath = COMMON_ASSET_PATH;
            // A named file becomes react/<currentCommon>/<fileName>.bundle; without one the fixed
            // common asset is loaded.
            if (!TextUtils.isEmpty(fileName)) {
                filePath = "react" + File.separator + currentCommon + File.separator + fileName + ".bundle";
            }
            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setBundleAssetName(filePath)
                    .setJSMainModulePath("index")
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
        } else if (type == COMMON_FILE) {
            if (null != mCommonFromFile && needCache) {
                return mCommonFromFile;
            }
            // On disk, a named file is looked up as <module path>/<fileName>.bundle.
            if(!checkNativeBundleExist(currentCommon,currentApp, fileName)) {
                if (null != callback) {
                    callback.onfailed();
                }
                return null;
            }
            String bundlePath = "";
            String pluginPath = "";
            // With a fileName the bundle is <module path of currentCommon>/<fileName>.bundle.
            // Without one it is COMMON_FILE_INDEX inside the RN_FILE_COMMON_PATH module directory.
            // An empty module path fails through the callback.
            if (!TextUtils.isEmpty(fileName)) {
                pluginPath = RNConfig.getModulePath(currentCommon);
                if (TextUtils.isEmpty(pluginPath)) {
                    if (null != callback) {
                        callback.onfailed();
                    }
                    return null;
                }
                bundlePath = pluginPath + File.separator + fileName + ".bundle";
            } else {
                pluginPath = RNConfig.getModulePath(RNConfig.RN_FILE_COMMON_PATH);
                if (TextUtils.isEmpty(pluginPath)) {
                    if (null != callback) {
                        callback.onfailed();
                    }
                    return null;
                }
                bundlePath = pluginPath + File.separator + RNConfig.COMMON_FILE_INDEX;
            }
            builder = ReactInstanceManager.builder()
                    .setApplication(application)
                    .setJSBundleFile(bundlePath)
                    .setJSMainModulePath("index")
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
        }
        // The extra package from BRNReactManager is appended after the fixed package set when one
        // is configured.
        ReactPackage pluginPackage = BRNReactManager.newInstance().getDefaultReactPackage();

        if (pluginPackage != null) {
            builder.addPackage(pluginPackage);
        }
        //设置异常处理类
        HashMap<String, String> map = new HashMap<>();
        // Errors from the common manager are always tagged moduleName and appName "common" and
        // version "0.0", whatever file was loaded.
        map.put("moduleName", "common");
        map.put("appName", "common");
        map.put("moduleVersion", "0.0");
        final BRNExceptionHandler exceptionHandler = new BRNExceptionHandler(map);
        // The handler is installed only for release bundles; otherwise developer support is
        // switched on instead.
        if (RNConfig.USE_RELEASE_BUNDLE) {
            builder.setNativeModuleCallExceptionHandler(exceptionHandler);
        }
        final ReactInstanceManager instanceManager = builder.setUseDeveloperSupport(!RNConfig.USE_RELEASE_BUNDLE)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
        // The listener is registered before createReactContextInBackground, so it is in place when
        // context creation starts.
        instanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                if (null != callback) {
                  callback.onInitialized(instanceManager);
                }
            }
        });
        // The caller's bundle info is attached before the context is created.
        instanceManager.setBundleInfo(bundleInfo);
        instanceManager.createReactContextInBackground();
        PreloadBundle preloadBundle = new PreloadBundle(instanceManager, exceptionHandler, land);
        // Only needCache calls store the result. loadCommon passes false, so its managers are
        // never cached and never handed out by getPreloadCommon.
        if (needCache) {
            if (type == COMMON_ASSET) {
                mCommonFromAsset = preloadBundle;
            } else if (type == COMMON_FILE) {
                mCommonFromFile = preloadBundle;
            }
        }
        return preloadBundle;
    }

    /**
     * Always builds a fresh, uncached manager, reporting failure through callback and a null
     * return.
     */
    public static PreloadBundle loadCommon(Application application, int type, final ReactInitialCallback callback, String fileName, Bundle bundleInfo, boolean land) {
        return preloadCommon(application, type, false,callback, fileName, bundleInfo, land);
    }

    /**
     * Does nothing unless BUNDLE_MODE is 3. With clearCache, the slot for type has its manager
     * destroyed, its current context torn down and the slot emptied before a new preload is built.
     * The result is cached without a callback.
     */
    public static void preloadCommon(Application application, int type, boolean land, boolean clearCache) {
        if (RNConfig.BUNDLE_MODE != 3) {
            return;
        }
        if (clearCache) {
            if (type == COMMON_ASSET) {
                if (null != mCommonFromAsset && null != mCommonFromAsset.instanceManager) {
                    mCommonFromAsset.instanceManager.destroy();
                    mCommonFromAsset.instanceManager.tearDownReactContext(mCommonFromAsset.instanceManager.getCurrentReactContext());
                    mCommonFromAsset = null;
                }
            } else if (type == COMMON_FILE) {
                if (null != mCommonFromFile && null != mCommonFromFile.instanceManager) {
                    mCommonFromFile.instanceManager.destroy();
                    mCommonFromFile.instanceManager.tearDownReactContext(mCommonFromFile.instanceManager.getCurrentReactContext());
                    mCommonFromFile = null;
                }
            }
        }
        String currentCommon = RNConfig.RN_FILE_COMMON_PATH;
        // The module directory is RN_FILE_COMMON_MODULE when set, else RN_FILE_COMMON_PATH.
        if (!TextUtils.isEmpty(RNConfig.RN_FILE_COMMON_MODULE)) {
            currentCommon = RNConfig.RN_FILE_COMMON_MODULE;
        }
        String fileName = "";
        String version = "0.0";
        // Expects a map shaped as modules -> common -> fileName/version. Absent or empty values
        // keep "" and "0.0". For example, {"modules":{"common":{"fileName":"c1","version":"2.1"}}}
        // loads c1.bundle with commonVersion 2.1.
        HashMap<String, Object> jsonMap = RNUtil.getBundleInfo(application, currentCommon);
        HashMap<String, HashMap<String, Object>> modules = null;
        if (null != jsonMap) {
            modules = (HashMap<String, HashMap<String, Object>>) jsonMap.get("modules");
        }
        if (null != modules) {
            HashMap<String, Object> commonApp = null;
            if (null != modules){
                commonApp = modules.get("common");
            }
            if (null != commonApp){
                if (commonApp.containsKey("fileName")) {
                    String fileNamePossible = (String) commonApp.get("fileName");
                    if (!TextUtils.isEmpty(fileNamePossible)) {
                        fileName = fileNamePossible;
                    }
                }
                if (commonApp.containsKey("version")) {
                    String versionPossible = (String) commonApp.get("version");
                    if (!TextUtils.isEmpty(versionPossible)) {
                        version = versionPossible;
                    }
                }
            }
        }
        // commonVersion and module travel with the manager through setBundleInfo.
        Bundle bundleInfo = new Bundle();
        bundleInfo.putString("commonVersion", version);
        bundleInfo.putString("module", currentCommon);
        // needCache is true, so when clearCache is false and the slot is still filled, the
        // existing preload is kept and nothing is rebuilt.
        preloadCommon(application, type, true, null, fileName, bundleInfo, land);
    }

    /**
     * Returns the cached preload only if it has a manager, its land flag equals land and its
     * context creation has started. The slot is then emptied, so each preload is given out at most
     * once. A mismatch returns null and leaves the slot in place.
     */
    public static PreloadBundle getPreloadCommon(Application application, int type, boolean land) {
        PreloadBundle preloadBundle = null;
        if (type == COMMON_ASSET) {
            preloadBundle = mCommonFromAsset;
        } else if (type == COMMON_FILE) {
            preloadBundle = mCommonFromFile;
        }
        if (null == preloadBundle) {
            return null;
        }
        if (null != preloadBundle.instanceManager &&
                preloadBundle.mLand == land &&
                preloadBundle.instanceManager.hasStartedCreatingInitialContext()) {
            if (type == COMMON_ASSET) {
                mCommonFromAsset = null;
            } else if (type == COMMON_FILE) {
                mCommonFromFile = null;
            }
            return preloadBundle;
        }
        return null;
    }

    /**
     * Resolves the manager's CatalystInstance and forwards its arguments positionally to the other
     * overload. It returns false when the manager or its current context is null.
     */
    public static boolean loadBusiness(ReactInstanceManager instanceManager, String app, String appFileName, String moduleVersion, Bundle bundleInfo, Context context) {
        CatalystInstance catalystInstance = getCatalystInstance(instanceManager);
        if (null == catalystInstance) {
            return false;
        }
        return loadBusiness(catalystInstance, app, appFileName, moduleVersion, bundleInfo, context, instanceManager.getCurrentReactContext());
    }

    /**
     * Chooses the source from the instance's source URL: one starting with "/data" means the base
     * was loaded from disk, so the business bundle is looked up on disk; any other URL means
     * assets. Either way the file is <moduleVersion>.bundle in the module directory. Load start,
     * finish and elapsed milliseconds go to the performance monitor. A failed check returns false
     * after the start report.
     */
    public static boolean loadBusiness(CatalystInstance catalystInstance, String module, String app, String moduleVersion, Bundle bundleInfo, Context context, ReactContext reactContext) {

        String version = "0.0";

        if (null != bundleInfo) {
          // The version for the reports comes from bundleInfo and defaults to "0.0".
          version = bundleInfo.getString("bundleVerion", "0.0");
        }
        RNPerformanceMonitorUtils.reportSubBundleLoad(moduleVersion, version);
        long startTime = System.currentTimeMillis();
        boolean loadFromAsset = true;
        if (catalystInstance.getSourceURL().startsWith("/data")) {
            loadFromAsset = false;
            // moduleVersion acts as the file name here, so only <module
            // path>/<moduleVersion>.bundle is checked; app only has to be non-empty.
            if(!checkNativeBundleExist(module,app,moduleVersion)) {
                return false;
            }
        } else {
            if (!checkAssetBundleExist(context, module, app, moduleVersion)) {
                return false;
            }
        }
        if (loadFromAsset) {
            String bundlePath = "react" + File.separator + module + File.separator + moduleVersion + ".bundle";
            // Asset scripts are loaded asynchronously, and JS is told the asset path of the
            // bundle.
            loadScriptFromAsset(context, catalystInstance, bundlePath, false);
            setJsBundleAssetPath(reactContext, bundlePath);
        } else {
            String pluginPath = RNConfig.getModulePath(module);
            if (TextUtils.isEmpty(pluginPath)) {
                return false;
            }
            String bundlePath = pluginPath + File.separator + moduleVersion + ".bundle";
            // The file path serves as both the file to read and the source URL. The event that
            // follows sends the module directory, not the bundle file.
            loadScriptFromFile(bundlePath, catalystInstance, bundlePath, false);
            setJsBundleAssetPath(reactContext, pluginPath);
        }
        RNPerformanceMonitorUtils.reportSubBundleLoadFinish(
            moduleVersion,
            version,
            System.currentTimeMillis() - startTime,
            1
        );
        return true;
    }

    /**
     * Emits "sm-bundle-changed" with the path to JS through the device event emitter. reactContext
     * is dereferenced directly.
     */
    public static void setJsBundleAssetPath(ReactContext reactContext, String path) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("sm-bundle-changed", path);
    }

    private static void loadScriptFromAsset(Context ctx,
                                     CatalystInstance catalystInstance,
                                     String assetURL,
                                     boolean loadSynchronously) {
        BridgeUtil.loadScriptFromAsset(ctx, catalystInstance, assetURL, loadSynchronously);
    }

    private static void loadScriptFromFile(String fileName, CatalystInstance catalystInstance, String sourceURL, boolean loadSynchronously) {
        BridgeUtil.loadScriptFromFile(fileName, catalystInstance, sourceURL, loadSynchronously);
    }

    /**
     * Logs and returns null when there is no manager or no current context yet, for example before
     * background context creation finishes.
     */
    public static  CatalystInstance getCatalystInstance(ReactInstanceManager instanceManager) {
        if (null == instanceManager) {
            BRNLogger.e(TAG, "manager is null!!");
            return null;
        }
        ReactContext context = instanceManager.getCurrentReactContext();
        if (null == context) {
            BRNLogger.e(TAG, "context is null!!");
            return null;
        }
        CatalystInstance catalystInstance = context.getCatalystInstance();
        return catalystInstance;
    }

    /**
     * True only for an existing regular file longer than zero bytes at <module path of
     * currentApp>/<fileName or currentAppCom>.bundle. For example ("shop","main","") checks
     * <path>/main.bundle, and a fileName of "v2" checks <path>/v2.bundle. Both names must be
     * non-empty even when fileName replaces currentAppCom.
     */
    public static boolean checkNativeBundleExist(String currentApp, String currentAppCom, String fileName) {
        if (TextUtils.isEmpty(currentApp) || TextUtils.isEmpty(currentAppCom)) {
            return false;
        }
        if (!TextUtils.isEmpty(fileName)) {
            currentAppCom = fileName;
        }
        String pluginPath = RNConfig.getModulePath(currentApp);
        if (TextUtils.isEmpty(pluginPath)) {
            return false;
        }
        String bundlePath = pluginPath + File.separator + currentAppCom + ".bundle";
        File file = new File(bundlePath);
        if (file.exists() && file.isFile() && file.length() > 0) {
            return true;
        }
        return false;
    }

    /****
     *
     * 如果arr[0]为true表示存在.bundle文件
     * 如果arr[1]为true表示存在bundle.json文件
     *
     */
    public static boolean[] checkNativeBundleInfo(String currentApp) {
        if (TextUtils.isEmpty(currentApp)) {
            return new boolean[]{false, false};
        }
        String pluginPath = RNConfig.getModulePath(currentApp);
        if (TextUtils.isEmpty(pluginPath)) {
            return new boolean[]{false, false};
        }
        // list() returns null when the path is not a readable directory, which yields both flags
        // false.
        File file = new File(pluginPath);
        String[] fileNames = file.list();
        if (null == fileNames || file.length() < 1) {
            return new boolean[]{false ,false};
        }
        boolean[] arr = new boolean[2];
        //arr[0]表示有bundle文件，arr[1]表示有bundle.json文件
        arr[0] = false;
        arr[1] = false;
        // Any entry ending in .bundle sets the first flag; only an exact "bundle.json" sets the
        // second.
        for (int i = 0; i < fileNames.length; i++) {
            if (null != fileNames[i] && fileNames[i].endsWith(".bundle")) {
                arr[0] = true;
            }
            if ("bundle.json".equals(fileNames[i])) {
                arr[1] = true;
            }
        }
        return arr;
    }

    /****
     *
     * 如果arr[0]为true表示存在.bundle文件
     * 如果arr[1]为true表示存在bundle.json文件
     *
     */
    public static boolean[] checkAssetBundleInfo(Context context, String currentApp) {
        if (TextUtils.isEmpty(currentApp)) {
            return new boolean[]{false, false};
        }
        try {
            // AssetManager.list throws IOException on failure; it is caught below, so the result
            // is both flags false.
            String[] fileNames = context.getResources().getAssets().list("react" + File.separator + currentApp);
            if (fileNames.length <= 0) {
                return new boolean[]{false, false};
            }
            //arr[0]表示有bundle文件，arr[1]表示有bundle.json文件
            boolean[] arr = new boolean[2];
            for (String name : fileNames) {
                if ("bundle.json".equals(name)) {
                    arr[1] = true;
                }
                if (null != name && name.endsWith(".bundle")) {
                    arr[0] = true;
                }
            }
            return arr;
        } catch (IOException e) {

        }
        return new boolean[]{false, false};
    }

    /**
     * Same lookup and result as checkNativeBundleExist.
     */
    public static boolean checkNativeBundleNotEmpty(String currentApp, String currentAppCom, String fileName) {
        if (TextUtils.isEmpty(currentApp) || TextUtils.isEmpty(currentAppCom)) {
            return false;
        }
        if (!TextUtils.isEmpty(fileName)) {
            currentAppCom = fileName;
        }
        String pluginPath = RNConfig.getModulePath(currentApp);
        if (TextUtils.isEmpty(pluginPath)) {
            return false;
        }
        String bundlePath = pluginPath + File.separator + currentAppCom + ".bundle";
        File file = new File(bundlePath);
        if (file.exists() && file.isFile() && file.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Matches an asset named exactly <fileName or currentAppCom>.bundle in react/<currentApp>. An
     * empty listing or an IOException gives false.
     */
    public static boolean checkAssetBundleExist(Context context, String currentApp, String currentAppCom, String fileName) {
        if (TextUtils.isEmpty(currentApp) || TextUtils.isEmpty(currentAppCom)) {
            return false;
        }
        if (!TextUtils.isEmpty(fileName)) {
            currentAppCom = fileName;
        }
        try {
            String[] fileNames = context.getResources().getAssets().list("react" + File.separator + currentApp);
            if (fileNames.length <= 0) {
                return false;
            }
            for (String name : fileNames) {
                if ((currentAppCom + ".bundle").equals(name)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
        }
        return false;
    }


    /**
     * True only when bundle.json is listed directly in react/<currentApp>.
     */
    public static boolean checkAssetBundleVersionExist(Context context, String currentApp) {
        if (TextUtils.isEmpty(currentApp)) {
            return false;
        }
        try {
            String[] fileNames = context.getResources().getAssets().list("react" + File.separator + currentApp);
            if (fileNames.length <= 0) {
                return false;
            }
            for (String name : fileNames) {
                if ("bundle.json".equals(name)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Prefers an on-disk bundle and falls back to assets. If neither exists, release builds return
     * null, while debug builds still try the disk path so developer support can serve the bundle.
     * For example, disk missing with the asset present loads from assets.
     */
    public static PreloadBundle loadFullpack(Activity activity, final String app, final String appFileName, final String moduleVersion, boolean land) {
        boolean isAssetBundle = false;
        if(!checkNativeBundleExist(app, appFileName, moduleVersion)) {
            if (checkAssetBundleExist(activity, app, appFileName, moduleVersion)) {
                isAssetBundle = true;
            } else if (RNConfig.USE_RELEASE_BUNDLE) {
                return null;
            } else {
                isAssetBundle = false;
            }
        }
        return initBundle(activity, isAssetBundle, app, appFileName, moduleVersion, land);
    }

    /**
     * Builds a manager bound to the activity but does not start its context. An empty
     * moduleVersion is replaced by appFileName, so the loaded file is <moduleVersion>.bundle in
     * either source.
     */
    private static PreloadBundle initBundle(Activity activity, boolean isAssetBundle, String app, String appFileName, String moduleVersion, boolean land) {
        if (TextUtils.isEmpty(moduleVersion)) {
            moduleVersion = appFileName;
        }

        ReactInstanceManagerBuilder builder = null;
        if (isAssetBundle) {
            builder = ReactInstanceManager.builder()
                    .setApplication(activity.getApplication())
                    .setBundleAssetName("react" + File.separator + app + File.separator + moduleVersion + ".bundle")
                    .setJSMainModulePath("index")
                    .setCurrentActivity(activity)
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
            if (BRNReactManager.newInstance().getDefaultReactPackage() != null) {
                builder.addPackage(BRNReactManager.newInstance().getDefaultReactPackage());
            }
        } else {
            String pluginPath = RNConfig.getModulePath(app);
            if (TextUtils.isEmpty(pluginPath)) {
                // In debug, a missing module path becomes "", giving a bundle path of
                // /<moduleVersion>.bundle.
                if (RNConfig.USE_RELEASE_BUNDLE) {
                    return null;
                } else {
                    pluginPath = "";
                }
            }
            String bundlePath = pluginPath + File.separator + moduleVersion + ".bundle";
            builder = ReactInstanceManager.builder()
                    .setApplication(activity.getApplication())
                    .setJSBundleFile(bundlePath)
                    .setJSMainModulePath("index")
                    .setCurrentActivity(activity)
                    .addPackage(new ReactVideoPackage())
                    .addPackage(new RNGestureHandlerPackage())
                    .addPackage(new MainReactPackage())
                    .addPackage(new BRNReactPackage());
            if (BRNReactManager.newInstance().getDefaultReactPackage() != null) {
                builder.addPackage(BRNReactManager.newInstance().getDefaultReactPackage());
            }
        }
        BRNBundleInfo bundleInfo = null;
        try {
            // Any exception while reading plugin info leaves the reported version at "0.0".
            bundleInfo = BundleInfoFormat.getPluginVersion(activity, appFileName, isAssetBundle);
        } catch (Exception e) {
        }
        String version =bundleInfo != null ? bundleInfo.version : "0.0";
        //设置异常处理类
        HashMap<String, String> map = new HashMap<>();
        // Here moduleName carries appFileName and appName carries moduleVersion.
        map.put("moduleName", appFileName);
        map.put("appName", moduleVersion);
        map.put("moduleVersion", version);
        BRNExceptionHandler exceptionHandler = new BRNExceptionHandler(map);
        if (RNConfig.USE_RELEASE_BUNDLE) {
            builder.setNativeModuleCallExceptionHandler(exceptionHandler);
        }
        ReactInstanceManager instanceManager = builder.setUseDeveloperSupport(!RNConfig.USE_RELEASE_BUNDLE)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
        PreloadBundle preloadBundle = new PreloadBundle(instanceManager, exceptionHandler, land);
        return preloadBundle;
    }

    /**
     * Holds a manager together with its exception handler and the land flag that getPreloadCommon
     * matches against.
     */
    public static class PreloadBundle {
        public ReactInstanceManager instanceManager;
        public BRNExceptionHandler exceptionHandler;
        /**
         * The constructor always overwrites this default.
         */
        public boolean mLand = true;

        public PreloadBundle(final ReactInstanceManager instanceManager, BRNExceptionHandler exceptionHandler, boolean land) {
            this.instanceManager = instanceManager;
            this.exceptionHandler = exceptionHandler;
            this.mLand = land;
        }
    }
}
