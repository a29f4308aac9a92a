/*
 * Holds process-wide React Native settings as static fields: data keys, asset and file names, the
 * bundle mode and the list of packages to preload. setCommonPackage and setPrelodPackage together
 * decide whether preloading targets the common bundle or full packages, so setCommonPackage should
 * run first because setPrelodPackage reads the common package when it picks a mode. perload then
 * checks the view-preload manager, the list, those flags and BUNDLE_MODE before it starts a
 * preload through the loader classes. The path getters fill their static field from
 * WebOfflineConfig on first use.
 */
package com.bytedance.react.framework;

import android.text.TextUtils;

import com.bytedance.geckox.utils.ResLoadUtils;
import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadFullPack;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.web.WebOfflineConfig;

import java.io.File;
import java.util.ArrayList;

public class RNConfig {
    public static final int SPLIT_MODE_ASSET = 1;//全包asset文件,需要拆分并解析assets
    public static final int SPLIT_MODE_FILE = 3;//全包file文件,需要拆分并解析

    public static final int FULLPACK_MODE_ASSET = 0;//全包模式
    public static final int FULLPACK_MODE_FILE = 2;//全包模式


    public static boolean ASSET_SPLIT_MODE = false;
    /**
     * Starts at -1, which matches none of the modes perload compares against, so no bundle preload
     * starts until it is set.
     */
    public static int BUNDLE_MODE = -1;
    public static boolean USE_RELEASE_BUNDLE = true;
    public static final int MODE_NOT_FOUND = 0;
    public static final int MODE_DATA = 1;
    public static final int MODE_ASSET = 2;
    public static final long UPDATE_CHECK_RANGE = 30 * 1000;

    public static final String FRORM_WHERE = "fromWhere";

    // data key
    public static final String PARAM_BUNDLE = "ParamBundle";
    public static final String RN_URL = "rnUrl";
    public static final String RN_COMPONENT = "rctModule";
    public static final String RN_COMPONENT_MODULE = "rctModuleName";
    public static final String RN_COMPONENT_PARAMS = "rctModuleParams";
    public static final String BUNDLE_NAME = "bundleName";
    public static final String MODULE_NAME = "moduleName";
    public static final String MODULE_VERSION = "moduleVersion";
    public static final String COMMON_INFO = "commonInfo";
    public static final String INGAMEID = "inGameID";
    public static final String WINDOW_ID = "windowId";

    public static final String COMMON_BUNDLE = "commonBundle";
    public static final String RN_NEED_HIDE = "RN_NEED_HIDE";//隐藏凑表单
    public static final String RN_COMPONENT_FALLBACK_H5 = "fallbackurl";
    public static final String RN_COMPONENT_DEGRADE = "degrade";//是否需要降级
    public static final String ORIENTATION_KEY = "screenOrientation";//方向


    //安全沙箱
    public static final String GUMIHO_VERSION="gumiho_version";//当前版本
    public static final String RN_SCENE_TYPE="rnSceneType";//场景类型
    public static final String RN_PRELOAD_VIEW="rn_preload_view";//是否预加载view
    public static final String RN_PAGE_START_TIME="rnPageStartTime";//页面开始时间
    public static final String IS_SIMULATOR = "isRnModel";//是否模拟器

    // asset key
    public static final String RN_ASSET_PATH = "react";
    public static final String JS_MAIN_MODULE_NAME = "index";
    public static final String MODULE_INDEX = ".bundle";
    public static final String COMMON_INDEX = "common.bundle";
    public static String COMMON_FILE_INDEX = "common.bundle";
    public static final String RN_ASSET_COMMON_PATH = "common";
    public static String RN_FILE_COMMON_PATH = "common";
    public static String RN_FILE_COMMON_MODULE = "";

    // file key
    public static String RN_BUNDLE_DIR_NAME;
    public static final String DEBUG_RN_BUNDLE_DIR_NAME = "debugBundles";
    public static final String RN_BUNDLE_ZIP_FILE_NAME = "rn_bundle.zip";
    public static final String RN_DIR_NAME = "bundles";
    public static final String RN_VERSION_FILE_NAME = "rn.version";
    public static String sRNPath;
    /**
     * After setPrelodPackage runs with a non-empty list, at most one of these two flags is true.
     */
    public static boolean PRELAOD_FULL_PACKAGE = false;
    public static boolean PRELAOD_COMMON = false;

    public static boolean WEAK_REFER = false;


    /**
     * Shared preload list; getFullPreloadPackage hands out this same instance, so changes made
     * through it affect every later check.
     */
    private static final ArrayList<String> PRRELOAD_PACKAGE = new ArrayList<>();

    /**
     * Empty means no common package is set; perload then treats every listed package as a full
     * package.
     */
    private static String commonPackage = "";

    /**
     * Adds a name only when full-package preloading is already on and the name is non-empty;
     * duplicates are kept.
     */
    public static final void addFullPreloadPackage(String packageName) {
        if (!PRELAOD_FULL_PACKAGE) {
            return;
        }
        if (!TextUtils.isEmpty(packageName)) {
            PRRELOAD_PACKAGE.add(packageName);
        }
    }

