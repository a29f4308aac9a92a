package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

public interface INetMpaService extends IModuleApi {

    /**
     * Deprecated. The no-argument form together with registerCallbacks is the non-deprecated way
     * to initialise and receive results.
     */
    @Deprecated
    void initMpaService(INetMpaCallback callback);

    /**
     * Initialize
     */
    void initMpaService();

    /**
     * The non-deprecated start, setAccAddress and stop overloads take no callback. Registering
     * here is the only non-deprecated way in this interface to learn their outcome.
     */
    void registerCallbacks(INetMpaCallback startCallback,
                           INetMpaSetAddrCallback setAddrCallback,
                           INetMpaCallback stopCallback);

    /**
     * Set the acceleration address; enable controls whether the MPA service is used
     */
    void setAccAddress(List<String> source, String accAddress, boolean enable);

    /**
     * Deprecated per-call callback variant of setAccAddress.
     */
    @Deprecated
    void setAccAddress(List<String> source, String accAddress, INetMpaSetAddrCallback callback);

    /**
     * Enable MPA service
     */
    void start(String accAddress);

    /**
     * Deprecated per-call callback variant of stop.
     */
    @Deprecated
    void stop(String accAddress, INetMpaCallback callback);

    /**
     * Disable MPA service
     *
     * @param accAddress the address to be disabled
     */
    void stop(String accAddress);

    /**
     * Callback after setting the address
     */
    interface INetMpaSetAddrCallback {

        /**
         * @param status whether setting succeeded
         * @param accAddress
         * @param context
         */
        void onFinish(boolean status, String accAddress, String context);

    }

    interface INetMpaCallback {
        void onFinish(boolean success, String context);
    }

    /**
     * if this feature is enabled, when a connection failure occurs, use multi-line switching. otherwise only use single line
     *
     * @param enable
     */
    void enableWiseMultiPath(boolean enable);

    void reportUserLog(String log);
}
