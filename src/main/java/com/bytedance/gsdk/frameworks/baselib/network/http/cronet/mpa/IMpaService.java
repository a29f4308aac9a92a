package com.bytedance.gsdk.frameworks.baselib.network.http.cronet.mpa;

import java.util.List;

/**
 * MPA (multipath acceleration) service as TTNetMpaService uses it; the engine's
 * CronetMpaServiceImpl implements it. Results come through the registered callbacks.
 */
public interface IMpaService {
    void registerCallbacks(ICallback initCallback, ISetAddressCallback accAddressCallback, ICallback stopCallback);

    void init();

    void setAccAddress(List<String> accAddress, String lowerTierAddress, boolean isIP);

    void start(String account);

    void stop(String account);

    void command(String id, String data);

    interface ICallback {
        void onFinish(boolean success, String msg);
    }

    interface ISetAddressCallback {
        void onFinish(boolean success, String msg, String address);
    }
}
