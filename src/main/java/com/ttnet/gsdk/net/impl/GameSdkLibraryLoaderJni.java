/*
 * Routes GameSdkLibraryLoader's one native call, the init-thread initialisation, to its GEN_JNI
 * entry point, or to a test mock installed through TEST_HOOKS. The mock sits in a static field, so
 * one installation affects every later get() in the process.
 */
package com.ttnet.gsdk.net.impl;

import com.ttnet.gsdk.org.chromium.base.JniStaticTestMocker;
import com.ttnet.gsdk.org.chromium.base.NativeLibraryLoadedStatus;
import com.ttnet.gsdk.org.chromium.base.natives.GEN_JNI;

/**
 * Same mock-or-native pattern as GameSdkContextJni, applied to GameSdkLibraryLoader.Natives.
 */
final class GameSdkLibraryLoaderJni implements GameSdkLibraryLoader.Natives {
    /**
     * Null until a test installs a mock; get() checks it before creating a native forwarder.
     */
    private static GameSdkLibraryLoader.Natives testInstance;

    public static final JniStaticTestMocker<GameSdkLibraryLoader.Natives> TEST_HOOKS =
            new JniStaticTestMocker<GameSdkLibraryLoader.Natives>() {
                @Override
                public void setInstanceForTesting(GameSdkLibraryLoader.Natives instance) {
                    // Installing a mock outside testing mode throws instead of being silently
                    // ignored.
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException(
                                "Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    GameSdkLibraryLoaderJni.testInstance = instance;
                }
            };

    @Override
    public void gameSdkInitOnInitThread() {
        // Takes and returns nothing, so this call reports no outcome of the native init.
        GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkLibraryLoader_gameSdkInitOnInitThread();
    }

    /**
     * Returns the installed mock if there is one, and throws if REQUIRE_MOCK is set without one.
     * Otherwise it checks the library load status and returns a new instance.
     */
    public static GameSdkLibraryLoader.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for"
                        + " com.ttnet.gsdk.net.impl.GameSdkLibraryLoader.Natives. The current configuration requires"
                        + " all native implementations to have a mock instance.");
            }
        }
        // Reached only when no mock was returned, so mocked tests skip the load check.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new GameSdkLibraryLoaderJni();
    }
}
