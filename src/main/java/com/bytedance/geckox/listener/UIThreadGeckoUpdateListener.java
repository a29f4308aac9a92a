/*
 * Wraps another GeckoUpdateListener and re-delivers every update callback to it through
 * UIHandler.runOnUIThread, so the wrapped listener's code runs on the UI thread whatever thread
 * reports the event. Each override first runs the superclass version on the calling thread and
 * then hands off a Runnable that holds the same argument objects; no copies are made here.
 */
package com.bytedance.geckox.listener;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.UIHandler;

import java.util.List;
import java.util.Map;

/**
 * 在主线程执行回调里面的方法
 */
public final class UIThreadGeckoUpdateListener extends GeckoUpdateListener {
    /**
     * The delegate that receives every forwarded callback. It is set only in the constructor and
     * is never null.
     */
    private GeckoUpdateListener mListener;

    /**
     * Rejecting null here makes a bad argument fail at construction, on the caller's thread,
     * instead of later inside a UI-thread Runnable.
     */
    public UIThreadGeckoUpdateListener(GeckoUpdateListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }
        mListener = listener;
    }

    @Override
    public void onCheckServerVersionSuccess(final Map<String, List<Pair<String, Long>>> requestMap, final Map<String, List<UpdatePackage>> responseMap) {
        // The superclass version runs synchronously before the hand-off, so anything it does
        // happens on the reporting thread and before the delegate is called.
        super.onCheckServerVersionSuccess(requestMap, responseMap);
        // The parameters are declared final because the anonymous Runnable captures them; the
        // delegate later sees exactly these references.
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onCheckServerVersionSuccess(requestMap, responseMap);
            }
        });
    }

    @Override
    public void onCheckServerVersionFail(final Map<String, List<Pair<String, Long>>> requestMap, final Throwable e) {
        super.onCheckServerVersionFail(requestMap, e);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onCheckServerVersionFail(requestMap, e);
            }
        });
    }

    @Override
    public void onActivateSuccess(final UpdatePackage updatePackage) {
        super.onActivateSuccess(updatePackage);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onActivateSuccess(updatePackage);
            }
        });
    }

    @Override
    public void onActivateFail(final UpdatePackage updatePackage, final Throwable e) {
        // Both the package and the Throwable travel together into the Runnable, so the delegate
        // gets the original failure cause.
        super.onActivateFail(updatePackage, e);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onActivateFail(updatePackage, e);
            }
        });
    }

    @Override
    public void onDownloadSuccess(final UpdatePackage updatePackage) {
        super.onDownloadSuccess(updatePackage);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onDownloadSuccess(updatePackage);
            }
        });
    }

    @Override
    public void onDownloadFail(final UpdatePackage updatePackage, final Throwable e) {
        super.onDownloadFail(updatePackage, e);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onDownloadFail(updatePackage, e);
            }
        });
    }

    @Override
    public void onUpdateStart(final UpdatePackage updatePackage) {
        super.onUpdateStart(updatePackage);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onUpdateStart(updatePackage);
            }
        });
    }

    @Override
    public void onUpdating(final String channel) {
        super.onUpdating(channel);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onUpdating(channel);
            }
        });
    }

    @Override
    public void onUpdateSuccess(final String channel, final long version) {
        // The primitive version is captured by value, so the delegate receives the version that
        // was reported at this call.
        super.onUpdateSuccess(channel, version);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onUpdateSuccess(channel, version);
            }
        });
    }

    @Override
    public void onUpdateFailed(final String channel, final Throwable e) {
        super.onUpdateFailed(channel, e);
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onUpdateFailed(channel, e);
            }
        });
    }

    @Override
    public void onUpdateFinish() {
        // Even with no arguments, the finish signal is posted rather than called directly, so it
        // reaches the delegate on the UI thread like the other callbacks.
        super.onUpdateFinish();
        UIHandler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mListener.onUpdateFinish();
            }
        });
    }
    
}
