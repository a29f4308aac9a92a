/*
 * Abstract contract for the service returned by GameSdkContext.createTTMpaService: registered
 * callbacks report a success flag with a message, the address callback also a value, while the
 * control methods take plain strings and an address list.
 */
package com.ttnet.gsdk.net.impl;

import java.util.List;

public abstract class GameSdkMpaService {
    public interface ISetAddressCallback {
        public void onFinish(boolean success, String value, String message);
    }

    public interface ICallback {
        public void onFinish(boolean success, String message);
    }

    public abstract void init();
    public abstract void registerCallbacks(ICallback callback, ISetAddressCallback preGetReqCallback, ICallback onStartCallback);
    public abstract void command(String key, String value);
    public abstract void setAccAddress(List<String> addressList, String from, boolean fromMain);
    public abstract void start(String config);
    public abstract void stop(String exParam);
}
