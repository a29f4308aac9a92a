/*
 * Works out which bundle packages to fetch and when, and opens pages described by URLs.
 * checkupdate allows one package-list request per 30 seconds. After a 2 second delay on the main
 * looper it asks BRNManager for package lists and passes them to downloadPackage, which runs the
 * download after a further 100 ms on mHandle. getBundlePackage gathers single module names in
 * mCacheBundle, and a LOADING_BUNDLE message sends them as one batch about a second later.
 * startRNPage checks the URL, builds the page parameters, checks the bundle's version and where it
 * comes from, rewrites the page host for orientation, and then shows a preloaded window or calls
 * openRNWindow. The static lastchecked, sGeckoInit and mCacheBundle are shared by every caller.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.VersionCompareUtils;
import com.bytedance.react.framework.utils.notchutil.utils.ScreenUtil;
import com.bytedance.react.framework.web.GeckoClientManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRNBundleManager {

    private static final String TAG = "BRNBundleManager";
    /**
     * Time in milliseconds of the last package-list request that succeeded, or 0 if none has. Only
     * the success callbacks set it, so a failed request does not start the 30 second wait.
     */
    private static long lastchecked;
    /**
     * Records whether GeckoClientManager.init returned true. Until it does, each batch calls init
     * again; after that, batches go to addPackagesAndUpdate.
     */
    private static boolean sGeckoInit = false;
    /**
     * Module names waiting to be downloaded as one batch. It is synchronized because
     * getBundlePackage adds to it from the caller's thread while MyHandler copies and clears it on
     * the handler's thread.
     */
    private static final List<String> mCacheBundle = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that first loads this class. Both LOADING_BUNDLE messages and downloadPackage tasks run on
     * that thread.
     */
    private static final MyHandler mHandle = new MyHandler();
    /**
     * A URL whose host equals this value opens in a web view instead of a page. The same value is
     * passed to onSuccess in place of a window id.
     */
    private static final String WEB_HOST = "rnweb";

    private static class MyHandler extends Handler {
        /**
         * The "what" value of the delayed batch-flush message that getBundlePackage schedules.
         */
        private static final int LOADING_BUNDLE = 10009;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOADING_BUNDLE:
                    // Copies the names and then clears the list, so downloadPackage gets a fixed
                    // snapshot and names that arrive later start a new batch.
                    List<String> msgList = new ArrayList<>();
                    msgList.addAll(mCacheBundle);
                    mCacheBundle.clear();
                    BRNBundleManager.downloadPackage(msgList);
                    break;
            }

        }
    }

    /**
     * isNewBundle picks the getActivityBundleV2 flow; otherwise BUNDLE_MODE picks the request.
     * firstLaunch makes the local bundle version update run even when the 30 second wait skips the
     * list request.
     */
    public static void checkupdate(final boolean isNewBundle, final boolean firstLaunch) {
        if (!RNUtil.isSupportRN()) {
            return;
        }
        // Example: lastchecked 100000, nowTime 120000 gives 20000 < 30000, so no request is made
        // and only the firstLaunch update can run. A negative difference means the clock went
        // back, and it is treated as expired.
        long nowTime = System.currentTimeMillis();
            Log.e("rn_debug", "get bundle" + lastchecked + " " + nowTime);
        // 距上次检查不足30秒时不重新拉取
        if (lastchecked == 0 || nowTime - lastchecked < 0 || (nowTime - lastchecked) >= 30000) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            if (isNewBundle) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (firstLaunch) {
                            // Runs before the list request, so the local version is updated first.
                            BRNManager.newInstance().updateLocalBundleVersion(null);
                        }
                        BRNManager.newInstance().getActivityBundleV2(new ResultCallback() {
                            @Override
                            public void onsucess(List<String> packageList) {
                                if (packageList != null && packageList.size() > 0) {
                                    downloadPackage(packageList);
                                }
                                // Set even when the list is empty, so an empty but successful
                                // answer still starts the 30 second wait.
                                lastchecked = System.currentTimeMillis();
                            }

                            @Override
                            public void onfail(String message) {
                            }
                        });
                    }
                }, 2000);
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Modes 1 and 2 fetch only activity bundles. Any other mode except -1
                        // fetches the common list and then the activity list and downloads both
                        // together. Mode -1 fetches nothing.
                        if (RNConfig.BUNDLE_MODE == 1 ||
                                RNConfig.BUNDLE_MODE == 2) {
                            BRNManager.newInstance().getActivityBundle(new ResultCallback() {
                                @Override
                                public void onsucess(List<String> packageList) {
                                    if (packageList != null && packageList.size() > 0) {
                                        downloadPackage(packageList);
                                    }
                                    lastchecked = System.currentTimeMillis();
                                }

                                @Override
                                public void onfail(String message) {
                                    Log.e("rn_debug", "failed : " + message);
                                }
                            });
                        } else if (RNConfig.BUNDLE_MODE != -1) {
                            BRNManager.newInstance().getCommonBundle(new ResultCallback() {
                                @Override
                                public void onsucess(final List<String> commonlist) {
                                    // Logs the list size directly, so this callback assumes
                                    // commonlist is not null.
                                    Log.e("rn_debug", "suecces commonlist : " + commonlist.size());
                                    BRNManager.newInstance().getActivityBundle(new ResultCallback() {
                                        @Override
                                        public void onsucess(List<String> packageList) {
                                            Log.e("rn_debug", "suecces : " + packageList.size());
                                            // Common package names come first in the merged list,
                                            // followed by the activity packages.
                                            List<String> allList = Collections.synchronizedList(new ArrayList<String>());
                                            allList.addAll(commonlist);
                                            allList.addAll(packageList);
                                            if (allList != null && allList.size() > 0) {
                                                downloadPackage(allList);
                                            }
                                            lastchecked = System.currentTimeMillis();
                                        }

                                        @Override
                                        public void onfail(String message) {
                                            Log.e("rn_debug", "failed111 : " + message);
                                        }
                                    });
                                }

                                @Override
                                public void onfail(String message) {
                                    Log.e("rn_debug", "failed : " + message);
                                }
                            });
                        }
                    }
                }, 2000);
            }
        } else if (firstLaunch) {
            // Reached only when the last request was under 30 seconds ago. It still refreshes the
            // local bundle version on first launch, after the same 2 second delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    BRNManager.newInstance().updateLocalBundleVersion(null);
                }
            }, 2000);
        }
    }


    /**
     * Posts to mHandle with a 100 ms delay, so the work runs on mHandle's thread after the caller
     * returns. If BRNManager.downloadPackage returns true the task ends there. Otherwise it is
     * called once more with the same list, and the list then goes to GeckoClientManager.
     */
    private static final void downloadPackage(final List<String> sAllPackageNameList) {
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null list is logged as "list is null" rather than failing on toString.
                String packages = sAllPackageNameList != null ? sAllPackageNameList.toString() : "list is null";
                RNLogUtil.reportLog("rn_gecko_request", "begin", packages);
                if (BRNManager.newInstance().downloadPackage(sAllPackageNameList)) {
                    return;
                }
                BRNManager.newInstance().downloadPackage(sAllPackageNameList);

                // The first batch calls init with the list. Later batches, once init has returned
                // true, call addPackagesAndUpdate instead.
                if (sGeckoInit) {
                    GeckoClientManager.getInstance().addPackagesAndUpdate(sAllPackageNameList);
                } else {
                    sGeckoInit = GeckoClientManager.getInstance().init(sAllPackageNameList);
                }
                RNLogUtil.reportLog("rn_gecko_request", "end", packages);
            }
        }, 100);
    }


    public static boolean startRNPage(Activity activity, String url) {
        // Uses no window callback, an empty inGameId, an empty monitor map and no extra
        // parameters. A missing or mismatched bundle is queued for download.
        return startRNPage(activity, url, null, "", new HashMap<String, Object>(), null);
    }

    /**
     * 将url的参数部分按"&"和"="拆分为Bundle
     */
    public static Bundle parseParams(String queryString) {
        // Only pairs with a non-empty value are kept. "a=" splits to one element and is dropped.
        // "a=b=c" stores "b" under "a". A repeated key keeps its last value. Values are not
        // URL-decoded here. Example: "rctModule=m&rctModuleName=n" gives rctModule=m and
        // rctModuleName=n.
        Bundle paramsBundle = new Bundle();
        if (!TextUtils.isEmpty(queryString)) {
            String[] params = queryString.split("&");
            for (String param : params) {
                String[] kv = param.split("=");
                if (kv.length >= 2) {
                    paramsBundle.putString(kv[0], kv[1]);
                }
            }
        }
        return paramsBundle;
    }

    /**
     * 打开rnweb页面
     */
    private static boolean openWebView(final Activity activity, final Uri uri, String inGameId, BRNWindowCallback windowCallback) {
        // Uri.getQueryParameter decodes the "url" parameter. Each failure sends a ParamsException
        // with inGameID to handleError and calls onFailed("-1").
        String webUrl = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(webUrl)) {
            Bundle paramBus = new Bundle();
            paramBus.putString("inGameID", inGameId);
            BRNManager.newInstance().handleError(new ParamsException("url is empty"), paramBus);
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            return false;
        }

        // The activity is checked only after the url, so a missing url is reported first when both
        // are wrong.
        if (null == activity) {
            Bundle paramBus = new Bundle();
            paramBus.putString("inGameID", inGameId);
            BRNManager.newInstance().handleError(new ParamsException("activity is null"), paramBus);
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            return false;
        }
        // Passed on unchanged and may be null if the URL has no screenOrientation parameter.
        String sceenOrien = uri.getQueryParameter("screenOrientation");
        boolean success = BRNManager.newInstance().showWebView(activity, webUrl, sceenOrien, true);
        if (!success) {
            Bundle paramBus = new Bundle();
            paramBus.putString("inGameID", inGameId);
            BRNManager.newInstance().handleError(new ParamsException("open failed"), paramBus);
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
        } else {
            if (null != windowCallback) {
                windowCallback.onSuccess(WEB_HOST);
            }
        }
        // True only when showWebView reported success, which is also the only case that calls
        // onSuccess.
        return success;
    }

    /**
     * Empty names and names already waiting are ignored. The first new name schedules
     * LOADING_BUNDLE one second later, and names added before it fires join the same batch.
     * Example: A at t=0 and B at t=0.5s produce one downloadPackage([A, B]) at about t=1s, run 100
     * ms after that.
     */
    public static void getBundlePackage(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }

        if (mCacheBundle.contains(moduleName)) {
            return;
        }
        mCacheBundle.add(moduleName);
        // Checking for a pending message keeps a single flush per batch instead of one per name.
        if (!mHandle.hasMessages(MyHandler.LOADING_BUNDLE)) {
            mHandle.sendEmptyMessageDelayed(MyHandler.LOADING_BUNDLE, 1000);
        }

    }

    public static boolean startRNPage(final Activity activity,
                                      final String url,
                                      final BRNWindowCallback windowCallback,
                                      final String inGameId,
                                      Map<String, Object> monitorExtra,
                                      final Map<String, ? extends Object> monitorExtraStringMap) {
        // Delegates with downloadWhenNotExist set to true.
        return startRNPage(activity, url, windowCallback, inGameId, monitorExtra, monitorExtraStringMap, true);
    }

    /**
     * 打开rn页面
     *
     * @param activity               页面的上下文
     * @param url                    rn页面的url
     * @param monitorExtra           埋点关键字段
     * @param monitorExtraStringMap  写入页面参数的额外字段
     * @param downloadWhenNotExist   bundle不存在或版本不匹配时是否触发下载
     * @return 是否成功打开
     */
    public static boolean startRNPage(final Activity activity,
                                      final String url,
                                      final BRNWindowCallback windowCallback,
                                      final String inGameId,
                                      Map<String, Object> monitorExtra,
                                      final Map<String, ? extends Object> monitorExtraStringMap,
                                      boolean downloadWhenNotExist) {
        // Starts as the original URL and may be rewritten for orientation later. All parsing still
        // uses url.
        String realUrl = url;
        RNLogUtil.reportLog("rn_open_url", "begin", "url:" + url + "&ingameid:" + inGameId);
        if (TextUtils.isEmpty(url)) {
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            Bundle paramBus = new Bundle();
            paramBus.putString("inGameID", inGameId);
            BRNManager.newInstance().handleError(new ParamsException("url is empty"), paramBus);

            // Error code 1004 is used for parameter problems, 1001 for a missing or mismatched
            // bundle, and 1003 when RN is unsupported or the mode is wrong.
            RNPerformanceMonitorUtils.reportOpenUrlError("", "", "0.0", "0", 0, 1004, "url is empty");
            return false;
        }

        RNMonitorUtils.rnOpenedlMonitor(url);
        // Defaults to now. A caller's "startTime" overrides it only when the value is a Long; an
        // Integer or String is ignored.
        long startTime = System.currentTimeMillis();
        if (null != monitorExtra && monitorExtra.containsKey("startTime")) {
            Object object = monitorExtra.get("startTime");
            if (object instanceof Long) {
                startTime = (Long) object;
            }
        }

        Uri tempUri = Uri.parse(url);
        if (null == tempUri) {
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            Bundle paramBus = new Bundle();
            paramBus.putString("inGameID", inGameId);
            BRNManager.newInstance().handleError(new ParamsException("url cannot parse"), paramBus);

            RNPerformanceMonitorUtils.reportOpenUrlError(url, "", "0.0", "0", 0, 1004, "url cannot parse");
            return false;
        }

        // The rnweb host goes straight to the web view, skipping every module and bundle check
        // below.
        if (tempUri.getHost() != null && tempUri.getHost().equals(WEB_HOST)) {
            return openWebView(activity, tempUri, inGameId, windowCallback);
        }


        // 从url中"?"后面的参数里取出module、moduleName和页面参数
        String moduleName;
        String module = null;
        Bundle paramBundle = null;
        String path;
        String[] paths = url.split("\\?");
        if (paths.length >= 2) {
            Bundle paramsBundle = parseParams(paths[1]);
            module = paramsBundle.getString("rctModule");
            moduleName = paramsBundle.getString("rctModuleName");
            try {
                //参数必须转码
                path = URLDecoder.decode(paramsBundle.getString("rctModuleParams", ""), "UTF-8");
                if (null != path) {
                    paramBundle = RNUtil.convertJsonToBundle(path);
                }

                // Keeps paramBundle non-null when the decoded parameters do not convert to a
                // Bundle.
                if (null == paramBundle) {
                    paramBundle = new Bundle();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            moduleName = null;
        }


        if (null == paramBundle) {
            paramBundle = new Bundle();
        }


        // paramBundle is never null at this point, so every page gets the fields below.
        if (paramBundle != null) {
            paramBundle.putString("inGameID", inGameId);
            paramBundle.putLong("rnPageStartTime", startTime);
            paramBundle.putString("rnSceneType", "0");//page有这个字段
            paramBundle.putString("moduleVersion", "0.0");
            Bundle commonDeviceInfo = BRNManager.newInstance().getCommonDeviceInfo();
            if (null != commonDeviceInfo) {
                // Device info is added after the base fields, so a key with the same name replaces
                // them. The caller's extra map is added later and can in turn replace device info.
                paramBundle.putAll(commonDeviceInfo);
            }
            String level = BRNManager.newInstance().getDeviceLevel();
            // An empty or null device level is sent as "default".
            paramBundle.putString("gumiho_conf_level", TextUtils.isEmpty(level) ? "default" : level);
            RNUtil.convertBundleValueToBool(paramBundle, "rn_preload_view");
            if (paramBundle != null && monitorExtraStringMap != null) {
                RNUtil.putParamsToBundle(paramBundle, monitorExtraStringMap);
            }

            // Screen size is converted from pixels to dp, and width and height are set only when
            // both dimensions are returned.
            int[] size = ScreenUtil.getScreenSize(activity);
            if (size.length >= 2) {
                paramBundle.putInt("width", ScreenUtil.px2dip(activity, size[0]));
                paramBundle.putInt("height", ScreenUtil.px2dip(activity, size[1]));
            }

            paramBundle.putString("cp_did", BRNManager.newInstance().getCPDid());
            paramBundle.putString("cp_realid", BRNManager.newInstance().getRealId());
            paramBundle.putString("cp_puid", BRNManager.newInstance().getPuid());
            paramBundle.putString("device_id", BRNManager.newInstance().getServerDeviceId());
        }


        // Defaults to "0" and is passed as the type in every monitoring report below.
        String type = paramBundle.getString("type", "0");


        if (null == activity) {
            RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameId + "&error:activity is null");
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            BRNManager.newInstance().handleError(new ParamsException("activity is null"), paramBundle);

            RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, "0.0", type, 0, 1004, "activity is null");
            return false;
        }

        // Both rctModule and rctModuleName are required. Each missing one fails with code 1004 and
        // is reported using the completed paramBundle.
        if (TextUtils.isEmpty(module)) {
            BRNLogger.d("BRNWindowManager", "open window module null");
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            BRNManager.newInstance().handleError(new ParamsException("module is empty"), paramBundle);

            RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, "0.0", type, 0, 1004, "module is empty");
            return false;
        }
        if (TextUtils.isEmpty(moduleName)) {
            BRNLogger.d("BRNWindowManager", "open window moduleName null");
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            BRNManager.newInstance().handleError(new ParamsException("moduleName is empty"), paramBundle);

            RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, "0.0", type, 0, 1004, "moduleName is empty");
            return false;
        }

        HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(activity, module);
        // A module with no local bundle info fails only when release bundles are required.
        // Otherwise the checks go on with version "0.0" and no module info.
        if (bundleInfo == null && RNConfig.USE_RELEASE_BUNDLE) {
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            BRNManager.newInstance().handleError(new ParamsException("bundle is null"), paramBundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, "0.0", type, 0, 1004, "bundle is null");
            return false;
        }


        String version = "0.0";
        HashMap modules = null;
        HashMap moduleInfo = null;
        // bundleInfo holds "version" and a "modules" map keyed by module name, plus an optional
        // "common" entry. moduleInfo is the entry for moduleName and may be null.
        if (bundleInfo != null && bundleInfo.containsKey("modules")) {
            version = (String) bundleInfo.get("version");
            modules = (HashMap) bundleInfo.get("modules");
            if (modules != null) {
                moduleInfo = (HashMap) modules.get(moduleName);
            }
        }



        if(TextUtils.isEmpty(version)){
            version="0.0";
        }

        // Expected as [minVersion, maxVersion] for this game and URL. The check is skipped when
        // the local version is "0.0", when the array is null, when it does not have two entries,
        // or when either bound is empty. Example: local "1.5" with ["1.0", "1.4"] compares above
        // the maximum and fails with "version not match".
        String[] versions = BRNManager.newInstance().getVersionCode(inGameId, url);

        if (!TextUtils.isEmpty(version) && !"0.0".equals(version)) {
            if (null != versions) {
                //版本控制
                if (versions.length == 2 && !TextUtils.isEmpty(versions[0]) && !TextUtils.isEmpty(versions[1])) {
                    if ((VersionCompareUtils.compareVersion(version, versions[0]) < 0)
                            || (VersionCompareUtils.compareVersion(version, versions[1]) > 0)) {
                        // The download is only queued, and this open still returns false. A later
                        // call can succeed once the package has arrived.
                        if(downloadWhenNotExist) {
                            getBundlePackage(moduleName);
                        }

                        BRNManager.newInstance().handleError(new BundleNotExistException(), paramBundle);
                        if (null != windowCallback) {
                            windowCallback.onFailed("-1");
                        }

                        RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, version, type, 0, 1001, "version not match");
                        return false;
                    }
                }
            }
        }
        Log.e("rn_debug test version", "page started");

        // Support is checked after the version check, so an unsupported device with a mismatched
        // version is reported as a version mismatch.
        if (!RNUtil.isSupportRN()) {
            RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameId + "&error:not support RN");
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            BRNManager.newInstance().handleError(new RNNotSupportException(), paramBundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, version, type, 0, 1003, "not support RN");
            return false;
        }
        //未配置fileName时使用moduleName
        String fileName;
        if (null != moduleInfo && moduleInfo.containsKey("fileName") &&
                !TextUtils.isEmpty(path = (String) moduleInfo.get("fileName"))) {
            fileName = path;
        } else {
            fileName = moduleName;
        }

        //版本控制
        String[] sysVersions = {"0.0", "0.0"};
        if (moduleInfo != null && moduleInfo.containsKey("dependence")) {
            HashMap map = (HashMap) moduleInfo.get("dependence");
            if (map != null && map.size() > 1) {
                if (map.containsKey("minVersion") && map.containsKey("maxVersion")) {
                    String maxVersion = (String) map.get("maxVersion");

                    sysVersions = new String[]{(String) map.get("minVersion"), maxVersion};
                }
            }
        }

        String bundlev = "0.0";
        // path is reused as a scratch variable; the module's own version defaults to "0.0" when
        // missing or empty.
        if (moduleInfo != null && moduleInfo.containsKey("version")
                && !TextUtils.isEmpty(path = (String) moduleInfo.get("version"))) {
            bundlev = path;
        }

        // The "common" module entry supplies a shared bundle file and its version. A missing or
        // empty version stays "0.0".
        String commonBundle = "";
        String commonVerSion = "0.0";
        HashMap comnonInfo = null;
        if (modules != null) {
            comnonInfo = (HashMap) modules.get("common");
        }
        if (comnonInfo != null) {
            if (comnonInfo.containsKey("fileName")
                    && !TextUtils.isEmpty(path = (String) comnonInfo.get("fileName"))) {
                commonBundle = path;
                // Set only once, to the module of the first page that finds a common fileName.
                // Later pages do not change it.
                if (TextUtils.isEmpty(RNConfig.RN_FILE_COMMON_MODULE)) {
                    RNConfig.RN_FILE_COMMON_MODULE = module;
                }
            }
            if (comnonInfo.containsKey("version")) {
                commonVerSion = (String) comnonInfo.get("version");
                if (TextUtils.isEmpty(commonVerSion)) {
                    commonVerSion = "0.0";
                }
            }
        } else if (RNConfig.BUNDLE_MODE == 3) {

            RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameId + "&error:mode error");
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            BRNManager.newInstance().handleError(new RNNotSupportException(), paramBundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, version, type, 0, 1003, "mode error");
            if (!BRNManager.newInstance().isDebug()) {
                return false;
            }
        }
        //判断bundle是否可以执行
        int fromWhere = 0;
        if (bundleInfo != null && bundleInfo.containsKey("fromWhere") && !BRNManager.newInstance().isDebug()) {
            // The value is unboxed from the map, so "fromWhere" must be stored as an Integer.
            fromWhere = (int) bundleInfo.get("fromWhere");
            if (fromWhere == 0) {
                if (null != windowCallback) {
                    windowCallback.onFailed("-1");
                }
                BRNManager.newInstance().handleError(new ParamsException("module is empty"), paramBundle);

                RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, version, type, 0, 1004, "mode is empty");
                return false;
            }
            if (fromWhere == 2) {
                if (!BRNLoaderManager.checkAssetBundleExist(activity, module, moduleName, fileName)) {
                    RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, version, type, 0, 1001, "bundle is not exist");
                    RNPerformanceMonitorUtils.reportBundleExist(type, version, moduleName, url, 0);

                    RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameId + "&error:bundle is not exist");
                    BRNLogger.d("BRNWindowManager", "open window bundle  not found");
                    if (null != windowCallback) {
                        windowCallback.onFailed("-1");
                    }
                    // As with a version mismatch, the missing bundle is queued for download while
                    // this call still fails. In debug mode it fails through callbacks and reports
                    // but keeps opening.
                    if(downloadWhenNotExist) {
                        getBundlePackage(moduleName);
                    }
                    BRNManager.newInstance().handleError(new BundleNotExistException(), paramBundle);
                    if (!BRNManager.newInstance().isDebug()) {
                        return false;
                    }
                }
            } else if (fromWhere == 1) {
                if (!BRNLoaderManager.checkNativeBundleExist(module, moduleName, fileName)) {
                    RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, version, type, 0, 1001, "bundle is not exist");
                    RNPerformanceMonitorUtils.reportBundleExist(type, version, moduleName, url, 0);
                    RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameId + "&error:bundle is not exist");
                    BRNLogger.d("BRNWindowManager", "open window bundle  not found");
                    if (null != windowCallback) {
                        windowCallback.onFailed("-1");
                    }
                    if(downloadWhenNotExist) {
                        getBundlePackage(moduleName);
                    }
                    BRNManager.newInstance().handleError(new BundleNotExistException(), paramBundle);
                    if (!BRNManager.newInstance().isDebug()) {
                        return false;
                    }
                }
            } else {
                // Any other fromWhere value returns false without a callback, an error or a
                // report.
                return false;
            }
        }

        // In release, bundle info without a "fromWhere" key leaves the value at 0 and fails here
        // with "bundle not found". Debug mode skips this check.
        if (fromWhere == 0 && !BRNManager.newInstance().isDebug()) {
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            BRNManager.newInstance().handleError(new ParamsException("bundle not found"), paramBundle);

            RNPerformanceMonitorUtils.reportOpenUrlError(url, moduleName, version, type, 0, 1004, "bundle not found");
            return false;
        }

        // Reports that the bundle exists, with 1, once every check has passed.
        RNPerformanceMonitorUtils.reportBundleExist(type, version, moduleName, url, 1);

        //android 8.0 统一使用 _u 页面，其它版本竖屏时使用 _p 页面
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            if (url.contains("://rnpage?")) {
                Uri uri = Uri.parse(url);
                String orien = uri.getQueryParameter("screenOrientation");
                String temp = paramBundle.getString("screenOrientation");
                if (TextUtils.isEmpty(temp)) {
                    if ("sensorPortrait".equals(orien)) {
                        realUrl = url.replace("://rnpage?", "://rnpage_p?");
                    }
                } else if ("sensorPortrait".equals(temp)) {
                    realUrl = url.replace("://rnpage?", "://rnpage_p?");
                }

            }
        } else {
            // On API 26 both rnpage and rnpage_p become rnpage_u, and gmrn becomes gmrn_u,
            // whatever the orientation.
            if (url.contains("://rnpage?")) {
                realUrl = url.replace("://rnpage?", "://rnpage_u?");
            }
            if (realUrl.contains("://rnpage_p?")) {
                realUrl = realUrl.replace("://rnpage_p?", "://rnpage_u?");
            }

            if (realUrl.contains("://gmrn?")) {
                realUrl = realUrl.replace("://gmrn?", "://gmrn_u?");
            }
        }

        // Launch metadata, separate from the page parameters: common version, the dependence
        // range, module, moduleName and the module's bundle version.
        Bundle bundle = new Bundle();
        bundle.putString("commonVersion", commonVerSion);
        if (sysVersions.length >= 2) {
            bundle.putString("maxVersion", sysVersions[1]);
            bundle.putString("minVersion", sysVersions[0]);
            bundle.putString("moduleName", moduleName);
            bundle.putString("bundleVerion", bundlev);
            bundle.putString("module", module);
        }
        RNPerformanceMonitorUtils.reportOpenUrl(realUrl, moduleName, version, type, 1);
        // Final copies so the values can be captured by the anonymous listener and the runnable in
        // openRNWindow.
        final String currRealUrl = realUrl;
        final Bundle currpreBundle = paramBundle;
        final String currCommonBundle = commonBundle;
        final String currModule = module;
        final String currModuleName = moduleName;
        final String currFilename = fileName;
        final Bundle currBundle = bundle;
        final int currFromWhere = fromWhere;
        if (BRNPreloadViewManager.getInstance().needPreload()) {
            final BRNPreloadViewManager.BRNPreloadView preloadView = BRNPreloadViewManager.getInstance().getPreloadView(currRealUrl, currModule, activity);
            // A preloaded window is reused only if one exists for this URL and module, has not
            // been shown yet, and its window is still registered. hadShow is set at once, so a
            // second open of the same URL gets a new window.
            if (preloadView != null && !preloadView.hadShow && null != BRNWindowManager.getWindow(preloadView.windowId)) {
                preloadView.hadShow = true;
                if (preloadView.url.contains("rndialog")) {
                    // Pages whose preload URL contains "rndialog" are marked as dialogs through
                    // the "window" parameter.
                    currpreBundle.putString("window", "1"); //dialog需要设置参数
                }
                currpreBundle.putString("windowId", preloadView.windowId);
                currpreBundle.putString("moduleName", currModuleName);
                currpreBundle.putString("isRnModel", BRNManager.newInstance().isEmulator() + "");
                currpreBundle.putString("gumiho_version", BRNManager.newInstance().getGumihoVersion() + "");

                // The show_page event carries the full parameter bundle as JSON, so the preloaded
                // page gets the same parameters a new window would.
                BRNWindowManager.sendEventToRN("show_page", RNUtil.convertBundleToJson(currpreBundle), preloadView.windowId);
                BRNWindowManager.show(activity, preloadView.windowId, new BRNWindowManager.IOperationWindowListener() {
                    @Override
                    public void onOperationResult(boolean success) {

                    }
                });
                if (null != windowCallback) {
                    windowCallback.onSuccess(preloadView.windowId);
                }
            } else {
                // Any unusable preload for this module is removed before a new window opens.
                BRNPreloadViewManager.getInstance().removePreloadView(currModule);
                openRNWindow(activity, currRealUrl, currpreBundle, currModule, currModuleName, currFilename, currCommonBundle, currBundle, currFromWhere, windowCallback);
            }
        } else {
            openRNWindow(activity, currRealUrl, currpreBundle, currModule, currModuleName, currFilename, currCommonBundle, currBundle, currFromWhere, windowCallback);
        }
        RNLogUtil.reportLog("rn_open_url", "end", "url:" + currRealUrl + "&ingameid:" + inGameId);
        // Returns true once opening has been requested. openRNWindow may run later on the UI
        // thread, so onSuccess can arrive after this returns.
        return true;
    }

    /**
     * Opens the window on the activity's UI thread; runOnUiThread runs it at once when already on
     * that thread. A null activity gets onFailed("-1") and a ParamsException instead.
     */
    public static void openRNWindow(final Activity activity, final String realUrl, final Bundle currpreBundle, final String currModule,
                                            final String currModuleName, final String currFilename, final String currCommonBundle,
                                            final Bundle currBundle, final int currFromWhere, final BRNWindowCallback windowCallback) {
        if (null == activity) {
            if (null != windowCallback) {
                windowCallback.onFailed("-1");
            }
            BRNManager.newInstance().handleError(new ParamsException("activity is null"), currpreBundle);

        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BRNLogger.d("BRNBundleManager", "open window:" + realUrl);
                    String windowId = BRNWindowManager.showWindow(activity, realUrl, currpreBundle,
                            currModule, currModuleName, currFilename, currCommonBundle, currBundle, currFromWhere);

                    // onSuccess receives whatever showWindow returned, without checking it.
                    if (null != windowCallback) {
                        windowCallback.onSuccess(windowId);
                    }
                }
            });
        }
    }


}
