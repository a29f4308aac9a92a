/*
 * Builds and tears down the React Native root view for one page, choosing how its JavaScript is
 * loaded. There are four loading paths: a direct full-pack load in non-release builds, a cached
 * full pack, a cached common context reused after a version-range check, or a freshly loaded
 * common context followed by a business bundle. Every path ends in initView(ReactInstanceManager,
 * ...), which reports timings, adds notch tracking and starts the app. Failures from any path, and
 * later exceptions, go through handleError. The setters must run before setupLayout because
 * reports and errorHandle read their values, and ondestory reads the type chosen by setupLayout to
 * decide what to preload next.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.bytedance.react.framework.GReactNativeActivityPortrait;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.modules.NotchScreenModule;
import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.VersionCompareUtils;
import com.bytedance.react.framework.utils.notchutil.INotchScreen;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.facebook.react.BaseReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.JavascriptException;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields set by setupLayout, such as type, mLand and the instance manager, stay in place until
 * ondestory reads or clears them, so one instance serves one open/close cycle of a page.
 */
public class BRNLayoutInit {
    private static final String TAG = "BRNLayoutInit";

    /**
     * Created only in window mode after the React context initializes, and kept so ondestory can
     * remove it from the window's decor view.
     */
    View.OnLayoutChangeListener mLayoutChangeListener;
    /**
     * Codes sent to rnLoadFailMonitor: errorHandle uses degradePassiveError when it falls back to
     * the web page, and degradeErrorPage when there is no fallback URL.
     */
    public static final int degradePassiveError = -1;
    public static final int degradeActiveError = -2;
    public static final int degradeErrorPage = -3;
    ReactInstanceManager mReactInstanceManager = null;
    private IBRNWindow mBRNWindow;
    /**
     * Stays -1 on the non-release path or on an early failure; otherwise setupLayout sets 0 (asset
     * full pack), 1 (asset split), 2 (file full pack) or 3 (file split), and ondestory preloads to
     * match.
     */
    private int type = -1;
    private boolean modeAsset = false;
    /**
     * Orientation passed to every load and preload call so that cached instance managers are
     * looked up for the same orientation; only a clear landscape or portrait configuration changes
     * the default.
     */
    private boolean mLand = true;
    private boolean mWindowMode = false;
    private ReactRootView mReactRootView;
    private String mModuleName;
    private Bundle mParams = null;
    private String mRNUrl = "";
    /**
     * -1 means unset; setupLayout fills in the page start time when the caller has not set it, so
     * that elapsed-time reports measure from a real timestamp.
     */
    private long mRNPageStartTime = -1;
    private long mRNBundleStartLoadTime = -1;
    private String mSceneType = "0";
    private String mModuleVersion = "0.0";
    private String mWindowId = "be_null";
    /**
     * When non-empty, errorHandle opens this URL in a web view and finishes the activity instead
     * of showing the error page.
     */
    private String mFallBackUrl;
    private BRNExceptionHandler mBRNExceptionHandler;
    /**
     * Last known display rotation and notch info, compared on each layout change so that notch
     * updates are emitted only when something actually changed.
     */
    private int mWindowRotation;
    private INotchScreen.NotchScreenInfo mNotchScreenInfo;
    /**
     * Set by every handleError run; ondestory skips re-preloading the page's view after an error.
     */
    private boolean hadError = false;

    public BRNLayoutInit() {

    }

    public BRNLayoutInit(boolean windowMode, IBRNWindow brnWindow) {
        mWindowMode = windowMode;
        mBRNWindow = brnWindow;
    }

    /**
     * Null is stored as an empty string so the monitoring reports never receive null.
     */
    public void setRNUrl(String rnUrl) {
        if (rnUrl != null) {
            mRNUrl = rnUrl;
        } else {
            mRNUrl = "";
        }
    }

    public void setRNPageStartTime(long time) {
        mRNPageStartTime = time;
    }

    /**
     * Null falls back to scene type "0", which is the same as the field's default.
     */
    public void setSceneType(String sceneType) {
        if (sceneType != null) {
            mSceneType = sceneType;
        } else {
            mSceneType = "0";
        }
    }

