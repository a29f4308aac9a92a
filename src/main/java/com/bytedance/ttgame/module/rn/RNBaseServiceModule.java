/*
 * Connects a game to a React Native page runtime through one shared instance. init sets the React
 * feature flags, the native package list, font lookup and Fresco, then starts bundle loading.
 * Later calls store the player's role and server in MarketConfig, fetch activity lists and
 * notification data through BundlePullApi, and open activity URLs as React Native pages or
 * windows. Many public entry points first check the static hasInit flag and report failure to
 * their listener until init has finished, so init must run first. The static newVersion flag
 * chooses between the V3 list and notify requests and the older scene and KV data in almost every
 * flow. Notification polling keeps the last result per id in a shared cache and asks again after a
 * delay while nothing has changed.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.geckox.utils.ResLoadUtils;
import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.react.framework.core.BRNReactPackage;
import com.bytedance.react.framework.core.BRNWindowCallback;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.BundleNotExistException;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.ParamsException;
import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.web.GeckoClientManager;
import com.bytedance.react.framework.web.WebOfflineConfig;
import com.bytedance.ttgame.module.rn.listener.ActivityNotify;
import com.bytedance.ttgame.module.rn.listener.GameInfo;
import com.bytedance.ttgame.module.rn.listener.GumihoActivityListener;
import com.bytedance.ttgame.module.rn.listener.GumihoConfigListener;
import com.bytedance.ttgame.module.rn.listener.GumihoDataListener;
import com.bytedance.ttgame.module.rn.listener.GumihoMarketListener;
import com.bytedance.ttgame.module.rn.listener.GumihoNotifyListener;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;
import com.bytedance.ttgame.module.rn.listener.IRNConfigListener;
import com.bytedance.ttgame.module.rn.listener.RNBaseInterface;
import com.bytedance.ttgame.module.rn.modules.BRNPreFetchModule;
import com.bytedance.ttgame.module.rn.utils.NumberUtil;
import com.bytedance.ttgame.module.rn.utils.RNMonitorUtil;
import com.bytedance.ttgame.rn.api.BundlePullApi;
import com.bytedance.ttgame.rn.market.IActivityListListener;
import com.bytedance.ttgame.rn.market.IActivtyResult;
import com.bytedance.ttgame.rn.market.IFissionUrlListener;
import com.bytedance.ttgame.rn.market.INotifyListener;
import com.bytedance.ttgame.rn.market.IRelationShipListener;
import com.bytedance.ttgame.rn.market.MarketConfig;
import com.bytedance.ttgame.rn.model.NofitfyResponse;
import com.bytedance.ttgame.rn.model.Scene;
import com.bytedance.ttgame.rn.window.IRNKVListener;
import com.facebook.react.ReactPackage;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.modules.fresco.FrescoModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIManagerModuleConstantsHelper;
import com.facebook.react.views.text.ReactFontManager;
import com.google.gson.Gson;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RNBaseServiceModule implements RNBaseInterface{

    /**
     * Last ActivityNotify seen for each notify id, shared by every polling chain. cacheAllTheData
     * compares each new result against its entry and then overwrites it. The synchronized wrapper
     * keeps single puts and gets consistent when callbacks from different requests touch the map.
     */
    private static Map<String, ActivityNotify> mCacheMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Defaults to true and is set to the inverse of config.old_version in init. It picks the V3
     * request path or the older scene and KV path in almost every method, so changing it after
     * init switches flows midway.
     */
    public static boolean newVersion = true;
    private static final String LOG_TAG = "RNBaseServiceModule";
    /**
     * Saved by init so the delayed KV pull scheduled in initBundlePackages has an Application to
     * pass along.
     */
    private static Application mApplication;
    /**
     * Set to true only at the very end of a successful init. An unsupported device leaves it
     * false, so every guarded call keeps failing and a later init call runs the whole setup again.
     */
    private static boolean hasInit;

    /**
     * Taken from the inverse of config.pre_fetch_off. When it is false, preFetchNetData and
     * preFetchImage do nothing for every trigger type.
     */
    private static boolean PREFETCH_DATA = true;
    /**
     * -1 means unknown. init compares it against 1 to decide whether the device counts as an
     * emulator when it sets the React native accessor flags.
     */
    private static int isEmulator = -1;
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private RNBaseServiceModule(){

    }
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads without locking on every read.
     */
    private static volatile RNBaseServiceModule sRNServiceModuleInstance = null;

    /**
     * The class lock is taken only while the field is still null. The second null check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static RNBaseServiceModule getInstance() {
        if (sRNServiceModuleInstance == null) {
            synchronized (RNBaseServiceModule.class) {
                if (sRNServiceModuleInstance == null) {
                    sRNServiceModuleInstance = new RNBaseServiceModule();
                }
            }
        }
        return sRNServiceModuleInstance;
    }

    /**
     * A second call returns true at once without redoing any setup. A device without React Native
     * support returns false before hasInit is set. The order of steps matters: config values are
     * read before initBundlePackages because newVersion and BUNDLE_MODE steer it, and hasInit is
     * set only after the feature flags, packages and Fresco are in place.
     */
    @Override
    public boolean init(Application application, RnConfig config) {
        if (hasInit) {
            return true;
        }
        // Sends a monitor event whose status field is "begin". The matching "end" report goes
        // through RNLogUtil just before returning.
        reportLog("rn_init", "begin");
        // This is set before the support check, so it stays set even when init then returns false.
        RNConfig.ASSET_SPLIT_MODE = true;
        if (!RNUtil.isSupportRN()) {
            RNLogUtil.reportLog("rn_init", "error", "not support");
            return false;
        }
        RNMonitorUtil.reportSDKInit();
        // The detector result is immediately replaced when the preference read succeeds. A stored
        // "isEmulator" value wins, and -1 is used when the key is absent. The detector value
        // survives only if reading the preferences throws.
        isEmulator = BRNManager.newInstance().isEmulator();
        try {
            SharedPreferences sharedPreferences = application.getSharedPreferences("ReactKVConfig",
                    Context.MODE_PRIVATE);
            isEmulator = sharedPreferences.getInt("isEmulator", -1);
        } catch (Exception ignored) {
        }
        // React's font manager calls this listener to resolve a channel's font directory. The path
        // is looked up under the current RN path with the Gecko ad access key.
        ReactFontManager.setGetChannelPathListener(new ReactFontManager.GetChannelPathListener() {
            @Override
            public String getChannelPath(String channel) {
                File currentFile = new File(RNConfig.getRnPath());
                return ResLoadUtils.getChannelPath(currentFile, WebOfflineConfig.getGeckoAdAccessKey(), channel);
            }
        });
        BRNLogger.d(LOG_TAG, "rn init begin");
        mApplication = application;


        // With a null config the defaults stay in place: newVersion true, prefetch on, BUNDLE_MODE
        // untouched and loading_init 0.
        if (config != null) {
            newVersion = !config.old_version;
            PREFETCH_DATA = !config.pre_fetch_off;
        }
        BundlePullApi.parseKVData();
        // -1 means the bundle mode is not decided yet. The config fills it only in that case, so a
        // mode that was set earlier is kept. appOpenMarketUrl refuses to open pages while it is
        // still -1.
        if (RNConfig.BUNDLE_MODE == -1 && config != null) {
            RNConfig.BUNDLE_MODE = config.bundleMode;
            BRNLogger.d(LOG_TAG, "setup rnconfig" + RNConfig.BUNDLE_MODE);
        }
        // A nonzero loading_init skips bundle loading here. The caller must then invoke
        // initBundlePackages itself before pages can load.
        int loading_init = 0;
        if (config != null) {
            loading_init = config.loading_init;
            BRNLogger.d(LOG_TAG, "setup rnconfig" + RNConfig.BUNDLE_MODE);
        }
        // Only a loading_init of exactly 0 loads bundles now. Any other value, including a
        // negative one, defers loading.
        if (loading_init == 0) {
            initBundlePackages(null);
        }

        // Array and map native accessors stay on unless the device is marked as an emulator (1)
        // and does not run on x86. Example: isEmulator 1 on an arm ABI gives false. isEmulator 1
        // on x86 gives true. isEmulator 0 or -1 gives true whatever the CPU.
        boolean useArrayAccessor = isEmulator != 1 || isX86();
        ReactFeatureFlags.useArrayNativeAccessor = useArrayAccessor;
        ReactFeatureFlags.useMapNativeAccessor = useArrayAccessor;
        // The list goes to UIManagerModuleConstantsHelper in this order: the manager's default
        // package when one exists, then video, gesture handler, the main shell package and
        // BRNReactPackage.
        List<ReactPackage> packages = new ArrayList<>();
        ReactPackage defaultPackage = BRNReactManager.newInstance().getDefaultReactPackage();
        if (defaultPackage != null) {
            packages.add(defaultPackage);
        }
        packages.add(new ReactVideoPackage());
        packages.add(new RNGestureHandlerPackage());
        packages.add(new MainReactPackage());
        packages.add(new BRNReactPackage());
        UIManagerModuleConstantsHelper.setPakcages(packages);
        FrescoModule.initFresco(application);


        // hasInit flips only after all setup above. The return value queries support again rather
        // than returning a constant true.
        hasInit = true;
        RNLogUtil.reportLog("rn_init", "end");
        return RNUtil.isSupportRN();
    }

    /**
     * The activity argument is not used. On the new path bundles are checked at once with the
     * launch flag. The KV pull is queued 200 ms later and waits another 1000 ms itself, so the KV
     * request starts about 1.2 s after this call and does not reload bundles. On the old path an
     * undecided BUNDLE_MODE defers bundle loading until the KV result arrives. A known mode loads
     * bundles now and pulls KV without reloading.
     */
    @Override
    public void initBundlePackages(Activity activity) {
        RNServiceLogUtil.reportBegin("initBundlePackages","");
        // Bound to the main looper, so the delayed KV work runs on the UI thread whatever thread
        // called this.
        final Handler handler = new Handler(Looper.getMainLooper());
        BRNLogger.d(LOG_TAG, "initBundlePackages");
        if (newVersion) {
            initRNBundlewhenLaunch();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullKVConfig(mApplication, handler, false);
                }
            }, 200);
        } else {
            if (RNConfig.BUNDLE_MODE == -1) {
                pullKVConfig(mApplication, handler, true);
            } else {
                initRNBundle();
                pullKVConfig(mApplication, handler, false);
            }
        }
        RNServiceLogUtil.reportEnd("initBundlePackages","");
    }

    public boolean isInitFinished() {
        return hasInit;
    }

    /**
     * Returns the value init settled on, or whatever setEmulator stored last.
     */
    public int getEmulator() {
        return isEmulator;
    }

    /**
     * Only stores the value. The React accessor flags were already chosen in init, so a later call
     * does not change them.
     */
    public void setEmulator(int emulator) {
        isEmulator = emulator;
    }

    /**
     * When the listener is non-null it gets exactly one onMarketListGet call, and an empty string
     * means no URL. That covers the uninitialised case, an empty id, missing bundle data, and an
     * id that is not found. A null listener makes the call return quietly. The end log is written
     * only on the paths that fall through to the bottom.
     */
    @Override
    public void fetchActivityUrlById(final String id, final GumihoMarketListener listener) {
        RNServiceLogUtil.reportBegin("fetchActivityUrlById",id);
        if (!hasInit) {
            if (listener != null) {
                listener.onMarketListGet("");
            }
            return;
        }
        if (listener == null || TextUtils.isEmpty(id)) {
            if (listener != null) {
                listener.onMarketListGet("");
            }
            return;
        }
        if (!newVersion) {
            // Gecko bundles count as missing when the map is null or empty, or when its only entry
            // is "common". Example: {"common": x} is treated as empty and starts a bundle update.
            if (BundlePullApi.geckoBundles == null || BundlePullApi.geckoBundles.size() == 0
                    || (BundlePullApi.geckoBundles.size() == 1 && BundlePullApi.geckoBundles.get("common") != null)) {
                // Starts a bundle update and answers "" at once instead of waiting for the update
                // to finish.
                initRNBundle();
                listener.onMarketListGet("");
            } else {
                boolean found = false;
                // Searches BundlePullApi.bundles, not geckoBundles, for a key equal to id. A map
                // holds at most one entry per key, so a null value for that key ends with the ""
                // answer below.
                for (Map.Entry<String, Scene.MarketActivity> entry : BundlePullApi.bundles.entrySet()) {
                    if (entry != null && entry.getKey() != null && entry.getKey().equals(id)) {
                        if (entry.getValue() == null) {
                            continue;
                        }
                        listener.onMarketListGet(entry.getValue().activityUrl);
                        return;
                    }
                }
                listener.onMarketListGet("");
            }
        } else {
            // New path: when no activity data is loaded, a bundle update is started and "" is
            // returned without waiting. Otherwise the URL comes straight from BundlePullApi's
            // lookup.
            if (BundlePullApi.isActivityEmpity()) {
                initRNBundle();
                listener.onMarketListGet("");
            } else {
                listener.onMarketListGet(BundlePullApi.getActivityUrlById(id));
            }
        }
        RNServiceLogUtil.reportEnd("fetchActivityUrlById",id);
    }

    /**
     * Differs from initRNBundle only in the true second argument to checkupdate, which is used for
     * the launch-time check.
     */
    private void initRNBundlewhenLaunch() {
        BRNBundleManager.checkupdate(newVersion, true);
    }

    /**
     * Checks the primary ABI for the substring "x86". Example: "x86_64" gives true and "arm64-v8a"
     * gives false. The intermediate string is only ever "x86" or "arm". Any exception leaves the
     * result false.
     */
    public static boolean isX86() {
        boolean result = false;
        try {
            String cpuAbi = Build.CPU_ABI.contains("x86") ? "x86" : "arm";
            if (!TextUtils.isEmpty(cpuAbi) && cpuAbi.equalsIgnoreCase("x86")) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Bundle update check with the launch flag false. It is the variant used by every path except
     * initBundlePackages' new-version launch.
     */
    public void initRNBundle() {
        BRNBundleManager.checkupdate(newVersion, false);
    }

    /**
     * gameInfo must be non-null because it is read for logging before the init check. The flow
     * stores the role in MarketConfig, runs the "home_show" face check, refreshes bundles when the
     * mode is undecided, reloads the V3 activity list, pushes forced icon notices to the game, and
     * finally prefetches with trigger type 1.
     */
    @Override
    public void gameHomeDidLoadWithRoleId(final Activity gameActivity, GameInfo gameInfo) {
        RNServiceLogUtil.reportBegin("gameHomeDidLoadWithRoleId","roleid:" + gameInfo.getRoleid() + "&serverid:" + gameInfo.getServerId());
        if (!hasInit) {
            RNServiceLogUtil.reportError("gameHomeDidLoadWithRoleId","roleid:" + gameInfo.getRoleid() + "&serverid:" + gameInfo.getServerId(),"not init");
            return;
        }
        MarketConfig.GUEST_ROLE_ID = gameInfo.getRoleid();
        MarketConfig.GUEST_SERVER_ID = gameInfo.getServerId();
        MarketConfig.GUEST_ROLE_NAME = gameInfo.getRolename();
        // The face check reports the first activity with a non-empty URL, and that URL is opened
        // as a market page with no inGameId, options or page listener. Network errors are ignored
        // here.
        openFaceCheck(gameActivity, "home_show", new GumihoMarketListener() {
            @Override
            public void onMarketListGet(String activityUrl) {
                RNBaseServiceModule.this.appOpenMarketUrl(gameActivity, activityUrl, "", null, null);
            }

            @Override
            public void onNetworkError(int code, String msg) {

            }
        });
        // When the bundle mode is still undecided, the new path refreshes bundles. The old path
        // starts a KV pull that loads bundles afterwards, unless a KV load is already running.
        if (RNConfig.BUNDLE_MODE == -1) {
            if (newVersion) {
                initRNBundle();
            } else {
                if (!BundlePullApi.isIsLoadingKV()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    pullKVConfig(gameActivity.getApplication(), handler, true);
                }
            }
        }
        // Unless the loading status is already 1, it is reset to 0 and the V3 activity list is
        // requested with no listener. The bundle check below runs either way on the new path.
        if (newVersion) {
            if (BundlePullApi.LoadingAcitveStatus != 1) {
                BundlePullApi.LoadingAcitveStatus = 0;
                BundlePullApi.getActivityListV3("", null);
            }
            initRNBundle();
        }
        // force true makes getSceneData send a "show_icon" message to the game for every visible
        // icon_click activity.
        notifyIconClickSceneDid(true);

        // Trigger type 1 is used once role information is known. pullKVConfig uses 0 and
        // appOpenMarketUrl uses 2 together with the URL.
        preFetchNetData(1, null);
        preFetchImage(1, null);
        RNServiceLogUtil.reportEnd("gameHomeDidLoadWithRoleId","roleid:" + gameInfo.getRoleid() + "&serverid:" + gameInfo.getServerId());
    }

    /**
     * activity must be non-null because the preferences are read from it. A callback that is null
     * after init only produces a log entry. If the stored "success" flag is true, the answer comes
     * synchronously from cached KV data. Otherwise the KV config is requested after 1000 ms and
     * the answer or failure follows that request.
     */
    @Override
    public void queryConfigValueByKey(final Activity activity, final String key, final GumihoConfigListener callback) {
        RNServiceLogUtil.reportBegin("queryConfigValueByKey",key);
        if (!hasInit) {
            RNServiceLogUtil.reportError("queryConfigValueByKey",key,"not init");
            if (callback != null) {
                // -3200002 is the code every not-initialised path uses for GumihoConfigListener
                // callbacks.
                callback.onfailed(-3200002, "不支持九尾引擎");
            }
            return;
        }
        if (callback == null) {
            RNServiceLogUtil.reportError("queryConfigValueByKey",key,"call back is null");
            return;
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ReactKVConfig",
                Context.MODE_PRIVATE);
        boolean success = sharedPreferences.getBoolean("success", false);
        if (success) {
            callback.onsuccess(BundlePullApi.getCPConfigByKey(key));
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            // The callback is kept until the KV request reports back. A failed request gets the
            // same -3200002 code as the not-initialised case.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BundlePullApi.getKVConfigWithCallback(new IRNKVListener() {
                        @Override
                        public void onResult(boolean sucess) {
                            if (sucess) {
                                callback.onsuccess(BundlePullApi.getCPConfigByKey(key));
                            } else {
                                callback.onfailed(-3200002, "不支持九尾引擎");
                            }
                        }
                    });
                }
            }, 1000);
        }
        RNServiceLogUtil.reportEnd("queryConfigValueByKey",key);
    }

    /**
     * Asks for icon_click notices with olddata true, so a success carries one JSON object for the
     * first notice rather than the whole list.
     */
    @Override
    public void queryActivityNotify(final Activity activity, final GumihoConfigListener listener) {
        RNServiceLogUtil.reportBegin("queryActivityNotify","");
        if (!hasInit) {
            if (listener != null) {
                listener.onfailed(-3200002, "不支持九尾引擎");
            }
            return;
        }
        queryNotify(activity, null, "icon_click", listener, true);
        RNServiceLogUtil.reportEnd("queryActivityNotify","");
    }

    /**
     * Same face-check flow as the home screen, but with scene "war_end". There is no role update,
     * bundle refresh or prefetch here.
     */
    @Override
    public void gameWarDidFinish(final Activity gameActivity) {
        RNServiceLogUtil.reportBegin("gameWarDidFinish","");
        if (!hasInit) {
            RNServiceLogUtil.reportError("gameWarDidFinish","","not init");
            return;
        }
        openFaceCheck(gameActivity, "war_end", new GumihoMarketListener() {
            @Override
            public void onMarketListGet(String activityUrl) {
                RNBaseServiceModule.this.appOpenMarketUrl(gameActivity, activityUrl, "", null, null);
            }

            @Override
            public void onNetworkError(int code, String msg) {

            }
        });
        RNServiceLogUtil.reportEnd("gameWarDidFinish","");
    }

    /**
     * gameInfo must be non-null. When not initialised, the listener hears -3200002 only if the
     * device lacks React Native support. An empty role or server id reports -3200001 but execution
     * continues, so the listener then also receives onSuccess.
     */
    @Override
    public void updateGameConfig(Activity activity, GameInfo gameInfo, IRNConfigListener configListener) {
        RNServiceLogUtil.reportBegin("updateGameConfig","roleid:" + gameInfo.getRoleid() + "&serverid:" + gameInfo.getServerId());
        if (!hasInit) {
            RNServiceLogUtil.reportError("updateGameConfig","roleid:" + gameInfo.getRoleid() + "&serverid:" + gameInfo.getServerId(),"not init");
            if (!RNUtil.isSupportRN() && configListener != null) {
                configListener.onReceiveErrorCode(-3200002, "不支持九尾引擎");
            }
            return;
        }
        if (TextUtils.isEmpty(gameInfo.getRoleid()) || TextUtils.isEmpty(gameInfo.getServerId())) {
            if (configListener != null) {
                configListener.onReceiveErrorCode(-3200001, "缺少必要参数初始化失败");
            }
        }
        MarketConfig.GUEST_ROLE_ID = gameInfo.getRoleid();
        MarketConfig.GUEST_SERVER_ID = gameInfo.getServerId();
        MarketConfig.GUEST_ROLE_NAME = gameInfo.getRolename();
        MarketConfig.GUEST_SERVER_NAME = gameInfo.getServername();
        // Passes the role and server ids that were just stored in MarketConfig on to BRNManager.
        BRNManager.newInstance().setGameInfo(MarketConfig.GUEST_ROLE_ID, MarketConfig.GUEST_SERVER_ID);
        RNServiceLogUtil.reportEnd("updateGameConfig","roleid:" + gameInfo.getRoleid() + "&serverid:" + gameInfo.getServerId());
        if (newVersion) {
            if (BundlePullApi.LoadingAcitveStatus != 1) {
                BundlePullApi.LoadingAcitveStatus = 0;
                BundlePullApi.getActivityListV3("", null);
            }
            initRNBundle();
        }
        preFetchNetData(1, null);
        preFetchImage(1, null);
        if (configListener != null) {
            configListener.onSuccess();
        }
    }

    /**
     * trigType is 0 after a KV pull, 1 after role info and 2 when opening a URL. url is non-null
     * only for type 2.
     */
    private void preFetchNetData(int trigType,String url) {
        if (PREFETCH_DATA) {
            BRNPreFetchModule.preFetchData(trigType,url);
        }
    }

    private void preFetchImage(int trigType,String url) {
        if (PREFETCH_DATA) {
            BRNPreFetchModule.preFetchImage(trigType,url);
        }
    }

    /**
     * After the init check it only writes the begin and end logs.
     */
    @Override
    public void invitationPreBind(Activity activity) {
        RNServiceLogUtil.reportBegin("invitationPreBind","");
        if (!hasInit) {
            RNServiceLogUtil.reportError("invitationPreBind","","not init");
            return;
        }
        RNServiceLogUtil.reportEnd("invitationPreBind","");
    }

    /**
     * Starts GReactNativeActivity with the given bundle as extras. There is no init check.
     */
    @Override
    public void openPage(Activity atv, Bundle bundle) {
        Intent intent = new Intent(atv, GReactNativeActivity.class);
        intent.putExtras(bundle);
        atv.startActivity(intent);
    }

    /**
     * When not initialised, nothing is logged as finished and the listener gets no callback. On a
     * result, the listener receives at most one onMarketListGet, carrying the first activity with
     * a non-empty URL. An empty or null list, or one with no usable URL, produces no callback at
     * all.
     */
    @Override
    public void openFaceCheck(final Activity activity, String faceverifyType, final GumihoMarketListener listener) {
        RNServiceLogUtil.reportBegin("openFaceCheck","type:" + faceverifyType);
        if (!hasInit) {
            RNServiceLogUtil.reportError("openFaceCheck","type:" + faceverifyType,"not init");
            return;
        }
        BundlePullApi.openFaceActivityCheck(faceverifyType,
                new IRelationShipListener() {
                    @Override
                    public void onRelationShipResult(List<Scene.MarketActivity> marketActivityList) {
                        if (listener != null && marketActivityList != null && marketActivityList.size() > 0) {
                            Iterator<Scene.MarketActivity> iterator = marketActivityList.iterator();
                            List<Map<String, String>> list = new ArrayList<>();
                            while (iterator.hasNext()) {
                                Scene.MarketActivity marketActivity = iterator.next();
                                Map<String, String> data = new HashMap<>();
                                if (marketActivity != null && !TextUtils.isEmpty(marketActivity.activityUrl)) {
                                    listener.onMarketListGet(marketActivity.activityUrl);
                                    return;
                                }
                            }
                        }


                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            // -3210001 is the network-failure code used by every request path in
                            // this class.
                            listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                        }
                    }
                }, newVersion);
        RNServiceLogUtil.reportEnd("openFaceCheck","type:" + faceverifyType);
    }

    /**
     * Public entry: the activity is ignored, and the forced variant runs so the game receives
     * show_icon messages.
     */
    @Override
    public void notifyIconClickSceneDid(Activity activity) {
        RNServiceLogUtil.reportBegin("notifyIconClickSceneDid","");
        if (!hasInit) {
            return;
        }
        notifyIconClickSceneDid(true);
        RNServiceLogUtil.reportEnd("notifyIconClickSceneDid","");
    }

    /**
     * The resulting list is dropped. The only effect is the show_icon messages that getSceneData
     * sends when force is true.
     */
    private void notifyIconClickSceneDid(boolean force) {
        getSceneData("icon_click", force, new GumihoDataListener() {
            @Override
            public void onSuccess(List<Map<String, String>> list) {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onNetworkError(int code, String msg) {

            }
        });
    }

    /**
     * Calls the private variant with force false, so no show_icon messages are sent. The end log
     * is written before the asynchronous work starts.
     */
    @Override
    public void getSceneData(final Activity activity, final String type, final GumihoDataListener listener) {
        RNServiceLogUtil.reportBegin("getSceneData",type);
        if (!hasInit) {
            RNServiceLogUtil.reportError("getSceneData",type,"not init");
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        RNServiceLogUtil.reportEnd("getSceneData",type);
        getSceneData(type, false, listener);
    }

    /**
     * New path: the V3 activity list is reloaded first, and scenes are read from BundlePullApi
     * inside the success callback, so the map passed to that callback is ignored. Old path: cached
     * scenes are read and the listener is answered synchronously.
     */
    private void getSceneData(final String type, final boolean force, final GumihoDataListener listener) {
        RNServiceLogUtil.reportBegin("getSceneData","type:" + type + "&notify:" + force);
        if (newVersion) {
            BundlePullApi.getActivityListV3("", new IActivityListListener() {
                @Override
                public void onSuccess(Map map) {
                    Map<String, Scene.MarketActivity> scenes = getActivityList(type);
                    List<Map<String, String>> list = getSceneData(type, force, scenes);
                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onNetworkError() {
                    if (listener != null) {
                        listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                    }
                }
            });
        } else {
            Map<String, Scene.MarketActivity> scenes = getActivityList(type);
            List<Map<String, String>> list = getSceneData(type, force, scenes);
            if (listener != null) {
                listener.onSuccess(list);
            }
        }

    }

    /**
     * Returns BundlePullApi's cached scenes for the type, which may be null.
     */
    private Map<String, Scene.MarketActivity> getActivityList(String type) {
        Map<String, Scene.MarketActivity> scenes = BundlePullApi.getSceneByType(type);
        return scenes;
    }

    /**
     * Builds one map per non-null activity, with activityUrl, activityId and inGameId, plus type,
     * count and custom when a notice exists. Null or empty scenes give an empty list, and in that
     * case the end log is skipped.
     */
    private List<Map<String, String>> getSceneData(String type, boolean force, Map<String, Scene.MarketActivity> scenes) {
        List<Map<String, String>> list = new ArrayList<>();
        if (scenes != null && scenes.size() >= 1) {
            Collection<Scene.MarketActivity> sceneList = scenes.values();
            Iterator<Scene.MarketActivity> iterator = sceneList.iterator();
            while (iterator.hasNext()) {
                Scene.MarketActivity marketActivity = iterator.next();
                if (marketActivity == null) {
                    continue;
                }
                Map<String, String> data = new HashMap<>();
                data.put("activityUrl", marketActivity.activityUrl);
                data.put("activityId", marketActivity.activityId);
                data.put("inGameId", marketActivity.inGameId);
                if (marketActivity.mMarketNotice != null) {
                    data.put("type", marketActivity.mMarketNotice.type);
                    data.put("count", marketActivity.mMarketNotice.count);
                    data.put("custom", marketActivity.mMarketNotice.custom);
                }
                // An empty module name fails the bundle test, so such an activity can only be
                // shown through the web-host branch.
                String domain = getRtcModule(marketActivity.activityUrl);
                boolean isWeb = isWebUrl(marketActivity.activityUrl);
                boolean shouldShow = false;
                if (domain != null && !TextUtils.isEmpty(domain) && (marketActivity.always_show_icon
                        || RNUtil.jsFileExits(domain)) || isWeb) {
                    shouldShow = true;
                }

                if (shouldShow) {
                    list.add(data);
                    // Sends the same map that goes into the returned list, so the game and the
                    // listener see identical fields.
                    if (force) {
                        BRNManager.newInstance().sendMessageToGame("show_icon", data, "");
                    }
                }
            }
            RNServiceLogUtil.reportEnd("getSceneData","type:" + type + "&notify:" + force);
        }
        return list;
    }

    public static String getRtcModule(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // getQueryParameterNames throws on opaque URIs, so those are filtered out first.
        if (!uri.isHierarchical()) {
            return "";
        }
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if ("rctModule".equals(key)) {
                // When rctModule appears more than once, getQueryParameter returns its first
                // value.
                String value = uri.getQueryParameter(key);
                return value == null ? "" : value;
            }
        }
        return "";
    }

    /**
     * Host that marks a URL as a web page. startRNPage reports this same name for web pages, and
     * appOpenMarketUrl maps it to onPageCreated.
     */
    private static final String WEB_HOST = "rnweb";

    private boolean isWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null && uri.getHost().equals(WEB_HOST)) {
                return true;
            }
        }
        return false;
    }

    /**
     * olddata false, so a success returns every notice as {"list": [...]} serialised by Gson, with
     * id left null.
     */
    @Override
    public void queryActivityNotifyByType(final Activity activity, final String type, final GumihoConfigListener checkListener) {
        RNServiceLogUtil.reportBegin("queryActivityNotifyByType","type:" + type);
        if (!hasInit) {
            if (checkListener != null) {
                checkListener.onfailed(-3200002, "不支持九尾引擎");
            }
            return;
        }
        queryNotify(activity, null, type, checkListener, false);
        RNServiceLogUtil.reportEnd("queryActivityNotifyByType","type:" + type);
    }

    /**
     * Looks notices up by id with type null. The answer has the same {"list": [...]} shape as the
     * by-type query.
     */
    @Override
    public void queryActivityNotifyById(final Activity activity, final String id, final GumihoConfigListener checkListener) {
        RNServiceLogUtil.reportBegin("queryActivityNotifyById",id);
        if (!hasInit) {
            RNServiceLogUtil.reportError("queryActivityNotifyById",id,"not init");
            if (checkListener != null) {
                checkListener.onfailed(-3200002, "不支持九尾引擎");
            }
            return;
        }
        queryNotify(activity, id, null, checkListener, false);
        RNServiceLogUtil.reportEnd("queryActivityNotifyById",id);
    }

    /**
     * The request is posted to the main looper, so both logs are written before it even starts.
     * New path: a null result becomes an empty list. olddata true answers with the first entry
     * whose notify is non-null, and olddata false answers with the whole list. Any exception, or
     * an olddata list with no usable entry, ends in onfailed with -3210001.
     */
    private void queryNotify(final Activity activity, final String id, final String type,
                             final GumihoConfigListener callback, final boolean olddata) {
        RNServiceLogUtil.reportBegin("queryNotify","id:" + id + "&type:" + type);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (newVersion) {
                    BundlePullApi.getNotifyListV3(type, id, new INotifyListener() {
                        @Override
                        public void onSuccess(List<NofitfyResponse.NotifyData> resultList) {
                            if (callback == null) {
                                return;
                            }
                            if (resultList == null) {
                                resultList = new ArrayList<>();
                            }
                            try {
                                // Example: [entry with null notify, entry with type "1" and count
                                // "3"] skips the first entry and answers
                                // {"type":"1","count":"3","custom":...} for the second. An empty
                                // list skips the loop and falls through to the failure callback.
                                if (olddata) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        for (int i = 0; i < resultList.size(); i++) {
                                            NofitfyResponse.NotifyData notifyData = resultList.get(i);
                                            if (notifyData == null || notifyData.notify == null) {
                                                continue;
                                            }
                                            jsonObject.put("type", notifyData.notify.type);
                                            jsonObject.put("count", notifyData.notify.count);
                                            jsonObject.put("custom", notifyData.notify.custom);
                                            callback.onsuccess(jsonObject.toString());
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Gson serialises the NotifyData objects as they are, so the
                                    // JSON field names follow that class.
                                    Map<String, Object> maps = new HashMap<>();
                                    maps.put("list", resultList);
                                    String result = new Gson().toJson(maps);
                                    callback.onsuccess(result);
                                    return;
                                }
                            } catch (Exception ignore) {
                            }
                            callback.onfailed(-3210001, "接口请求失败，网络错误");
                        }

                        @Override
                        public void onFailed(String msg) {
                            if (callback != null) {
                                callback.onfailed(-3210001, "接口请求失败，网络错误");
                            }
                        }
                    });
                } else {
                    // Old path: a null scene or null activities list answers -1. The first
                    // activity with a notice answers JSON with only type and count. If no activity
                    // has a notice, a default object is sent.
                    BundlePullApi.getRedIconClickData(new IActivtyResult() {
                        @Override
                        public void onResult(Scene scene) {
                            if (callback == null) {
                                return;
                            }
                            if (scene == null) {
                                callback.onfailed(-1, "数据为空");
                            } else {

                                Map<String, String> data = new HashMap<>();
                                if (scene.activities == null) {
                                    callback.onfailed(-1, "数据为空");
                                    return;
                                }
                                for (int i = 0; i < scene.activities.size(); i++) {
                                    Scene.MarketActivity marketActivity = scene.activities.get(i);
                                    if (marketActivity == null) {
                                        continue;
                                    }
                                    data.put("activityUrl", marketActivity.activityUrl);
                                    if (marketActivity.mMarketNotice == null) {
                                        continue;
                                    }
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("type", marketActivity.mMarketNotice.type);
                                        jsonObject.put("count", marketActivity.mMarketNotice.count);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callback.onsuccess(jsonObject.toString());
                                    return;
                                }
                                // Default answer when no activity carries a notice: empty URL,
                                // with type and count both "0".
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("activityUrl", "");
                                    jsonObject.put("type", "0");
                                    jsonObject.put("count", "0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.onsuccess(jsonObject.toString());
                            }
                        }


                        @Override
                        public void onNetworkError() {
                            if (callback != null) {
                                callback.onfailed(-3210001, "接口请求失败，网络错误");
                            }
                        }
                    }, type,id);
                }
            }
        });
        RNServiceLogUtil.reportEnd("queryNotify","id:" + id + "&type:" + type);
    }

    //按红点配置的刷新次数和间隔轮询
    private void queryActivityNotify(final Activity activity, final String id, final String type,
                                     final GumihoNotifyListener listener) {
        // Defaults to a single try with no delay. Each cast needs an Integer value, so a missing
        // key, a null config or a non-Integer such as a Double throws and keeps the default for
        // that field and any field after it. Example: refresh_times 3 and refresh_interval 2000
        // allow up to three tries spaced 2 s apart.
        HashMap<String, Object> configData = BundlePullApi.getReddotConfig();
        int count = 1;
        int delay = 0;
        try {
            count = (int) configData.get("refresh_times");
            delay = (int) configData.get("refresh_interval");
        } catch (Exception ignore) {
        }
        queryActivityNotify(id, type, listener, count, delay);
    }

    /**
     * Sets appear when any entry is new to the cache or differs from it. Entries with a null
     * notify are skipped and are not cached. Every other entry overwrites its cache slot, even
     * after a change has been found. If nothing changed and tries remain, the request is sent
     * again after delay ms and the listener is not called. Example: with count 3 and unchanged
     * data, it asks again with 2, then with 1, and the third result reaches the listener.
     */
    private void cacheAllTheData(List<ActivityNotify> resultList, final String id, final String type,
                                 final GumihoNotifyListener listener, final int count, final int delay) {
        if (resultList != null && resultList.size() > 0) {
            boolean appear = false;
            for (ActivityNotify activityNotify : resultList) {
                String query = activityNotify.id;
                if (activityNotify.notify == null) {
                    continue;
                }
                if (!appear) {
                    // An id seen for the first time counts as a change, so the first poll for a
                    // new id always goes straight to the listener.
                    if (mCacheMap.containsKey(query)) {
                        ActivityNotify cache = mCacheMap.get(query);
                        if (cache != null && cache.notify != null) {
                            // count and type are compared as numbers. The custom checks below
                            // count it as a change when custom appears, disappears or differs, and
                            // treat null and "" as equal.
                            if (cache.notify.count != activityNotify.notify.count
                                    || cache.notify.type != activityNotify.notify.type) {
                                appear = true;
                            }
                            if (!TextUtils.isEmpty(activityNotify.notify.custom) && TextUtils.isEmpty(cache.notify.custom)) {
                                appear = true;
                            }
                            if (TextUtils.isEmpty(activityNotify.notify.custom)) {
                                if (!TextUtils.isEmpty(cache.notify.custom)) {
                                    appear = true;
                                }
                            } else {
                                if (!activityNotify.notify.custom.equals(cache.notify.custom)) {
                                    appear = true;
                                }
                            }
                        }

                    } else {
                        appear = true;
                    }
                }
                // HashMap accepts a null key, so entries with a null id share a single cache slot.
                mCacheMap.put(query, activityNotify);
            }
            // Tries left after this one. When it reaches 0, the current result is delivered even
            // if it has not changed.
            final int times = count - 1;
            if (!appear && times > 0) {
                if (!appear) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryActivityNotify(id, type, listener, times, delay);
                        }
                    }, delay);
                }
                return;
            }
            // With an empty or null result list, the listener is called at once and no retry is
            // scheduled.
            if (listener == null) {
                return;
            }
            // The listener gets the full new list, including any entries skipped for having a null
            // notify.
            listener.onSuccess(resultList);
        } else if (listener != null) {
            listener.onSuccess(resultList);
        }
    }

    /**
     * Recursive poll step. count is the number of tries left. New path: count and type go through
     * NumberUtil.safeConvert. A conversion exception (for example a null entry) or a failed
     * request retries at once, with no delay, using count - 1. When count is already 0 or less it
     * reports -3210001 instead. Example: with count 1, a failing request is sent twice before
     * onNetworkError.
     */
    private void queryActivityNotify(final String id, final String type,
                                     final GumihoNotifyListener listener, final int count, final int delay) {
        if (newVersion) {
            BundlePullApi.getNotifyListV3(type, id, new INotifyListener() {
                @Override
                public void onSuccess(List<NofitfyResponse.NotifyData> resultList) {
                    if (resultList == null) {
                        resultList = new ArrayList<>();
                    }
                    try {
                        List<ActivityNotify> activityNotifies = new ArrayList<>();
                        List<NofitfyResponse.NotifyData> reponseList = resultList;
                        Iterator<NofitfyResponse.NotifyData> iterator = reponseList.iterator();
                        while (iterator.hasNext()) {
                            NofitfyResponse.NotifyData notifyData = iterator.next();
                            ActivityNotify activityNotify = new ActivityNotify();
                            activityNotify.notify.count = NumberUtil.safeConvert(notifyData.notify.count);
                            activityNotify.notify.type = NumberUtil.safeConvert(notifyData.notify.type);
                            activityNotify.notify.custom = notifyData.notify.custom;
                            activityNotify.id = notifyData.id;
                            activityNotifies.add(activityNotify);
                        }
                        // 与缓存比较，无变化且还有剩余次数时延迟重新请求
                        cacheAllTheData(activityNotifies, id, type, listener, count, delay);
                    } catch (Exception ignore) {
                        int times = count - 1;
                        if (count <= 0) {
                            if (listener != null) {
                                listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                            }
                        } else {
                            queryActivityNotify(id, type, listener, times, delay);
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // Unlike the unchanged-data case, a failure retries immediately rather than
                    // after delay.
                    final int times = count - 1;
                    if (count <= 0) {
                        if (listener != null) {
                            listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                        }
                    } else {
                        queryActivityNotify(id, type, listener, times, delay);
                    }
                }
            });
        } else {
            // Old path: a null scene or activities list retries at once until count is 0 or less,
            // then calls onFailed instead of onNetworkError. The first activity with a notice
            // becomes a one-entry list whose id is its URL and whose custom is left unset. Network
            // errors are reported without a retry.
            BundlePullApi.getRedIconClickData(new IActivtyResult() {
                        @Override
                        public void onResult(Scene scene) {
                            if (listener == null) {
                                return;
                            }
                            if (scene == null) {
                                final int times = count - 1;
                                if (count <= 0) {
                                    listener.onFailed();
                                } else {
                                    queryActivityNotify(id, type, listener, times, delay);
                                }
                                return;
                            }
                            if (scene.activities == null) {
                                final int times = count - 1;
                                if (count <= 0) {
                                    listener.onFailed();
                                } else {
                                    queryActivityNotify(id, type, listener, times, delay);
                                }
                                return;
                            }
                            for (int i = 0; i < scene.activities.size(); i++) {
                                Scene.MarketActivity marketActivity = scene.activities.get(i);
                                if (marketActivity == null) {
                                    continue;
                                }
                                List<ActivityNotify> activityNotifies = new ArrayList<>();
                                if (marketActivity.mMarketNotice == null) {
                                    continue;
                                }
                                ActivityNotify activityNotify = new ActivityNotify();
                                activityNotify.id = marketActivity.activityUrl;
                                activityNotify.notify.count = NumberUtil.safeConvert(marketActivity.mMarketNotice.count);
                                activityNotify.notify.type = NumberUtil.safeConvert(marketActivity.mMarketNotice.type);
                                activityNotifies.add(activityNotify);
                                // 与缓存比较，无变化且还有剩余次数时延迟重新请求
                                cacheAllTheData(activityNotifies, id, type, listener, count, delay);
                                return;
                            }
                            // When no activity has a notice, a single freshly constructed
                            // ActivityNotify still goes through the cache comparison, so the
                            // listener receives one entry holding only the class defaults.
                            List<ActivityNotify> activityNotifies = new ArrayList<>();
                            ActivityNotify notify = new ActivityNotify();
                            activityNotifies.add(notify);
                            cacheAllTheData(activityNotifies, id, type, listener, count, delay);
                        }

                        @Override
                        public void onNetworkError() {
                            if (listener != null) {
                                listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                            }
                        }
                    },
                    type, id);
        }
    }

    /**
     * Copies rn_bundle.zip from the APK assets into RNConfig.sRNPath. It has no init check and no
     * result.
     */
    @Override
    public void copyCommonBundle(Context context) {
        RNUtil.copyFileFromAssets(context, "rn_bundle.zip", RNConfig.sRNPath);
    }

    /**
     * Unlike openFaceCheck, it returns every activity with a non-empty URL as a map of activityId,
     * activityUrl and inGameId. A null or empty result gives null. A non-empty result with no
     * usable URL gives an empty list instead. When not initialised, the listener is never called.
     */
    @Override
    public void openFaceVerify(final Activity activity, final String type,final GumihoActivityListener listener) {
        RNServiceLogUtil.reportBegin("openFaceVerify",type);
        if (!hasInit) {
            RNServiceLogUtil.reportError("openFaceVerify",type,"not init");
            return;
        }
        BundlePullApi.openFaceActivityCheck(type,
                new IRelationShipListener() {
                    @Override
                    public void onRelationShipResult(List<Scene.MarketActivity> marketActivityList) {
                        if (listener != null) {
                            if (marketActivityList != null && marketActivityList.size() > 0) {
                                Iterator<Scene.MarketActivity> iterator = marketActivityList.iterator();
                                List<Map<String, String>> list = new ArrayList<>();
                                while (iterator.hasNext()) {
                                    Scene.MarketActivity marketActivity = iterator.next();
                                    Map<String, String> data = new HashMap<>();
                                    if (marketActivity != null && !TextUtils.isEmpty(marketActivity.activityUrl)) {
                                        data.put("activityId", marketActivity.activityId);
                                        data.put("activityUrl", marketActivity.activityUrl);
                                        data.put("inGameId", marketActivity.inGameId);
                                        list.add(data);
                                    }
                                }
                                listener.onMarketListGet(list);
                            } else {
                                listener.onMarketListGet(null);
                            }
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            listener.onNetworkError(-3210001, "接口请求失败，网络错误");
                        }
                    }
                }, newVersion);
        RNServiceLogUtil.reportEnd("openFaceVerify",type);
    }

    /**
     * Polling variant for GumihoNotifyListener: it uses the configured retry count and interval,
     * and reports onFailed when not initialised.
     */
    @Override
    public void queryActivityNotifyByType(final Activity activity, final String type, final GumihoNotifyListener listener) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("queryActivityNotifyById",type,"not init");
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        queryActivityNotify(activity, null, type, listener);
    }

    /**
     * Polling by id with type null. The not-initialised path answers onFailed like the by-type
     * variant.
     */
    @Override
    public void queryActivityNotifyById(final Activity activity, final String id, final GumihoNotifyListener listener) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("queryActivityNotifyById",id,"not init");
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        queryActivityNotify(activity, id, null, listener);
    }

    /**
     * Passes straight to BRNWindowManager with no init check.
     */
    @Override
    public void hideRNWindow(Activity activity, String windowType, BRNWindowManager.IOperationWindowListener listener) {
        BRNWindowManager.hide(activity, windowType, listener);
    }

    @Override
    public void showRNWindow(Activity activity, String windowId, BRNWindowManager.IOperationWindowListener listener) {
        BRNWindowManager.show(activity, windowId, listener);
    }

    /**
     * Returns true once the close has been queued on the activity's UI thread. The real outcome
     * comes later through onWindowClosed. When not initialised, the listener gets false and the
     * method returns false.
     */
    @Override
    public boolean closeRNWindow(final Activity gameActivity, final String windowId, final GumihoWindowListener listener) {
        if (!hasInit) {
            RNServiceLogUtil.reportError("openFaceVerify",windowId,"not init");
            if (listener != null) {
                listener.onWindowClosed(false);
            }
            return false;
        }
        RNServiceLogUtil.reportBegin("closeRNWindow",windowId);
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BRNWindowManager.closeWindow(gameActivity, windowId,new BRNWindowManager.IOperationWindowListener() {
                    @Override
                    public void onOperationResult(boolean success) {
                        if (listener != null) {
                            listener.onWindowClosed(success);
                        }
                    }
                });
            }
        });
        RNServiceLogUtil.reportEnd("closeRNWindow",windowId);
        return true;
    }

    /**
     * The last argument is logged as a token and passed to BRNWindowManager unchanged. Nothing is
     * sent before init.
     */
    @Override
    public void sendEventToRN(Activity activity, String eventName, String params, String type) {
        RNServiceLogUtil.reportBegin("sendEventToRN","eventName:" + eventName + "&params:" + params + "&token:" + type);
        if (!hasInit) {
            RNServiceLogUtil.reportError("sendEventToRN","eventName:" + eventName + "&params:" + params + "&token:" + type,"not init");
            return;
        }
        BRNWindowManager.sendEventToRN(eventName, params, type);
        RNServiceLogUtil.reportEnd("sendEventToRN","eventName:" + eventName + "&params:" + params + "&token:" + type);
    }

    /**
     * Returns false with a report code in four cases: not initialised (9999), empty url and
     * inGameId (1004), no URL found for inGameId (1004), or an undecided bundle mode (1001).
     * Otherwise it returns startRNPage's result, and the listener later hears onPageCreated,
     * onWindowCreated or onFailed.
     */
    @Override
    public boolean appOpenMarketUrl(final Activity activity, final String url, final String inGameId, final Map<String, ?> launchOptions, final GumihoPageListener listener) {
        RNServiceLogUtil.reportBegin("appOpenMarketUrl","url:" + url + "&inGameId:" + inGameId);
        final long startTime = System.currentTimeMillis();
        // startTime in milliseconds travels to startRNPage with the other options so page start
        // timing is measured from this call.
        final Map<String, Object> optionsMap = new HashMap<>();
        optionsMap.put("startTime", startTime);
        if (!hasInit) {
            RNServiceLogUtil.reportError("appOpenMarketUrl","url:" + url + "&inGameId:" + inGameId,"not init");
            reportOpenUrl(url, 9999, "RN not init");
            if (listener != null) {
                listener.onFailed();
            }
            return false;
        }
        // A non-empty url always wins. inGameId is used for a lookup only when url is empty.
        String activityUrl = url;
        if (TextUtils.isEmpty(activityUrl)) {
            if (TextUtils.isEmpty(inGameId)) {
                Bundle data = new Bundle();
                data.putString("inGameID", inGameId);
                BRNManager.newInstance().handleError(new ParamsException("url is empty"), data);
                reportOpenUrl(url, 1004, "url is empty");
                if (listener != null) {
                    listener.onFailed();
                }
                return false;
            }
            activityUrl = BundlePullApi.getActivityUrlByInGameID(inGameId);
            if (TextUtils.isEmpty(activityUrl)) {
                Bundle data = new Bundle();
                data.putString("inGameID", inGameId);
                BRNManager.newInstance().handleError(new ParamsException("url&inGameID is empty"), data);
                reportOpenUrl(activityUrl, 1004, "url is empty");
                if (listener != null) {
                    listener.onFailed();
                }
                return false;
            }
        }
        // While the mode is undecided no page opens. Loading is started (a KV pull on the old
        // path, a bundle check on the new one), and the caller has to try again later, as
        // showTestPage does.
        if (RNConfig.BUNDLE_MODE == -1) {
            RNServiceLogUtil.reportError("appOpenMarketUrl","url:" + activityUrl + "&inGameId:" + inGameId,"kv is pulling");
            if (!newVersion) {
                if (!BundlePullApi.isIsLoadingKV()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    pullKVConfig(activity.getApplication(), handler, true);
                }
            } else {
                BRNBundleManager.checkupdate(newVersion, false);
            }
            Bundle data = new Bundle();
            data.putString("inGameID", inGameId);
            BRNManager.newInstance().handleError(new BundleNotExistException(), data);
            reportOpenUrl(activityUrl, 1001, "RN is pull");
            if (listener != null) {
                listener.onFailed();
            }
            return false;
        }
        RNServiceLogUtil.reportEnd("appOpenMarketUrl","url:" + activityUrl + "&inGameId:" + inGameId);

        // Trigger type 2 prefetches data and images for this URL before the page starts.
        preFetchNetData(2,activityUrl);
        preFetchImage(2,activityUrl);
        BRNManager.newInstance().logSceneStart(null);
        boolean result = BRNBundleManager.startRNPage(activity, activityUrl, new BRNWindowCallback() {
            @Override
            public void onSuccess(String name) {
                if (listener != null) {
                    // startRNPage reports the web host as the name for web pages, and any other
                    // name as a window name.
                    if (WEB_HOST.equals(name)) {
                        listener.onPageCreated();
                    } else {
                        listener.onWindowCreated(name);
                    }
                }
            }

            @Override
            public void onFailed(String name) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }, inGameId, optionsMap, launchOptions);
        return result;
    }


    /**
     * A null handler means nothing happens. Otherwise, 1000 ms later, the KV config is requested.
     * Whatever the outcome, bundles are loaded when init is true, followed by prefetch with
     * trigger type 0.
     */
    private void pullKVConfig(Application application, Handler handler, boolean init) {
        if (handler == null) {
            return;
        }
        final boolean intBundle = init;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BundlePullApi.getKVConfigWithCallback(new IRNKVListener() {
                    @Override
                    public void onResult(boolean success) {
                        // The success flag is not checked, so bundle loading and prefetch run even
                        // after a failed KV request.
                        if (intBundle) {
                            initRNBundle();
                        }
                        preFetchNetData(0, null);
                        preFetchImage(0, null);
                    }
                });
            }
        }, 1000);
    }

    @Override
    public List<IBRNWindow> getOpenWindowList() {
        return BRNWindowManager.getOpenWindowList();
    }

    @Override
    public void popAllWindow(Activity activity) {
        BRNWindowManager.popAll(activity);
    }

    /**
     * Only release bundle mode reports. Version, id and timing fields are fixed at "", "0.0", "0"
     * and 0.
     */
    private static void reportOpenUrl(String url, int errorCode, String msg) {
        if (!RNConfig.USE_RELEASE_BUNDLE) {
            return;
        }
        RNPerformanceMonitorUtils.reportOpenUrlError(url, "", "0.0",
                "0", 0, errorCode, msg);
    }

    /**
     * Sends the event with {"status": status} as the second argument and empty JSON objects in the
     * last two slots.
     */
    private static void reportLog(String event, String status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("extra", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BRNManager.newInstance().reportMonitor(event, jsonObject, new JSONObject(), new JSONObject());
    }

    /**
     * Works only in the sandbox. The app id replaces the {$appid} placeholder, the verification
     * tool package is queued for a Gecko update, and the page is tried up to three times: at once,
     * after 2 s and after another 2 s. The third attempt's result is ignored. Every exception is
     * swallowed, and outside the sandbox only a log line is written.
     */
    @Override
    public void showTestPage(final Activity activity) {
        boolean isSanbox = BRNManager.newInstance().isSanbox();
        try {
            if (isSanbox) {
                String template = "snssdk{$appid}://rnpage?rctModule=access_verification_tool&rctModuleName=access_verification_tool&rctModuleParams=%7B%22window%22%3A3%7D";
                final String url = template.replace("{$appid}", BRNManager.newInstance().getAppID());
                BRNManager.newInstance().getLogger().d(LOG_TAG, url);
                // Called before the static update call, and the returned instance is discarded.
                GeckoClientManager.getInstance();
                List<String> packages = new ArrayList<>();
                packages.add("access_verification_tool");
                GeckoClientManager.addPackagesAndUpdate(packages);
                // A false result here is usually the undecided-mode or missing-package case. The
                // delayed retries give the Gecko update time to finish.
                boolean success = appOpenMarketUrl(activity, url, null, null, null);
                if (!success) {
                    BRNManager.newInstance().getLogger().d(LOG_TAG, "package is not exist");
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BRNManager.newInstance().getLogger().d(LOG_TAG, "open error,try once more");
                            boolean success = appOpenMarketUrl(activity, url, null, null, null);
                            if (!success) {
                                BRNManager.newInstance().getLogger().d(LOG_TAG, "open error try third time");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        appOpenMarketUrl(activity, url, null, null, null);
                                    }
                                }, 2000);
                            } else {
                                BRNManager.newInstance().getLogger().d(LOG_TAG, "open success");
                            }
                        }
                    }, 2000);
                }
            } else {
                BRNManager.newInstance().getLogger().d(LOG_TAG, "此功能只能是在沙箱环境使用，线上环境不可使用");
            }
        } catch (Exception e) {
        }
    }
    /**
     * Forwards to BundlePullApi with no init check, so the listener's behaviour before init
     * depends entirely on that API.
     */
    @Override
    public void getFissionUrl(IFissionUrlListener fissionUrlListener) {
        BundlePullApi.getFissionUrl(fissionUrlListener);
    }
}
