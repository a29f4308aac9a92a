/*
 * Forwards Mna service calls to a native adapter created from the owning context's adapter handle.
 * A zero handle disables the service: isEnabled returns false, and start and stop do nothing.
 * Native results arrive through onFinished and reach the caller's ICallback on a pooled thread,
 * never on the native calling thread.
 */
package com.ttnet.gsdk.net.impl;

import android.util.Log;

import com.ttnet.gsdk.org.chromium.base.annotations.JNINamespace;
import com.ttnet.gsdk.org.chromium.base.annotations.NativeClassQualifiedName;

import java.util.List;

@JNINamespace("cronet")
public final class GameSdkMnaServiceImpl extends GameSdkMnaService {
    private static final String TAG = GameSdkMnaServiceImpl.class.getSimpleName();

    private GameSdkContext mRequestContext;
    private final Object mMnaServiceAdapterLock = new Object();
    private long mMnaServiceAdapter;

    /**
     * getGameSdkContextAdapter throws IllegalStateException once the context is shut down, so
     * construction then fails instead of yielding a disabled service.
     */
    public GameSdkMnaServiceImpl(GameSdkContext requestContext) {
        this.mRequestContext = requestContext;

        synchronized (mMnaServiceAdapterLock) {
            if (mMnaServiceAdapter == 0)
                this.mMnaServiceAdapter = nativeCreateMnaServiceAdapter(this.mRequestContext.getGameSdkContextAdapter());
        }
    }

    @Override
    public boolean isEnabled() {
        synchronized (mMnaServiceAdapterLock) {
            if (mMnaServiceAdapter == 0)
                return false;
        }

        return nativeIsEnabled(mMnaServiceAdapter);
    }

    @Override
    public void start(int bizType, String otherInterestedIp,
                      List<String> probingIps, long timeoutMs, int lastUsedNetId,
                      String serverDetectOptions, GameSdkMnaService.ICallback callback) {
        synchronized (mMnaServiceAdapterLock) {
            if (mMnaServiceAdapter == 0)
                return;

            // probingIps must be non-null; it is copied into a String array, an empty list giving
            // an empty array, and the callback is passed through for native to report back with.
            nativeStart(mMnaServiceAdapter, bizType, otherInterestedIp, probingIps.toArray(new String[probingIps.size()]),
                    timeoutMs, lastUsedNetId, serverDetectOptions, callback);
        }
    }

    @Override
    public void stop(GameSdkMnaService.ICallback callback) {
        synchronized (mMnaServiceAdapterLock) {
            if (mMnaServiceAdapter == 0)
                return;

            nativeStop(mMnaServiceAdapter, callback);
        }
    }

    // Called from native; delivers the result on a pooled thread.
    private void onFinished(final boolean switched, final String intentCode,
                            final GameSdkMnaService.ICallback callback) {
        // A null callback discards the result; exceptions thrown by the callback are logged under
        // TAG and are not propagated to the native caller.
        if (callback == null)
            return;

        GameSdkCommonUtil.getCachedThreadPool().execute(() -> {
            try {
                callback.onFinished(switched, intentCode);
            } catch (Exception ex) {
                Log.e(TAG, "Exception in callback: ", ex);
            }
        });
    }

    private native long nativeCreateMnaServiceAdapter(long requestContextAdapter);

    @NativeClassQualifiedName("GameSdkMnaServiceAdapter")
    private native void nativeStart(long mnaServiceAdapter,
                                    int bizType,
                                    String settings,
                                    String[] probingIps,
                                    long timeoutMs,
                                    int lastUsedNetId,
                                    String serverDetectOptions,
                                    GameSdkMnaService.ICallback callback);

    @NativeClassQualifiedName("GameSdkMnaServiceAdapter")
    private native void nativeStop(long mnaServiceAdapter, GameSdkMnaService.ICallback callback);

    @NativeClassQualifiedName("GameSdkMnaServiceAdapter")
    private native boolean nativeIsEnabled(long mnaServiceAdapter);
}
