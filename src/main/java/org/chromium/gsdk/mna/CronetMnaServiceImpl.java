/*
 * Bridges the IMnaService interface to a service obtained from a game SDK context that is created
 * on first use. Every public call first runs createMnaService, which loads the context once
 * through GameSdkClient, creates the service once and keeps both in instance fields. If that
 * fails, isEnabled returns false and start and stop report "Mna Not available." to the caller's
 * callback instead of forwarding. Otherwise start and stop wrap the caller's callback so the
 * service's success flag and message reach it unchanged, and a null callback is allowed.
 */
package org.chromium.gsdk.mna;

import com.bytedance.gsdk.frameworks.baselib.network.http.cronet.mna.IMnaService;
import com.ttnet.gsdk.net.impl.GameSdkContext;
import com.ttnet.gsdk.net.impl.GameSdkMnaService;

import java.util.List;

import org.chromium.gsdk.engine.GameSdkClient;

public class CronetMnaServiceImpl implements IMnaService {
    private GameSdkMnaService mTTNetMnaService;
    private GameSdkContext sGameSdkContext;

    @Override
    public boolean isEnabled() {
        if (!createMnaService())
            return false;
        return mTTNetMnaService.isEnabled();
    }

    @Override
    public void start(int mpaMode, String account, List<String> addrList,
                      long plat, int ipType, String netToken, IMnaService.ICallback callback) {
        if (!createMnaService()) {
            if (null != callback)
                callback.onFinished(false, "Mna Not available.");
            return;
        }
        // A new wrapper is made for each call, so each completion goes to the callback passed with
        // that same call.
        CallbackWrapper callbackWrapper = new CallbackWrapper(callback);
        mTTNetMnaService.start(mpaMode, account, addrList, plat, ipType, netToken, callbackWrapper.GetNativeCallback());
    }

    @Override
    public void stop(IMnaService.ICallback callback) {
        if (! createMnaService())
        {
            if (null != callback)
                callback.onFinished(false, "Mna Not available.");
            return;
        }
        CallbackWrapper callbackWrapper = new CallbackWrapper(callback);
        mTTNetMnaService.stop(callbackWrapper.GetNativeCallback());
    }

    /**
     * Returns true only when the context exists, creating the service on the first success and
     * reusing it on later calls.
     */
    private boolean createMnaService() {
        if (!loadCronetKernel())
            return false;

        if (mTTNetMnaService == null) {
            mTTNetMnaService = sGameSdkContext.createTTMnaService();
        }

        return true;
    }

    /**
     * The context is kept after the first non-null result, while a null result or thrown error
     * leaves the field null so the next call tries again.
     */
    private boolean loadCronetKernel() {
        if (null != sGameSdkContext) {
            return true;
        }

        try {
            GameSdkClient.tryCreateGameSdkContext(true);
            sGameSdkContext = GameSdkClient.getGameSdkContext();
            if (null != sGameSdkContext) {
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private static class CallbackWrapper {
        private final IMnaService.ICallback mOuterCallback;

        CallbackWrapper(final IMnaService.ICallback outerCallback) {
            mOuterCallback = outerCallback;
        }

        /**
         * The null check lets start and stop be called without a callback, in which case the
         * result is dropped.
         */
        private final GameSdkMnaService.ICallback mCronetStartCallback = new GameSdkMnaService.ICallback() {
            @Override
            public void onFinished(boolean success, String msg) {
                if (null != mOuterCallback)
                    mOuterCallback.onFinished(success, msg);
            }
        };

        public GameSdkMnaService.ICallback GetNativeCallback()
        {
            return mCronetStartCallback;
        }
    }
}