    public void setupLayout(String bundleUrl, final String moduleName, String commonPath, String businessPath, final Bundle commonInfo, int buildMode, final Activity activity, final Bundle v, final String appName) {
        // The caller's bundle is reused and mutated (buildType, isPreload, moduleName and others
        // are put into it), and mParams keeps the same object, so handleError later forwards these
        // flags with the error.
        mParams = v;
        if (mParams == null) {
            mParams = new Bundle();
        }
        final Bundle params = mParams;
        // On an unsupported device the error is reported and nothing is loaded; type stays -1.
        if (!RNUtil.isSupportRN()) {
            handleError(activity, new RNNotSupportException());
            return;
        }

        // Non-release builds on Android M and above open the overlay-permission settings screen
        // when the permission is missing; loading continues without waiting for the user.
        if (!RNConfig.USE_RELEASE_BUNDLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity != null && !Settings.canDrawOverlays(activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    activity.startActivity(intent);
                }
            }
        }

        // The non-release path loads the full pack directly, with no cache, no orientation
        // detection and no type selection.
        if (!RNConfig.USE_RELEASE_BUNDLE) {
            mModuleName = moduleName;
            mRNBundleStartLoadTime = System.currentTimeMillis();
            initView(activity, bundleUrl, moduleName, commonPath, commonInfo, params, appName);
        } else {
            if (activity instanceof GReactNativeActivityPortrait) {
                mLand = false;
            } else {
                // Orientations other than landscape or portrait leave mLand at its previous value
                // (true by default).
                int orient = activity.getResources().getConfiguration().orientation;
                if (orient == Configuration.ORIENTATION_LANDSCAPE) {
                    mLand = true;
                } else if (orient == Configuration.ORIENTATION_PORTRAIT) {
                    mLand = false;
                }
            }
            mModuleName = moduleName;
            // buildMode 2 selects asset bundles; the asset mode splits when split mode is
            // configured or a business path is given.
            modeAsset = buildMode == 2;
            if (modeAsset) {
                if (RNConfig.ASSET_SPLIT_MODE || !TextUtils.isEmpty(businessPath)) {
                    type = 1;
                } else {
                    type = 0;
                }
            } else {
                // Before any type is chosen, a missing native bundle is reported with existence
                // flag 0 and handled as a load failure.
                if (!BRNLoaderManager.checkNativeBundleNotEmpty(bundleUrl, moduleName, commonPath)) {
                    RNPerformanceMonitorUtils.reportBundleExist(mSceneType, mModuleVersion, mModuleName, mRNUrl, 0);
                    handleError(activity, new BundleLoadFailException());
                    return;
                }
                // BUNDLE_MODE 1 or 2 uses a full pack only when no business path is given; any
                // other mode always uses the split file type 3.
                if (RNConfig.BUNDLE_MODE == 1 || RNConfig.BUNDLE_MODE == 2) {
                    if (!TextUtils.isEmpty(businessPath)) {
                        type = 3;
                    } else {
                        type = 2;
                    }
                } else {
                    type = 3;
                }
            }
            if (params != null) {
                // Version and window id default to "0.0" and "be_null", and these values label
                // every later report and scene event.
                mModuleVersion = params.getString("moduleVersion", "0.0");
                mWindowId = params.getString("windowId", "be_null");
            } else {
                mModuleVersion = "0.0";
            }
            BRNManager.newInstance().logSceneEvent("rn_page_open", mModuleName + "&" + mWindowId);
            BRNManager.newInstance().logMemoryUsage();
            // The bundle load clock restarts here; a page start time the caller did not set
            // becomes now, so the init-start report then shows an elapsed time of about 0 ms.
            mRNBundleStartLoadTime = System.currentTimeMillis();
            if (mRNPageStartTime < 0) {
                mRNPageStartTime = System.currentTimeMillis();
            }
            RNPerformanceMonitorUtils.reportRNViewInitStart(mSceneType, mModuleVersion, moduleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);
            RNPerformanceMonitorUtils.reportBundleLoad(mModuleVersion, mModuleName);

            // For full-pack types, a cached manager for this module and orientation is reused when
            // present; otherwise initView(Activity, ...) loads one, and isPreload records which
            // happened.
            if (type == 0 || type == 2) {
                BRNLoaderManager.PreloadBundle bundle = BRNPreloadFullPack.newInstance().getInstanceManager(moduleName, mLand);
                if (bundle != null) {
                    mReactInstanceManager = bundle.instanceManager;
                }
                params.putInt("buildType", 1);
                if (mReactInstanceManager == null) {
                    params.putBoolean("isPreload", false);
                    RNPerformanceMonitorUtils.reportBundlePreload(mModuleVersion, mModuleName, 0);
                    initView(activity, bundleUrl, moduleName, commonPath, commonInfo, params, appName);
                } else {
                    params.putBoolean("isPreload", true);
                    RNPerformanceMonitorUtils.reportBundlePreload(mModuleVersion, mModuleName, 1);
                    Log.e("kris", "here get preload package" + moduleName);
                    initView(mReactInstanceManager, activity, bundleUrl, moduleName, commonPath, commonInfo, params, appName);
                    // The view has already been started at this point. A handler that captured an
                    // exception during preloading reports it now and stops; otherwise future
                    // exceptions are routed to handleError.
                    if (bundle != null && bundle.exceptionHandler != null) {
                        bundle.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                        BRNExceptionHandler handler = bundle.exceptionHandler;
                        if (handler.mHashHappend) {
                            handleError(activity, handler.mException);
                            return;
                        }
                        handler.setBRNExceptionLisener(new BRNExceptionLisener() {
                            @Override
                            public void onExcepton(Exception e) {
                                handleError(activity, e);
                            }
                        });
                        mBRNExceptionHandler = handler;
                    }
                }
            } else if (type == 1 || type == 3) {
                // Split types use common source 1 (file) unless in asset mode, which uses 0; the
                // same mapping decides which common context ondestory preloads.
                params.putInt("buildType", 2);
                final boolean fullPack = !modeAsset;
                final BRNLoaderManager.PreloadBundle bundle = BRNLoaderManager.getPreloadCommon(activity.getApplication(), fullPack ? 1 : 0, mLand);
                boolean isNeedSplicingJS = true;
                // A cached common context is considered only when its handler has not recorded an
                // exception; otherwise the code falls through to a fresh loadCommon.
                if (bundle != null && bundle.instanceManager != null && bundle.exceptionHandler != null && !bundle.exceptionHandler.mHashHappend) {
                    ReactInstanceManager instanceManager = bundle.instanceManager;
                    Bundle common = instanceManager.getBundleInfo();
                    // When either the cached bundle info or commonInfo is null, no version check
                    // is done and the cache counts as compatible.
                    if (common != null && commonInfo != null) {
                        String preloadVersion = getCommonVersion(common);
                        String[] newDependency = getCommonDependency(commonInfo, moduleName);
                        // Compatibility check: the cached common version must lie in the module's
                        // [min, max] range. For example, cached 1.2.0 against a range of 1.0.0 to
                        // 1.1.9 compares above the maximum, so the cache is discarded. Bounds come
                        // from commonInfo, or from the bundle's own metadata when either bound is
                        // "0.0"; an unknown version or both bounds "0.0" counts as compatible.
                        if (!"0.0".equals(preloadVersion)) {
                            String minVersion = newDependency[0];
                            String maxVersion = newDependency[1];
                            if ("0.0".equals(minVersion) || "0.0".equals(maxVersion)) {
                                String[] oldDependency = parseBundleInfo(activity, bundleUrl, moduleName);
                                minVersion = oldDependency[0];
                                maxVersion = oldDependency[1];
                            }
                            if (!("0.0".equals(minVersion) && "0.0".equals(maxVersion))) {
                                if ((VersionCompareUtils.compareVersion(preloadVersion, minVersion) < 0
                                        || VersionCompareUtils.compareVersion(preloadVersion, maxVersion) > 0)) {
                                    isNeedSplicingJS = false;
                                } else {
                                    isNeedSplicingJS = true;
                                }
                            } else {
                                isNeedSplicingJS = true;
                            }
                        } else {
                            isNeedSplicingJS = true;
                        }
                    }

                    if (!isNeedSplicingJS) {
                        // An incompatible cached context is destroyed and its React context torn
                        // down; execution then continues to the fresh common load below.
                        instanceManager.destroy();
                        instanceManager.tearDownReactContext(instanceManager.getCurrentReactContext());
                    } else {
                        // A compatible cache is used only if it has begun creating its context;
                        // otherwise it is left untouched and a fresh common context is loaded
                        // instead.
                        if (instanceManager.hasStartedCreatingInitialContext()) {
                            mReactInstanceManager = instanceManager;
                            params.putBoolean("isPreload", true);
                            loadSplitPakage(instanceManager, bundleUrl, moduleName, commonPath, commonInfo, activity, params, appName);
                            if (bundle != null && bundle.exceptionHandler != null) {
                                bundle.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                                BRNExceptionHandler handler = bundle.exceptionHandler;
                                if (handler.mHashHappend) {
                                    handleError(activity, handler.mException);
                                    return;
                                }
                                handler.setBRNExceptionLisener(new BRNExceptionLisener() {
                                    @Override
                                    public void onExcepton(Exception e) {
                                        handleError(activity, e);
                                    }
                                });
                                mBRNExceptionHandler = handler;
                            }
                            // Returning here keeps the fresh-load path below from also running and
                            // replacing the manager.
                            return;
                        }
                    }
                }
                // Fresh load: once the common context is ready, onInitialized records the manager
                // and loads the business bundle on the UI thread, while onfailed goes through
                // errorHandle to the fallback URL or the error page.
                params.putBoolean("isPreload", false);
                final Bundle finalParams = params;
                BRNLoaderManager.PreloadBundle reactContextBundle = BRNLoaderManager.loadCommon(activity.getApplication(), fullPack ? 1 : 0, new ReactInitialCallback() {
                    @Override
                    public void onInitialized(ReactInstanceManager instanceManager) {
                        mReactInstanceManager = instanceManager;
                        loadSplitPakage(instanceManager, bundleUrl, moduleName, commonPath, commonInfo, activity, finalParams, appName);
                    }

                    @Override
                    public void onfailed() {
                        errorHandle(activity);
                    }
                }, businessPath, commonInfo, mLand);
                // The manager and handler are also taken from the returned bundle, so exception
                // routing is attached right away, without waiting for onInitialized.
                if (reactContextBundle != null) {
                    mReactInstanceManager = reactContextBundle.instanceManager;
                }
                if (reactContextBundle != null && reactContextBundle.exceptionHandler != null) {
                    reactContextBundle.exceptionHandler.updateVersionCode(mModuleVersion, moduleName);
                    BRNExceptionHandler handler = reactContextBundle.exceptionHandler;
                    if (handler.mHashHappend) {
                        handleError(activity, handler.mException);
                        return;
                    }
                    handler.setBRNExceptionLisener(new BRNExceptionLisener() {
                        @Override
                        public void onExcepton(Exception e) {
                            handleError(activity, e);
                        }
                    });
                    mBRNExceptionHandler = handler;
                }
            }
        }
    }

    /**
     * "0.0" acts as the "unknown" marker; an empty or null bundle, or a missing key, yields it,
     * and setupLayout then skips the range check.
     */
    public String getCommonVersion(Bundle common) {
        if (common == null || common.size() == 0) {
            return "0.0";
        }
        return common.getString("commonVersion", "0.0");
    }


    public String[] parseBundleInfo(Context context, String commonUrl, String moduleName) {
        // Walks the metadata map from modules to this module's name to dependence, and returns
        // {min, max} only when both keys exist; any missing level gives {"0.0", "0.0"}. The
        // unchecked casts throw ClassCastException if those entries hold other types.
        HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(context, commonUrl);
        if (bundleInfo == null) {
            return new String[]{"0.0", "0.0"};
        }
        String[] depInfo;
        depInfo = new String[]{"0.0", "0.0"};
        if (bundleInfo != null && bundleInfo.containsKey("modules")) {
            HashMap<String, Object> modulesMap = (HashMap<String, Object>) bundleInfo.get("modules");
            if (modulesMap != null) {
                HashMap<String, Object> moduleMap = (HashMap<String, Object>) modulesMap.get(moduleName);
                if (moduleMap != null) {
                    if (moduleMap.containsKey("dependence")) {
                        HashMap<String, String> dependenceMap = (HashMap<String, String>) moduleMap.get("dependence");
                        if (dependenceMap != null && dependenceMap.size() > 1) {
                            if (dependenceMap.containsKey("minVersion") && dependenceMap.containsKey("maxVersion")) {
                                depInfo = new String[]{dependenceMap.get("minVersion"), dependenceMap.get("maxVersion")};
                            }
                        }
                    }
                }
            }
        }
        return depInfo;
    }

    /**
     * The bounds apply only when commonInfo names the same module; a mismatch or an empty name
     * returns {"0.0", "0.0"}, which makes setupLayout read the bundle metadata instead. The result
     * is ordered min first, then max.
     */
    public String[] getCommonDependency(Bundle commonBundleInfo, String moduleName) {
        if (commonBundleInfo == null) {
            return new String[]{"0.0", "0.0"};
        }
        String depModuleName = commonBundleInfo.getString("moduleName", "");
        if (TextUtils.isEmpty(depModuleName) || !depModuleName.equals(moduleName)) {
            return new String[]{"0.0", "0.0"};
        }
        String maxVersion = commonBundleInfo.getString("maxVersion", "0.0");
        String minVersion = commonBundleInfo.getString("minVersion", "0.0");
        return new String[]{minVersion, maxVersion};
    }

    /**
     * Called by ondestory before the manager is destroyed, so that neither the stored handler nor
     * the native-module exception hook keeps pointing at this closing page.
     */
    public void clearExceptionHandler() {
        if (mBRNExceptionHandler != null) {
            mBRNExceptionHandler.clearStatus();
        }
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
            mReactInstanceManager.getCurrentReactContext().setNativeModuleCallExceptionHandler(null);
        }
    }

    private void loadSplitPakage(final ReactInstanceManager instanceManager, final String bundleUrl, final String moduleName, final String businessPath,
                                 final Bundle v,
                                 final Activity activity,
                                 final Bundle params, final String appName) {
        // Runs on the UI thread because on success it creates and starts the root view. A failed
        // business load goes to errorHandle, and in that case no view is started.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BRNLoaderManager.loadBusiness(instanceManager, bundleUrl, moduleName, businessPath, v, activity)) {
                    RNMonitorUtils.rnLoadSuccessMonitor();
                    Bundle params1 = params;
                    if (params1 == null) {
                        params1 = new Bundle();
                    }
                    // Marks the initial props so the page knows it runs as a business bundle on a
                    // shared common context.
                    params1.putBoolean("isSplitBundle", true);
                    initView(instanceManager, activity, bundleUrl, moduleName, businessPath, v, params1, appName);
                } else {
                    BRNLogger.i(TAG, "loadScript error");
                    errorHandle(activity);
                }
            }
        });
    }

    private void errorHandle(Activity activity) {
        // Uses the fallback web page when a URL was set and finishes the activity; otherwise it
        // shows the normal error flow with a BundleLoadFailException.
        if (!TextUtils.isEmpty(mFallBackUrl)) {
            RNMonitorUtils.rnLoadFailMonitor(degradePassiveError, "degrade h5");
            BRNManager.newInstance().showWebView(activity, mFallBackUrl, "", false);
            activity.finish();
        } else {
            RNMonitorUtils.rnLoadFailMonitor(degradeErrorPage, "error page");
            handleError(activity, new BundleLoadFailException());
        }
    }

    private void handleError(final Activity activity, final Exception e) {
        // With no activity the error is dropped entirely: it is not forwarded and hadError is not
        // set.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Outside debug mode the failing page is closed (the window in window mode, or the
                // activity when it is a BaseReactActivity); in debug mode it stays open. In both
                // modes the error is forwarded together with the page parameters.
                if (!BRNManager.newInstance().isDebug()) {
                    if (mWindowMode) {
                        if (mBRNWindow != null) {
                            mBRNWindow.close();
                        }
                    } else if (activity instanceof BaseReactActivity) {
                        activity.finish();
                    }
                }
                hadError = true;
                BRNManager.newInstance().handleError(e, mParams);
            }
        });
    }

    protected void initView(final Activity activity, String bundleUrl, String moduleName, String commonPath, Bundle commonInfo, Bundle params, String appName) {
        // Loads the whole bundle into a new manager. If its handler already captured an exception,
        // the view is not started and failure code 2001 is reported. A null result is reported as
        // a "Bundle not found" JavascriptException.
        BRNLoaderManager.PreloadBundle reactContextBundle = BRNLoaderManager.loadFullpack(activity, bundleUrl, moduleName, commonPath, mLand);
        if (reactContextBundle != null) {
            final ReactInstanceManager instanceManager = mReactInstanceManager = reactContextBundle.instanceManager;
            BRNExceptionHandler handler = reactContextBundle.exceptionHandler;
            if (handler != null && handler.mHashHappend) {
                handleError(activity, handler.mException);
                RNPerformanceMonitorUtils.reportRNViewInitFailed(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, 2001, "load bundle failed");
            } else {
                if (handler != null) {
                    handler.setBRNExceptionLisener(new BRNExceptionLisener() {
                        @Override
                        public void onExcepton(Exception e) {
                            handleError(activity, e);
                        }
                    });
                }
                initView(instanceManager, activity, bundleUrl, moduleName, commonPath, commonInfo, params, appName);
            }
            // The handler is stored even on failure so that clearExceptionHandler can reset it
            // during ondestory.
            mBRNExceptionHandler = handler;
        } else {
            handleError(activity, new JavascriptException("Bundle not found"));
        }
    }

    /**
     * Both reported durations are measured from mRNBundleStartLoadTime, which setupLayout sets
     * on both the release and non-release paths.
     */
    protected void initView(final ReactInstanceManager instanceManager, final Activity activity, String bundleUrl, String moduleName, String commonPath, Bundle commonInfo, Bundle v, String appName) {
        // Both reports fire before the view starts, so they cover bundle loading only; the TTI
        // report below measures from page start to first display.
        RNPerformanceMonitorUtils.reportRNViewInitSuccess(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNBundleStartLoadTime);
        RNPerformanceMonitorUtils.reportBundleLoadFinish(mModuleVersion, mModuleName, System.currentTimeMillis() - mRNBundleStartLoadTime);
        // A root view supplied through setRootView is reused; a view created here is a plain
        // ReactRootView, so it takes the pre-draw branch rather than the first-display callback.
        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(activity);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q and above could otherwise auto-darken the React content; force dark is
            // turned off for this view.
            mReactRootView.setForceDarkAllowed(false);
        }
        if (mReactRootView instanceof CustomReactRootView) {
            CustomReactRootView reactRootView = ((CustomReactRootView) mReactRootView);
            // Preload-view mode is checked again inside the callback because it reads mParams at
            // display time, and the bundle's contents may have changed by then.
            if (!BRNPreloadViewManager.isPreloadViewMode(mParams)) {
                reactRootView.setFirstDisplayCallback(new CustomReactRootView.OnReactRootViewFirstDisplayCallback() {
                    @Override
                    public void onReactRootViewFirstDisplay() {
                        if (!BRNPreloadViewManager.isPreloadViewMode(mParams)) {
                            RNPerformanceMonitorUtils.reportRNViewInitTTI(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);
                        }
                    }
                });
            }
        } else if (!BRNPreloadViewManager.isPreloadViewMode(mParams)) {
            // A one-shot pre-draw listener removes itself on first use; returning false cancels
            // that single draw pass.
            mReactRootView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (!BRNPreloadViewManager.isPreloadViewMode(mParams)) {
                                RNPerformanceMonitorUtils.reportRNViewInitTTI(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId, System.currentTimeMillis() - mRNPageStartTime);
                            }
                            mReactRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
        }
        // Initial props: the module name, the emulator flag and a version value, all stored as
        // strings; string concatenation turns a null version into "null".
        if (v == null) {
            v = new Bundle();
        }
        Bundle bundle = v;
        if (bundle != null) {
            bundle.putString("moduleName", moduleName);
            bundle.putString("isRnModel", BRNManager.newInstance().isEmulator() + "");
            bundle.putString("gumiho_version", BRNManager.newInstance().getGumihoVersion() + "");
        }
        // Registered before startReactApplication so it can fire once the context initializes, and
        // notch info reaches JavaScript right away.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    // The floating window takes precedence over the activity's window when both
                    // exist.
                    Window window = null;
                    if (mBRNWindow != null) {
                        window = mBRNWindow.getAndroidWindow();
                    } else if (activity != null) {
                        window = activity.getWindow();
                    }
                    mNotchScreenInfo = NotchScreenModule.getNotchScreenInfo(activity, window);
                    NotchScreenModule.emitNotchScreenInfoChanged(context, NotchScreenModule.convertNotchInfo(mNotchScreenInfo));
                    // Window mode only: the rotation is recorded, and the layout listener is added
                    // in a post so that it is attached after the current layout pass.
                    if (mBRNWindow != null && mBRNWindow.getAndroidWindow() != null && mBRNWindow.getAndroidWindow().getDecorView() != null) {
                        mWindowRotation = mBRNWindow.getAndroidWindow().getWindowManager().getDefaultDisplay().getRotation();
                        mBRNWindow.getAndroidWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                mLayoutChangeListener = new View.OnLayoutChangeListener() {
                                    @Override
                                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                        int rotation = mBRNWindow.getAndroidWindow().getWindowManager().getDefaultDisplay().getRotation();
                                        // The stored rotation is updated only when new notch info
                                        // is emitted, so a rotation that leaves the info equal is
                                        // compared again on later layouts.
                                        if (rotation != mWindowRotation) {
                                            INotchScreen.NotchScreenInfo screenInfo = NotchScreenModule.getNotchScreenInfo(activity, mBRNWindow.getAndroidWindow());
                                            if (mNotchScreenInfo == null || !(mNotchScreenInfo.equals(screenInfo))) {
                                                mNotchScreenInfo = screenInfo;
                                                NotchScreenModule.emitNotchScreenInfoChanged(mReactInstanceManager.getCurrentReactContext(), NotchScreenModule.convertNotchInfo(mNotchScreenInfo));
                                                mWindowRotation = rotation;
                                            }
                                        }
                                    }
                                };
                                mBRNWindow.getAndroidWindow().getDecorView().addOnLayoutChangeListener(mLayoutChangeListener);
                            }
                        });
                    }
                }
            });
        }
        // Uses appName as the registered component name and v as the initial props.
        mReactRootView.startReactApplication(instanceManager, appName, v);
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public void showDebugOption() {
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null && mReactInstanceManager.getCurrentReactContext().getCatalystInstance() != null) {
            mReactInstanceManager.getCurrentReactContext().getCatalystInstance().showDebugOption();
        }
    }

    public void setFallBackUrl(String mFallBackUrl) {
        this.mFallBackUrl = mFallBackUrl;
    }

    public void setRootView(ReactRootView mReactRootView) {
        this.mReactRootView = mReactRootView;
    }

    public void ondestory(Activity activity) {
        // Nothing was loaded on an unsupported device, so there is nothing to tear down or report.
        if (!RNUtil.isSupportRN()) {
            return;
        }
        BRNManager.newInstance().logMemoryUsage();
        Log.e("kris destroy", mModuleName + "");
        RNPerformanceMonitorUtils.reportRNViewClose(mSceneType, mModuleVersion, mModuleName, mRNUrl, mWindowId);
        // The listener is removed before the manager is cleared, because its callback reads
        // mReactInstanceManager.
        if (mLayoutChangeListener != null) {
            if (mBRNWindow != null && mBRNWindow.getAndroidWindow() != null && mBRNWindow.getAndroidWindow().getDecorView() != null) {
                mBRNWindow.getAndroidWindow().getDecorView().removeOnLayoutChangeListener(mLayoutChangeListener);
            }
        }
        if (mReactRootView != null && mReactRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mReactRootView.getParent();
            if (parent != null) {
                parent.removeView(mReactRootView);
            }
        }

        clearExceptionHandler();

        if (mReactInstanceManager != null) {
            Log.e("kris", "destroy1");
            // Parameter clearModules equal to "1" releases the module registry: the context is
            // torn down before destroy and resources are released after it.
            boolean shouldReleaseRegistry = mParams != null && "1".equals(mParams.getString("clearModules", "0"));
            mReactInstanceManager.setReleaseRegistry(shouldReleaseRegistry);
            if (shouldReleaseRegistry) {
                mReactInstanceManager.tearDownReactContext(mReactInstanceManager.getCurrentReactContext());
            }
            mReactInstanceManager.detachRootView(mReactRootView);
            mReactInstanceManager.onHostDestroy(activity);
            mReactInstanceManager.destroy();
            if (shouldReleaseRegistry) {
                mReactInstanceManager.releaseResource();
            }
            mReactInstanceManager = null;
        }
        // The root view is unmounted after the manager detaches it, then cleared so it is not
        // reused.
        if (mReactRootView != null) {
            Log.e("kris", "destroy2");
            mReactRootView.unmountReactApplication();
            mReactRootView.removeAllViews();
            mReactRootView.setId(View.NO_ID);
            mReactRootView = null;
        }
        // In preload-view window mode, any preloaded window for this module is closed and its
        // entry removed; a replacement view is preloaded only when this page had no error.
        if (BRNPreloadViewManager.getInstance().needPreload() && mWindowMode) {
            BRNPreloadViewManager.BRNPreloadView view = BRNPreloadViewManager.getInstance().getPreloadView(mModuleName);
            if (view != null && view.windowId != null) {
                BRNWindowManager.closeWindow(activity, view.windowId, new BRNWindowManager.IOperationWindowListener() {
                    @Override
                    public void onOperationResult(boolean result) {
                    }
                });
            }
            BRNPreloadViewManager.getInstance().removePreloadView(mModuleName);
            if (!hadError) {
                BRNPreloadViewManager.getInstance().preloadView(mModuleName, activity);
            }
        } else if (type == 1 && RNConfig.PRELAOD_COMMON) {
            Log.e("kris1", "prelod common asset");
            BRNLoaderManager.preloadCommon(activity.getApplication(), 0, mLand, false);
        } else if (type == 3 && RNConfig.PRELAOD_COMMON) {
            Log.e("kris1", "prelod common file");
            BRNLoaderManager.preloadCommon(activity.getApplication(), 1, mLand, false);
        } else if ((type == 0 || type == 2) && RNConfig.PRELAOD_FULL_PACKAGE) {
            Log.e("kris1", "prelod bussines file mLand:" + mLand);
            BRNPreloadFullPack.newInstance().preloadReact(mModuleName, activity.getApplication(), mLand, false);
        }

        // A new Timer runs the close report 3000 ms later, tagged with the same module&window id
        // used by the open event.
        Timer timer = new Timer();
        timer.schedule(new DelayReportTask(mModuleName + "&" + mWindowId), 3000);
    }

    /**
     * Logs memory, the page-close scene event with its tag, and the scene end, all on the timer's
     * thread.
     */
    private static class DelayReportTask extends TimerTask {
        private String desc;

        public DelayReportTask(String desc) {
            this.desc = desc;
        }

        @Override
        public void run() {
            BRNManager.newInstance().logMemoryUsage();
            BRNManager.newInstance().logSceneEvent("rn_page_close", desc);
            BRNManager.newInstance().logSceneEnd();
        }
    }
}
