/*
 * GameSdkContext reaches native code only through get(), which returns either a mock installed
 * through TEST_HOOKS or a fresh forwarder whose methods pass their arguments unchanged to the
 * GEN_JNI statics and return their results. The mock lives in one static field shared by every
 * caller, so it must be installed before the code under test calls get(), and it stays in effect
 * until it is replaced.
 */
package com.ttnet.gsdk.net.impl;

import com.ttnet.gsdk.org.chromium.base.JniStaticTestMocker;
import com.ttnet.gsdk.org.chromium.base.NativeLibraryLoadedStatus;
import com.ttnet.gsdk.org.chromium.base.natives.GEN_JNI;

/**
 * Forwards each Natives call to the matching GEN_JNI static method. get() hands out a test mock
 * instead when one is installed.
 */
final class GameSdkContextJni implements GameSdkContext.Natives {
    /**
     * Null means no mock, so get() falls through to the native path; installing null through
     * TEST_HOOKS restores that path.
     */
    private static GameSdkContext.Natives testInstance;

    /**
     * Public hook through which tests swap the Natives implementation seen by every later get()
     * call.
     */
    public static final JniStaticTestMocker<GameSdkContext.Natives> TEST_HOOKS =
            new JniStaticTestMocker<GameSdkContext.Natives>() {
                @Override
                public void setInstanceForTesting(GameSdkContext.Natives instance) {
                    // Mocks may only be installed when GEN_JNI testing is enabled; otherwise this
                    // throws.
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException(
                                "Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    GameSdkContextJni.testInstance = instance;
                }
            };

    /**
     * The returned config handle is what GameSdkContext later passes to setGetDomainDefaultJSON
     * and createGameSdkContextAdapter.
     */
    @Override
    public long createGameSdkContextConfig(boolean verboseLogEnabled, String storagePath,
            int networkThreadPriority) {
        return GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkContext_createGameSdkContextConfig(
                verboseLogEnabled, storagePath, networkThreadPriority);
    }

    @Override
    public long createGameSdkContextAdapter(long contextConfig) {
        return GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkContext_createGameSdkContextAdapter(
                contextConfig);
    }

    @Override
    public void setGetDomainDefaultJSON(long contextConfig, String getDomainDefaultJSON) {
       GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkContext_setGetDomainDefaultJSON(
               contextConfig, getDomainDefaultJSON);
    }

    @Override
    public int setMinLogLevel(int loggingLevel) {
        // GameSdkContext calls this before creating its adapter and ignores the returned int.
        return GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkContext_setMinLogLevel(loggingLevel);
    }

    @Override
    public void destroy(long contextAdapter, GameSdkContext caller) {
        // GameSdkContext zeroes its stored handle right after this call, so the handle is not
        // passed to native code again.
        GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkContext_destroy(contextAdapter, caller);
    }

    @Override
    public void initRequestContextOnInitThread(long contextAdapter, GameSdkContext caller) {
        GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkContext_initRequestContextOnInitThread(
                contextAdapter, caller);
    }

    @Override
    public void reportNetDiagnosisUserLog(long contextAdapter, GameSdkContext caller, String log) {
        GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkContext_reportNetDiagnosisUserLog(
                contextAdapter, caller, log);
    }

    /**
     * Resolution order: an installed mock first. If REQUIRE_MOCK is set and no mock exists, it
     * throws. Otherwise it checks the library load status and returns a new wrapper on every call.
     */
    public static GameSdkContext.Natives get() {
        // When TESTING_ENABLED is false, neither testInstance nor REQUIRE_MOCK is consulted and
        // the native forwarder is always returned.
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for"
                        + " com.ttnet.gsdk.net.impl.GameSdkContext.Natives. The current configuration requires"
                        + " all native implementations to have a mock instance.");
            }
        }
        // Runs only on the non-mock path, so a test that has installed a mock does not need the
        // library loaded.
        NativeLibraryLoadedStatus.checkLoaded(false);
        // The forwarder holds no state, so handing out a new one on each call only costs an
        // allocation.
        return new GameSdkContextJni();
    }
}
