/*
 * Supplies the Natives implementation for GameSdkUrlRequestBridge. When GEN_JNI testing is enabled
 * it returns a registered mock. Otherwise it checks that the native library is loaded and returns
 * a fresh instance that forwards to the GEN_JNI static native method.
 */
package com.ttnet.gsdk.net.impl;

import com.ttnet.gsdk.org.chromium.base.JniStaticTestMocker;
import com.ttnet.gsdk.org.chromium.base.NativeLibraryLoadedStatus;
import com.ttnet.gsdk.org.chromium.base.natives.GEN_JNI;

final class GameSdkUrlRequestBridgeJni implements GameSdkUrlRequestBridge.Natives {
  private static GameSdkUrlRequestBridge.Natives testInstance;
  public static final JniStaticTestMocker<GameSdkUrlRequestBridge.Natives> TEST_HOOKS =
      new JniStaticTestMocker<GameSdkUrlRequestBridge.Natives>() {
    @Override
    public void setInstanceForTesting(GameSdkUrlRequestBridge.Natives instance) {
      // A mock can be installed only when GEN_JNI testing is enabled.
      if (!GEN_JNI.TESTING_ENABLED) {
        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
      }
      testInstance = instance;
    }
  };

  @Override
  public void notifyUrlRequestBridgeComplete(String id, int code, String response, String headers, String error) {
    GEN_JNI.com_ttnet_gsdk_net_impl_GameSdkUrlRequestBridge_notifyUrlRequestBridgeComplete(id, code, response, headers, error);
  }

  public static GameSdkUrlRequestBridge.Natives get() {
    if (GEN_JNI.TESTING_ENABLED) {
      if (testInstance != null) {
        return testInstance;
      }
      // With REQUIRE_MOCK set, a missing mock is an error instead of a fall-through to the real
      // native implementation.
      if (GEN_JNI.REQUIRE_MOCK) {
        throw new UnsupportedOperationException("No mock found for the native implementation for com.ttnet.gsdk.net.impl.GameSdkUrlRequestBridge.Natives. The current configuration requires all native implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.checkLoaded(false);
    // A new instance is returned on each call. It holds no state, so this is harmless.
    return new GameSdkUrlRequestBridgeJni();
  }
}
