/*
 * Starts the game SDK engine for a caller-supplied GnaClientAdapter and reports each call to a
 * ModuleApiMonitor.
 */
package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gna.api.GnaClientAdapter;
import com.bytedance.ttgame.module.gna.api.IGnaClient;

import gsdk.impl.gna.DEFAULT.GameSdkAdapterImpl;

import org.chromium.gsdk.engine.GameSdkClient;

public class GnaClient implements IGnaClient {

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public boolean tryInitGna(final GnaClientAdapter clientAdapter) {
        {
            String[] array = new String[]{"com.bytedance.ttgame.module.gna.api.GnaClientAdapter"};
            String clz = "boolean";
            String name = "tryInitGna";
            String impl = "com.bytedance.ttgame.module.gna.GnaClient";
            moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGnaClient", impl, name, array, clz);

            // A null adapter yields false without touching GameSdkClient; onApiExit is sent first
            // so the enter event still has its exit.
            if (clientAdapter == null) {
                moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGnaClient", impl, name, array, clz);
                return false;
            }
            // Wraps the adapter in GameSdkAdapterImpl and returns whatever tryInitGameSdk reports;
            // an exception from it propagates and skips onApiExit.
            boolean result = GameSdkClient.tryInitGameSdk(new GameSdkAdapterImpl(clientAdapter));
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGnaClient", impl, name, array, clz);
            return result;
        }
    }

}
