/*
 * Keeps a static registry of open RN windows and dialogs keyed by generated token strings, and
 * routes open, message, show, hide and close requests to them. showWindow picks a handler by
 * substring in the URL. Full-screen windows and dialog fragments are created, registered and
 * shown; any other URL is handed to SmartRouter and is not registered. Later calls find a window
 * by its token, or take the most recently added one when the token is null or empty, so callers
 * that omit a token act on the newest window. Show, hide and close run their work on the
 * activity's UI thread and report the outcome through IOperationWindowListener.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.react.framework.window.BRNWindowFragment;
import com.bytedance.react.framework.window.BRNWindowSupportFragment;
import com.bytedance.react.framework.window.BRNWindowView;
import com.bytedance.router.SmartRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BRNWindowManager {

    /**
     * Receives the outcome of show, hide or close. False means the activity was null, no window
     * matched, or the window's own show or hide returned false.
     */
    public interface IOperationWindowListener {
        void onOperationResult(boolean success);
    }

    /**
     * Synchronized only per call; apart from the token lookups in getWindowWithLast and getWindow,
     * the loops in this class iterate it without holding its lock, so concurrent adds or removes
     * during them are not guarded.
     */
    private static List<IBRNWindow> mList = Collections.synchronizedList(new ArrayList<>());

    /**
     * 判断是否有申请 window，没有申请当普通 rn 页面走
     * 创建并返回 window token
     */
    public static String showWindow(Activity activity, String rnUrl,
                                    Bundle paramBundle,
                                    String extraSchemaPrefix,
                                    String extraSchemaConfig,
                                    String bundleName,
                                    String commonBundle,
                                    Bundle commonInfo,
                                    int fromWherer) {

        // Both schema values must be non-null, or nothing is created and null is returned. rnUrl
        // and paramBundle are dereferenced below without checks, so they must be non-null too.
        if (extraSchemaPrefix == null || extraSchemaConfig == null) {
            return null;
        }

        // 创建 WindowId
        String windowId = "";
        // The token is the decimal text of a clock reading: nanoseconds since boot on API 17 and
        // later, wall-clock milliseconds before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowId = String.valueOf(SystemClock.elapsedRealtimeNanos());
        } else {
            windowId = String.valueOf(System.currentTimeMillis());
        }

        // The id goes into paramBundle so the created window or routed page receives its own
        // token.
        paramBundle.putString("windowId", windowId);


        // The branches are tested in order, so a URL containing both "window" and "rndialog" takes
        // this full-screen branch.
        if (rnUrl.contains("window")) {
            // BRNWindowView
            BRNWindowView brnWindowView = new BRNWindowView(activity);
            brnWindowView.createRNWindowFullScreen(rnUrl, extraSchemaPrefix, extraSchemaConfig, bundleName, commonBundle, commonInfo, fromWherer, paramBundle);
            brnWindowView.setWindowToken(windowId); // set window id
            // The window is registered before it is shown, so it is already in the list when
            // showWindow runs.
            mList.add(brnWindowView);
            brnWindowView.showWindow(activity);
            return windowId;

        } else if (rnUrl.contains("rndialog")) {
            // Marks the parameters as a dialog window. The fragment type follows the activity: the
            // support fragment for a FragmentActivity, the platform fragment otherwise.
            paramBundle.putString("window", "1");
            IBRNWindow window;
            if (activity instanceof FragmentActivity) {
                window = BRNWindowSupportFragment.newInstance(rnUrl, extraSchemaPrefix, extraSchemaConfig, bundleName, commonBundle, commonInfo, fromWherer, paramBundle, windowId);
            } else {
                window = BRNWindowFragment.newInstance(rnUrl, extraSchemaPrefix, extraSchemaConfig, bundleName, commonBundle, commonInfo, fromWherer, paramBundle, windowId);
            }

            mList.add(window);
            window.showWindow(activity);
            return windowId;
        } else {
            // Plain pages are opened by route and never added to mList, so closeWindow, show or
            // hide with this id find no window. The id is returned even when routing throws.
            try {
                SmartRouter
                        .buildRoute(activity, rnUrl)
                        .withParam("rnUrl", rnUrl)
                        .withParam("ParamBundle", paramBundle)
                        .withParam("bundleName", bundleName)
                        .withParam("commonBundle", commonBundle)
                        .withParam("fromWhere", fromWherer)
                        .withParam("commonInfo", commonInfo)
                        .open();
                return windowId;
            } catch (Throwable e) {
                return windowId;
            }
        }
    }

    /**
     * A null or empty token returns the newest entry; otherwise the first entry whose token equals
     * it is returned. With entries whose tokens are "1" then "2", "" gives the "2" window, "1"
     * gives the first window, and "9" gives null.
     */
    private static IBRNWindow getWindowWithLast(String token) {
        // 如果 token 为空，取最后一个 window
        if (TextUtils.isEmpty(token)) {
            synchronized (mList) {
                if (mList.size() > 0) {
                    return mList.get(mList.size() - 1);
                }
            }
            return null;

        } else {
            synchronized (mList) {
                for (IBRNWindow window : mList) {
                    if (token.equals(window.getWindowToken())) {
                        return window;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Lookup and removal take the lock separately, and the entry found is then removed by
     * identity. Returns the removed window, or null when nothing matched.
     */
    private static IBRNWindow removeWindowWithLast(String windowId) {
        IBRNWindow window = getWindowWithLast(windowId);
        if (window != null) {
            mList.remove(window);
            return window;
        }
        return null;
    }

    /**
     * Unlike getWindowWithLast, a null or empty token returns null instead of the newest window.
     */
    public static IBRNWindow getWindow(String windowToken) {
        if (!TextUtils.isEmpty(windowToken)) {
            synchronized (mList) {
                for (IBRNWindow window : mList) {
                    if (windowToken.equals(window.getWindowToken())) {
                        return window;
                    }
                }
            }
        }
        return null;
    }

    public static void removeWindow(IBRNWindow window) {
        mList.remove(window);
    }


    /**
     * 如果外部创建 window，将其加入到 BRN 管理
     */
    public static void addWindow(IBRNWindow window) {
        // Deduplicates by token: a window whose token is already registered is not added again. A
        // window with a null or empty token is always added, because getWindow returns null for
        // it.
        IBRNWindow tempWindow = getWindow(window.getWindowToken());
        if (tempWindow == null)
            mList.add(window);
    }


    /**
     * 给指定 window 发送消息
     *
     * @param eventType
     * @param message
     * @param windowToken 直接是当前窗体，使用最后一个即可
     */
    public static void sendEventToRN(String eventType, String message, String windowToken) {
        // A null or empty token targets the most recently added window; an unmatched token drops
        // the event with no report.
        IBRNWindow window = getWindowWithLast(windowToken);
        if (window != null) {
            window.sentMessageToRN(eventType, message);
        }
    }


    public static boolean closeWindow(final Activity activity, final String token, final IOperationWindowListener listener) {
        // The begin and end logs bracket scheduling only. runOnUiThread runs the task at once on
        // the UI thread but posts it from other threads, so the end log may come before the close.
        // Returning true means the work was scheduled, not that a window was closed; the listener
        // carries the real result.
        RNLogUtil.reportLog(RNLogUtil.RN_PAGE_CLOSE, RNLogUtil.CATEGORY_BEGIN, token);
        if(activity == null){
            // With no activity, the listener is told false synchronously and nothing is removed.
            RNLogUtil.reportLog(RNLogUtil.RN_PAGE_CLOSE, RNLogUtil.CATEGORY_ERROR, "activiry is null&token:"+token);
            if (listener != null) {
                listener.onOperationResult(false);
            }
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The window leaves the registry before close() runs, so lookups made during close
                // no longer find it.
                IBRNWindow window = removeWindowWithLast(token);
                if (window != null) {
                    window.close();
                    if (listener != null) {
                        listener.onOperationResult(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onOperationResult(false);
                    }
                }
            }
        });
        RNLogUtil.reportLog(RNLogUtil.RN_PAGE_CLOSE, RNLogUtil.CATEGORY_END, token);
        return true;
    }


    /**
     * Same pattern as closeWindow but without logging. The window stays registered, and the
     * listener gets the window's own show() result.
     */
    public static boolean show(final Activity activity, final String token, final IOperationWindowListener listener) {
        if (activity == null) {
            if (listener != null) {
                listener.onOperationResult(false);
            }
            return false;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IBRNWindow window = getWindowWithLast(token);
                if (window != null) {
                    boolean success = window.show();
                    if (listener != null) {
                        listener.onOperationResult(success);
                    }
                } else {
                    if (listener != null) {
                        listener.onOperationResult(false);
                    }
                }
            }
        });
        return true;
    }


    /**
     * Mirror of show using window.hide(); the registered window is left in place.
     */
    public static boolean hide(final Activity activity, final String token, final IOperationWindowListener listener) {
        if (activity == null) {
            if (listener != null) {
                listener.onOperationResult(false);
            }
            return false;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IBRNWindow window = getWindowWithLast(token);
                if (window != null) {
                    boolean success = window.hide();
                    if (listener != null) {
                        listener.onOperationResult(success);
                    }
                } else {
                    if (listener != null) {
                        listener.onOperationResult(false);
                    }
                }
            }
        });
        return true;
    }

    /**
     * 关闭所有windows
     */
    public static void popAll(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mList != null) {
                        // Only the windows returned by getOpenWindowList are closed, yet the whole
                        // registry is cleared afterwards, so preload windows filtered out there
                        // leave mList without close() being called.
                        List<IBRNWindow> windowList = getOpenWindowList();
                        for (IBRNWindow window : windowList) {
                            window.close();
                        }
                        windowList.clear();
                        mList.clear();
                    }
                }
            });
        }
    }

    /**
     * Returns a new list, so callers may change it without touching mList. When preloading is on,
     * windows whose tokens the preload manager flags with isNotUsePreloadWindow are left out;
     * otherwise every registered window is copied.
     */
    public static List<IBRNWindow> getOpenWindowList() {
        List<IBRNWindow> list = new ArrayList<>();
        if(BRNPreloadViewManager.getInstance().needPreload()) {
            for (IBRNWindow window : mList) {
                if(!BRNPreloadViewManager.getInstance().isNotUsePreloadWindow(window.getWindowToken())) {
                    list.add(window);
                }
            }
        } else {
            list.addAll(mList);
        }
        return list;
    }


}