    /**
     * Caches the offline root directory on first use; if the lookup yields an empty value, it is
     * retried on the next call.
     */
    public static String getRnPath(){
        if (TextUtils.isEmpty(sRNPath)) {
            sRNPath = WebOfflineConfig.offlineRootDir();
        }
        return sRNPath;
    }

    /**
     * Follows the same lazy caching as getRnPath, using the Gecko access key as the bundle
     * directory name.
     */
    public static String getRnBundleDirName() {
        if (TextUtils.isEmpty(RN_BUNDLE_DIR_NAME)) {
            RN_BUNDLE_DIR_NAME = WebOfflineConfig.getGeckoAdAccessKey();
        }
        return RN_BUNDLE_DIR_NAME;
    }

    public static ArrayList<String> getFullPreloadPackage() {
        return PRRELOAD_PACKAGE;
    }

    public static boolean isPreloadPackage(String packageName) {
        if (PRRELOAD_PACKAGE.contains(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Empty names are ignored, so an earlier common package stays; a non-empty name also becomes
     * the common file path.
     */
    public static void setCommonPackage(String commonPackage) {

        if (!TextUtils.isEmpty(commonPackage)) {
            RNConfig.commonPackage = commonPackage;
            RNConfig.RN_FILE_COMMON_PATH = commonPackage;
        }
    }

    /**
     * Looks for bundles/debugs/<moduleName> under the application's files directory and returns
     * null when it is absent.
     */
    public static String getDebugPath(String moduleName) {
        File dir = BRNManager.newInstance().getApplication().getFilesDir();
        File index = new File(dir, RN_DIR_NAME + File.separator + "debugs" + File.separator + moduleName);
        if (index.exists()) {
            return index.getPath();
        }
        return null;
    }

    /**
     * Prefers a local debug copy, then the channel path under the RN root for the access key; an
     * empty string stands for not found, so the result is never null.
     */
    public static String getModulePath(String moduleName) {
        String path = getDebugPath(moduleName);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = ResLoadUtils.getChannelPath(new File(RNConfig.getRnPath()), WebOfflineConfig.getGeckoAdAccessKey(), moduleName);
        if (path == null) {
            path = "";
        }
        return path;
    }

    /**
     * A null list changes nothing. A non-empty list enables common preloading only when a common
     * package is set and listed, and full preloading otherwise. E.g. with common "c", [c,x] sets
     * PRELAOD_COMMON, while [x] sets PRELAOD_FULL_PACKAGE. An empty list clears the names but
     * leaves both flags unchanged.
     */
    public static void setPrelodPackage(ArrayList<String> prelodPackage) {
        if (prelodPackage != null) {
            PRRELOAD_PACKAGE.clear();
            PRRELOAD_PACKAGE.addAll(prelodPackage);
            if(PRRELOAD_PACKAGE.size() > 0) {
                if (!TextUtils.isEmpty(commonPackage)) {
                    if (PRRELOAD_PACKAGE.contains(commonPackage)) {
                        PRELAOD_COMMON = true;
                        PRELAOD_FULL_PACKAGE = false;
                    } else {
                        PRELAOD_COMMON = false;
                        PRELAOD_FULL_PACKAGE = true;
                    }
                } else {
                    PRELAOD_COMMON = false;
                    PRELAOD_FULL_PACKAGE = true;
                }
            }
        }
    }


    /**
     * Same as the two-argument form with isUseDev false.
     */
    public static void perload(String packageName) {
        perload(packageName, false);
    }

    public static void perload(String packageName, boolean isUseDev) {

        // When view preloading is wanted, it replaces bundle preloading entirely for this call.
        if (BRNPreloadViewManager.getInstance().needPreload()) {
            // preload view
            BRNPreloadViewManager.getInstance().preloadView(packageName, null);
            return;
        }

        // Continue only for a non-empty name that is in the preload list.
        if (PRRELOAD_PACKAGE == null || PRRELOAD_PACKAGE.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if(!PRRELOAD_PACKAGE.contains(packageName)){
            return;
        }
        // The common package is preloaded only when common preloading is on and BUNDLE_MODE is
        // SPLIT_MODE_FILE.
        if (packageName.equals(commonPackage)) {
            if (PRELAOD_COMMON) {
                if (BUNDLE_MODE == RNConfig.SPLIT_MODE_FILE) {
                    BRNLoaderManager.preloadCommon(BRNManager.newInstance().getApplication(), 1, true, isUseDev);
                }
            }
        } else if (TextUtils.isEmpty(commonPackage)) {
            // Other packages are preloaded only with no common package set, full-package mode on
            // and BUNDLE_MODE equal to MODE_DATA or MODE_ASSET; once a common package is set, this
            // call does nothing for them.
            if(PRELAOD_FULL_PACKAGE) {
                if (BUNDLE_MODE == RNConfig.MODE_DATA || BUNDLE_MODE == RNConfig.MODE_ASSET) {
                    BRNPreloadFullPack.newInstance().preloadReact(packageName, BRNManager.newInstance().getApplication(), true, isUseDev);
                }
            }
        }

    }

    public enum ScriptType {
        ASSET, FILE
    }
}
