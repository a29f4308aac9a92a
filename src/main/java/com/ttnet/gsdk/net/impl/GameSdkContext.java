/*
 * Owns one native context adapter and manages its lifecycle: the constructor loads the native
 * library, builds a native config from the builder, creates the adapter and posts its
 * initialization to the library loader's init thread. Every read and write of the adapter handle
 * happens under mLock, and a zero handle means the context is shut down. shutdown waits on
 * mInitCompleted, which onContextInitCompleted opens, so destroy does not run before
 * initialization has signalled completion. Diagnosis requests and the Mpa and Mna services are
 * created against this context and reach the native side through getGameSdkContextAdapter.
 */
package com.ttnet.gsdk.net.impl;

import android.os.ConditionVariable;

import com.ttnet.gsdk.org.chromium.base.Log;
import com.ttnet.gsdk.org.chromium.base.PowerMonitor;
import com.ttnet.gsdk.org.chromium.base.annotations.JNINamespace;
import com.ttnet.gsdk.org.chromium.base.annotations.NativeClassQualifiedName;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

@JNINamespace("cronet")
public class GameSdkContext {

    /**
     * Lock guarding {@link #mGameSdkContextAdapter}.
     */
    private final Object mLock = new Object();

    /**
     * Condition variable to signal when initialization has completed. Used to make sure
     * initialization has completed before calling destroy on native GameSdkContext adapter.
     */
    private final ConditionVariable mInitCompleted = new ConditionVariable(false);

    /**
     * Levels handed to the native setMinLogLevel by getLoggingLevel: VERBOSE maps to -2, DEBUG to
     * -1, otherwise 3.
     */
    private static final int LOG_DEBUG = -1;
    private static final int LOG_VERBOSE = -2;
    private static final int LOG_NONE = 3;

    /**
     * Tag checked by Log.isLoggable, so the log settings for the simple class name decide the
     * native log level.
     */
    private static final String LOG_TAG = GameSdkContext.class.getSimpleName();

    /**
     * Native Adapter object, owned by {@link GameSdkContext}.
     */
    private long mGameSdkContextAdapter;

    /**
     * Network thread of GameSdkContext.
     */
    private Thread mNetworkThread;

    /**
     * AppInfoProvider, implemented by the upper-layer business
     */
    private GameSdkAppInfoProvider mAppInfoProvider;

    /**
     * AppMonitorProvider, implemented by the upper-layer business
     */
    private GameSdkMonitorProvider mAppMonitorProvider;

    public GameSdkContext(final GameSdkContextBuilder contextBuilder) {
        // The library must be loaded before any GameSdkContextJni call below, including the log
        // level call.
        GameSdkLibraryLoader.ensureInitialized(contextBuilder.getContext(), contextBuilder);

        GameSdkContextJni.get().setMinLogLevel(getLoggingLevel());

        mAppInfoProvider = contextBuilder.getAppInfoProvider();

        mAppMonitorProvider = contextBuilder.getAppMonitorProvider();

        synchronized (mLock) {
            // Assigned under mLock like every other access to the handle; a zero result throws
            // NullPointerException, so the init task is never posted.
            mGameSdkContextAdapter = GameSdkContextJni.get().createGameSdkContextAdapter(
                    createNativeGameSdkContextConfig(contextBuilder));
            if (mGameSdkContextAdapter == 0) {
                throw new NullPointerException("Context Adapter creation failed.");
            }
        }

        // Init native chromium gameSdkContext on init thread.
        PowerMonitor.create();
        // The runnable takes mLock before handing the adapter and this context to native init,
        // which is why shutdown blocks on mInitCompleted outside the lock.
        GameSdkLibraryLoader.postToInitThread(new Runnable() {
            @Override
            public void run() {
                GameSdkLibraryLoader.ensureInitializedOnInitThread();

                synchronized (mLock) {
                    GameSdkContextJni.get().initRequestContextOnInitThread(
                            mGameSdkContextAdapter, GameSdkContext.this);
                }
            }
        });
    }

