package com.bytedance.gsdk.frameworks.baselib.network.http.cronet.mna;

import java.util.List;

/**
 * MNA (multi-network acceleration) service as TTNetMnaService uses it; the engine's
 * CronetMnaServiceImpl implements it.
 */
public interface IMnaService {
    boolean isEnabled();

    void start(int aid, String appKey, List<String> preIps, long preTime, int refreshFrequency,
               String macDomain, ICallback callback);

    void stop(ICallback callback);

    interface ICallback {
        void onFinished(boolean success, String msg);
    }
}
