package com.ttnet.gsdk.net.impl;

import android.content.Context;

/**
 * This class is used to configure and create {@link GameSdkContext}.
 */
public class GameSdkContextBuilder {
    /**
     * {@link Context} is needed to initialize {@link GameSdkContext}.
     */
    private final Context mApplicationContext;

    /**
     * Sentinel just outside the accepted range -20..19, marking that no priority was set.
     */
    private static final int INVALID_THREAD_PRIORITY = 20;

    private static final String TAG = GameSdkContextBuilder.class.getSimpleName();

    private boolean mVerboseLogEnabled;

    private GameSdkAppInfoProvider mAppInfoProvider;
    private GameSdkMonitorProvider mAppMonitorProvider;

    private String mGetDomainDefaultJSON;

    // Priority to set for the network thread, between -20 and 19.
    private int mThreadPriority = INVALID_THREAD_PRIORITY;

    private String mCronetSoPath;
    // Object used to load the native library.
    private LibraryLoader mLibraryLoader;

    /**
     * Only the application context is kept, not the context passed in.
     */
    public GameSdkContextBuilder(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    Context getContext() {
        return mApplicationContext;
    }

    public GameSdkContextBuilder enableVerboseLog() {
        mVerboseLogEnabled = true;

        return this;
    }

    boolean verboseLogEnabled() {
        return mVerboseLogEnabled;
    }

    public GameSdkContextBuilder setAppInfoProvider(GameSdkAppInfoProvider appInfoProvider) {
        this.mAppInfoProvider = appInfoProvider;
        return this;
    }

    GameSdkAppInfoProvider getAppInfoProvider() {
        return this.mAppInfoProvider;
    }

    public GameSdkContextBuilder setAppMonitorProvider(GameSdkMonitorProvider appMonitorProvider) {
        this.mAppMonitorProvider = appMonitorProvider;
        return this;
    }

    GameSdkMonitorProvider getAppMonitorProvider() {
        return this.mAppMonitorProvider;
    }

    public GameSdkContextBuilder setGetDomainDefaultJSON(String GetDomainDefaultJSON) {
        mGetDomainDefaultJSON = GetDomainDefaultJSON;

        return this;
    }

    public String getGetDomainDefaultJSON() {
        return mGetDomainDefaultJSON;
    }

    /**
     * Sets priority of the network thread. Must be between -20 and 19.
     * @param priority Thread priority.
     * @return the builder to facilitate chaining.
     */
    public GameSdkContextBuilder setThreadPriority(int priority) {
        // The accepted range is -20..19 inclusive. This keeps 20 free to act as the unset
        // sentinel.
        if (priority > 19 || priority < -20) {
            throw new IllegalArgumentException("Thread priority invalid");
        }
        mThreadPriority = priority;
        return this;
    }

    /**
     * Falls back to the default when unset. For example, threadPriority(0) gives 0, or -4 after
     * setThreadPriority(-4).
     */
    int threadPriority(int defaultThreadPriority) {
        return mThreadPriority != INVALID_THREAD_PRIORITY ? mThreadPriority : defaultThreadPriority;
    }

    /**
     * Set a path to Gsdk Cronet so
     */
    public GameSdkContextBuilder setCronetSoPath(String so1) {
        this.mCronetSoPath = so1;
        return this;
    }

    public String getCronetSoPath() {
        return mCronetSoPath;
    }

    /**
     * Sets {@link LibraryLoader} to be used to load the native library.
     * <p>
     * <b>NOTE:</b> must be set before calling {@link #build()}
     *
     * @param loader {@link LibraryLoader} to be used to load the native library.
     * @return the builder to facilitate chaining.
     */
    public GameSdkContextBuilder setLibraryLoader(final LibraryLoader loader) {
        mLibraryLoader = loader;
        return this;
    }

    LibraryLoader libraryLoader() {
        return mLibraryLoader;
    }

    /**
     * Creates a {@link GameSdkContext} with the configured settings.
     *
     * @return the created {@link GameSdkContext}.
     */
    public GameSdkContext build() {
        // Each call builds a separate GameSdkContext with its own native adapter.
        return new GameSdkContext(this);
    }

    /**
     * This class loads the necessary shared library.
     * Override this abstract class to handle library loading based on
     * application needs.
     */
    public abstract static class LibraryLoader {
        /**
         * Loads the named library.
         *
         * @param libName name of the library to load.
         */
        public abstract void loadLibrary(String libName);
    }
}