    /**
     * Builds the native config handle. Storage goes to a gsdk directory under the app files dir,
     * created if missing; any failure there, including a failed mkdirs, is swallowed and
     * storagePath stays empty, so construction still proceeds. The network thread priority is the
     * builder's value or 0 if none was set, e.g. setThreadPriority(-4) gives -4.
     */
    public static long createNativeGameSdkContextConfig(GameSdkContextBuilder contextBuilder) {
        String storagePath = "";
        try {
            File rootStorage = contextBuilder.getContext().getFilesDir();
            if (rootStorage != null) {
                File gsdkStorage = new File(rootStorage.getAbsolutePath(),
                        "gsdk");
                if (!gsdkStorage.exists() && !gsdkStorage.mkdirs()) {
                    throw new Exception("create root storage path fail");
                }

                storagePath = gsdkStorage.getAbsolutePath();
            }
        } catch (Throwable e) {
        }

        long nativeConfig = GameSdkContextJni.get().createGameSdkContextConfig(contextBuilder.verboseLogEnabled(), storagePath,
                contextBuilder.threadPriority(0));

        // The default domain JSON is pushed to the native config only when the builder has one.
        String getDomainDefaultJSON = contextBuilder.getGetDomainDefaultJSON();
        if (getDomainDefaultJSON != null)
            GameSdkContextJni.get().setGetDomainDefaultJSON(nativeConfig, getDomainDefaultJSON);

        return nativeConfig;
    }
    /**
     * Releases all GameSdkContext resources.
     */
    public void shutdown() {
        // Throws IllegalStateException if already shut down, and IllegalThreadStateException if
        // called on the thread recorded by initNetworkThread.
        synchronized (mLock) {
            checkHaveAdapter();
            if (Thread.currentThread() == mNetworkThread) {
                throw new IllegalThreadStateException("Cannot shutdown from network thread.");
            }
        }
        // Wait for native init to complete to avoid racy shutdowns when init takes long time.
        mInitCompleted.block();
        // Re-checked after waiting because a concurrent shutdown may have destroyed the adapter
        // meanwhile; the later caller then returns instead of destroying twice.
        synchronized (mLock) {
            if (!haveGameSdkContextAdapter()) {
                return;  // Already shut down.
            }

            GameSdkContextJni.get().destroy(mGameSdkContextAdapter, GameSdkContext.this);
            // A zero handle makes later getGameSdkContextAdapter calls throw and
            // reportNetDiagnosisUserLog calls do nothing.
            mGameSdkContextAdapter = 0;
        }
    }

    /**
     * Called by GameSdkDiagnosisRequestBuilderImpl.build with the builder's collected fields; each
     * call makes a new GameSdkNetExpRequest bound to this context.
     */
    protected GameSdkDiagnosisRequest createNetDiagnosisRequest(final GameSdkDiagnosisRequest.Callback callback,
                                                                Executor executor,
                                                                int reqType,
                                                                List<String> targets,
                                                                String host,
                                                                int netDetectType,
                                                                int multiNetAction,
                                                                int timeout) {
        return new GameSdkNetExpRequest(this, callback, executor, reqType, targets, host, netDetectType, multiNetAction, timeout);
    }

    /**
     * Creates a builder for {@link GameSdkDiagnosisRequest} objects associated with this
     * GameSdkContext.
     *
     * @param callback {@link GameSdkDiagnosisRequest.Callback} for request callbacks.
     * @param executor {@link Executor} on which all callbacks will be invoked.
     * @return a {@link GameSdkDiagnosisRequest.Builder} object.
     */
    public GameSdkDiagnosisRequest.Builder newNetDiagnosisRequestBuilder(final GameSdkDiagnosisRequest.Callback callback,
                                                                     Executor executor) {
        return new GameSdkDiagnosisRequestBuilderImpl(callback, executor, this);
    }

    public GameSdkMpaService createTTMpaService() {
        return new GameSdkMpaServiceImpl(this);
    }

    public GameSdkMnaService createTTMnaService() {
        return new GameSdkMnaServiceImpl(this);
    }

    /**
     * Replaces the provider taken from the builder; onGetAppInfo uses whichever provider is
     * current when it runs.
     */
    public void registerAppInfoProvider(GameSdkAppInfoProvider appInfoProvider) {
        this.mAppInfoProvider = appInfoProvider;
    }

