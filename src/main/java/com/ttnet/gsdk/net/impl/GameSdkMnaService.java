/*
 * Abstract contract for the service returned by GameSdkContext.createTTMnaService; start and stop
 * report through an ICallback carrying a switched flag and an intent code.
 */
package com.ttnet.gsdk.net.impl;

import java.util.List;

public abstract class GameSdkMnaService {
    public abstract void start(int bizType, String otherInterestedIp,
            List<String> probingIps, long timeoutMs, int lastUsedNetId,
            String serverDetectOptions, ICallback callback);
    public abstract void stop(GameSdkMnaService.ICallback callback);
    public abstract boolean isEnabled();

    public interface ICallback {
        void onFinished(boolean switched, String intentCode);
    }
}
