/*
 * Tracks which React Native pages, given as URLs, should be opened ahead of time, and remembers
 * the windows it opened for them. addPreloadUrl parses each URL's query into a BRNPreloadView
 * template keyed by rctModule, and addUpdatedModule marks modules as ready. preloadView opens a
 * module's page through BRNBundleManager.startRNPage with a rn_preload_view marker, but only when
 * preloading is switched on, the module is both registered and marked, and an activity is known.
 * The success callback records the window id and activity in preloadViews. getPreloadView returns
 * a record only for the activity it was opened on, and isNotUsePreloadWindow checks a window id
 * against records not yet shown.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRNPreloadViewManager {
    public static final String SHOW_PAGE_EVENT = "show_page";
    private static volatile BRNPreloadViewManager mInstance;

    /**
     * Global switch read by preloadView; nothing is opened while it is false.
     */
    private boolean needPreload = false;

    /**
     * Preload templates parsed from URLs, keyed by rctModule; a later URL for the same module
     * replaces the earlier one.
     */
    private Map<String, BRNPreloadView> needPreloadModule = new HashMap<>();
    /**
     * Views that were actually opened, keyed by module, with their window id and the activity they
     * were opened on.
     */
    private Map<String, BRNPreloadView> preloadViews = new HashMap<>();
    /**
     * Fallback activity for preloadView when none is passed; held weakly so the manager does not
     * keep it alive.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * Modules marked by addUpdatedModule; a module must appear here as well as in
     * needPreloadModule before it is preloaded.
     */
    private Map<String, Boolean> updatedModule = new HashMap<>();



    private BRNPreloadViewManager() {
    }

    public void setNeedPreload(boolean needPreload) {
        this.needPreload = needPreload;
    }

    public boolean needPreload() {
        return needPreload;
    }

    public void addPreloadUrl(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                addPreloadUrl(url);
            }
        }
    }

    /**
     * A URL whose query has no rctModule is dropped.
     */
    public void addPreloadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            BRNPreloadView rnPreloadViewInfo = parseUrl(url);
            if (!TextUtils.isEmpty(rnPreloadViewInfo.module)) {
                needPreloadModule.put(rnPreloadViewInfo.module, rnPreloadViewInfo);
            }
        }
    }

    public void addUpdatedModule(String module) {
        if (!TextUtils.isEmpty(module)) {
            updatedModule.put(module, true);
        }
    }

    public void setActivity(Activity activity) {
        activityWeakReference = new WeakReference<Activity>(activity);
    }

    /**
     * Reads the text after the first '?' up to any further '?', e.g.
     * page?rctModule=home&rctModuleName=Home gives module home and moduleName Home; with no '?'
     * every field stays null. rctModuleParams is URL-decoded and converted from JSON into the
     * params Bundle.
     */
    private BRNPreloadView parseUrl(String url) {
        BRNPreloadView rnPreloadViewInfo = new BRNPreloadView();
        String[] mainSplit = url.split("\\?");
        Bundle params = new Bundle();
        if (mainSplit.length >= 2) {
            params = BRNBundleManager.parseParams(mainSplit[1]);
            rnPreloadViewInfo.module = params.getString("rctModule");
            rnPreloadViewInfo.moduleName = params.getString("rctModuleName");
            rnPreloadViewInfo.url = url;
            try {
                String paramsHotValue = params.getString("rctModuleParams", "");
                if (paramsHotValue != null) {
                    paramsHotValue = URLDecoder.decode(paramsHotValue, "UTF-8");
                }
                // Drops the query Bundle so that params holds only the decoded rctModuleParams, or
                // an empty Bundle when the conversion yields nothing.
                params = null;
                if (paramsHotValue != null) {
                    params = RNUtil.convertJsonToBundle(paramsHotValue);
                }
                if (params == null) {
                    params = new Bundle();
                }
                rnPreloadViewInfo.params = params;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return rnPreloadViewInfo;
    }

    /**
     * Tries every registered module with the stored activity; each one still has to pass the
     * checks in preloadView(String, Activity).
     */
    public void preloadView() {

        for (Map.Entry<String, BRNPreloadView> entry : needPreloadModule.entrySet()) {
            preloadView(entry.getValue().module,null);
        }
    }

    /**
     * Returns true only when the argument equals the window id of a recorded view whose hadShow is
     * false; empty input returns false.
     */
    public boolean isNotUsePreloadWindow(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (Map.Entry<String, BRNPreloadView> entry : preloadViews.entrySet()) {
            BRNPreloadView preloadView = entry.getValue();
            if (preloadView != null) {
                if (!preloadView.hadShow && url.equals(preloadView.windowId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the module's registered URL through BRNBundleManager.startRNPage and records the
     * result asynchronously in onSuccess. It does nothing unless preloading is on, the module is
     * both registered and marked as updated, and an activity is available.
     */
    public void preloadView(String module,Activity activity) {
        if(activity == null){
            if(activityWeakReference != null){
                activity = activityWeakReference.get();
            }
        }
        final Activity finalActivity = activity;
        if (needPreload && needPreloadModule.containsKey(module) && updatedModule.containsKey(module)) {
            if(finalActivity == null){
                return;
            }
            // Skips the module while a recorded view still has a live window in BRNWindowManager;
            // once that window is gone the module is preloaded again.
            if (preloadViews.containsKey(module)) {
                BRNPreloadView preloadView = preloadViews.get(module);
                if(preloadView != null && !TextUtils.isEmpty(preloadView.windowId) && BRNWindowManager.getWindow(preloadView.windowId) != null){
                    return;
                }
            }
            final BRNPreloadView brnPreloadView = needPreloadModule.get(module);
            Map<String, Object> extraInfoMap = new HashMap<>();
            // Marks the page as a preload; isPreloadViewMode reads this key back.
            extraInfoMap.put("rn_preload_view", true);
            BRNBundleManager.startRNPage(finalActivity, brnPreloadView.url, new BRNWindowCallback() {
                @Override
                public void onSuccess(String windowId) {
                    // Copies the template so that needPreloadModule keeps no window id; the copy
                    // shares the template's params Bundle and starts with hadShow false.
                    BRNPreloadView rnPreloadViewInfo = new BRNPreloadView(brnPreloadView);
                    rnPreloadViewInfo.windowId = windowId;
                    rnPreloadViewInfo.activityWeakReference = new WeakReference<>(finalActivity);
                    preloadViews.put(module, rnPreloadViewInfo);
                }

                // Nothing is recorded on failure, so a later preloadView call for the module tries
                // again.
                @Override
                public void onFailed(String msg) {

                }
            }, "", null, extraInfoMap, false);
        }
    }

    /**
     * Compares by identity; a weak reference that has been cleared gives false.
     */
    private boolean judgeActivity(Activity currentActivity, WeakReference<Activity> activityWeakReference) {
        if (currentActivity != null && activityWeakReference != null && currentActivity == activityWeakReference.get()) {
            return true;
        }
        return false;
    }

    /**
     * True when both modes contain window, or when both contain rndialog and the current one lacks
     * window; e.g. rndialog against window_rndialog gives false.
     */
    private boolean judgeMode(String preConfigMode, String currentMode) {
        if (!TextUtils.isEmpty(preConfigMode) && !TextUtils.isEmpty(currentMode)) {
            if (preConfigMode.contains("window")) {
                if (currentMode.contains("window")) {
                    return true;
                }
            } else if (preConfigMode.contains("rndialog") && currentMode.contains("rndialog")) {
                if (!currentMode.contains("window") && currentMode.contains("rndialog")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the recorded view only if it was opened on this same activity instance; the record
     * stays in place until removePreloadView.
     */
    public BRNPreloadView getPreloadView(String url, String module, Activity activity) {
        if (preloadViews.containsKey(module)) {
            BRNPreloadView rnPreloadViewInfo = preloadViews.get(module);
            if (rnPreloadViewInfo == null) {
                return null;
            }

            if ( judgeActivity(activity, rnPreloadViewInfo.activityWeakReference)) {
                return rnPreloadViewInfo;
            }
        }
        return null;
    }

    public void removePreloadView(String module) {
        if (preloadViews.containsKey(module)) {
            preloadViews.remove(module);
        }
    }

    public BRNPreloadView getPreloadView(String module) {
        return preloadViews.get(module);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance.
     */
    public static BRNPreloadViewManager getInstance() {
        if (mInstance == null) {
            synchronized (BRNPreloadViewManager.class) {
                if (mInstance == null) {
                    mInstance = new BRNPreloadViewManager();
                }
            }
        }
        return mInstance;
    }

    public static boolean isPreloadViewMode(Bundle params) {
        if (params == null || !params.containsKey("rn_preload_view")) {
            return false;
        }
        return params.getBoolean("rn_preload_view", false);
    }

    /**
     * Only a Boolean value counts; any other type stored under rn_preload_view, such as a String,
     * gives false.
     */
    public static boolean isPreloadViewMode(Map<String, ?> params) {
        if (params == null || !params.containsKey("rn_preload_view")) {
            return false;
        }
        if (params.get("rn_preload_view") instanceof Boolean) {
            return (boolean) params.get("rn_preload_view");
        }
        return false;
    }

    /**
     * One preload entry: the template fields taken from the URL plus, once opened, the window id,
     * the activity and whether the view has been shown.
     */
    public static class BRNPreloadView {
        public WeakReference<Activity>  activityWeakReference;
        public String module;
        public String moduleName;
        public Bundle params;
        public String url;
        public boolean hadShow;
        public String windowId;

        public BRNPreloadView() {
        }

        /**
         * Copies the URL-derived fields and windowId, but not hadShow or the activity reference.
         */
        public BRNPreloadView(BRNPreloadView brnPreloadView) {
            this.params = brnPreloadView.params;
            this.url = brnPreloadView.url;
            this.windowId = brnPreloadView.windowId;
            this.module = brnPreloadView.module;
            this.moduleName = brnPreloadView.moduleName;
        }
    }
}