    /**
     * Returns the native object associated with this GameSdkContext.
     *
     * @return a long which can be casted as a pointer to the native
     * GameSdkContextAdapter object.
     */
    public long getGameSdkContextAdapter() {
        // Throws IllegalStateException after shutdown, so services and requests cannot be bound to
        // a destroyed adapter.
        synchronized (mLock) {
            checkHaveAdapter();
            return mGameSdkContextAdapter;
        }
    }

    private void checkHaveAdapter() {
        if (!haveGameSdkContextAdapter()) {
            throw new IllegalStateException("Engine is shut down.");
        }
    }

    private boolean haveGameSdkContextAdapter() {
        return mGameSdkContextAdapter != 0;
    }

    /**
     * Passes a net diagnosis user log to the native adapter.
     *
     * @param log
     */
    public void reportNetDiagnosisUserLog(String log) {
        // Unlike getGameSdkContextAdapter, a shut-down context drops the log instead of throwing.
        synchronized (mLock) {
            if (!haveGameSdkContextAdapter()) {
                return;
            }
            GameSdkContextJni.get().reportNetDiagnosisUserLog(mGameSdkContextAdapter, GameSdkContext.this, log);
        }
    }

    /**
     * VERBOSE is tested first, then DEBUG; with the tag set to DEBUG only the second check passes,
     * giving -1.
     */
    private int getLoggingLevel() {
        return Log.isLoggable(LOG_TAG, Log.VERBOSE)
                ? LOG_VERBOSE
                : Log.isLoggable(LOG_TAG, Log.DEBUG) ? LOG_DEBUG : LOG_NONE;
    }

    /**
     * Records the current thread for shutdown and isNetworkThread, and renames it with its
     * priority, e.g. priority 0 yields ChromiumNet0.
     */
    private void initNetworkThread() {
        mNetworkThread = Thread.currentThread();
        Thread.currentThread().setName("ChromiumNet" + android.os.Process.getThreadPriority(0));
    }

    /**
     * Releases shutdown callers blocked on mInitCompleted; the condition stays open afterwards, so
     * later shutdowns do not wait.
     */
    private void onContextInitCompleted() {
        mInitCompleted.open();
    }

    /**
     * Reads the field once so the null check and the call use the same provider even if
     * registerAppInfoProvider swaps it; returns null when none is set.
     */
    private GameSdkAppInfoProvider.AppInfo onGetAppInfo() {
        GameSdkAppInfoProvider appInfoProvider = this.mAppInfoProvider;
        return appInfoProvider != null ? appInfoProvider.getAppInfo() : null;
    }

    /**
     * Events are dropped when no monitor provider is set.
     */
    private void onSendAppMonitorEvent(String name, String params) {
        GameSdkMonitorProvider appMonitorProvider = this.mAppMonitorProvider;
        if (appMonitorProvider != null)
            appMonitorProvider.sendAppMonitorEvent(name, params);
    }

    /**
     * Checks whether the given thread is the network thread.
     * The method is safe to call with lock held.
     */
    public boolean isNetworkThread(Thread thread) {
        // Returns false for any non-null thread until initNetworkThread has run.
        return thread == mNetworkThread;
    }

    /**
     * Native entry points reached via GameSdkContextJni.get(); the config handle from
     * createGameSdkContextConfig feeds createGameSdkContextAdapter, and the annotated methods take
     * the resulting adapter handle plus this context.
     */
    interface Natives {
        long createGameSdkContextConfig(boolean verboseLogEnabled,
                                        String storagePath,
                                        int networkThreadPriority);

        long createGameSdkContextAdapter(long contextConfig);

        void setGetDomainDefaultJSON(long contextConfig, String getDomainDefaultJSON);
        
        int setMinLogLevel(int loggingLevel);

        @NativeClassQualifiedName("GameSdkContextAdapter")
        void destroy(long contextAdapter, GameSdkContext caller);

        @NativeClassQualifiedName("GameSdkContextAdapter")
        void initRequestContextOnInitThread(long contextAdapter, GameSdkContext caller);

        @NativeClassQualifiedName("GameSdkContextAdapter")
        void reportNetDiagnosisUserLog(long contextAdapter, GameSdkContext caller, String log);
    }
}
