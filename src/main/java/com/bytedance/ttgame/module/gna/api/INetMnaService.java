/*
 * Declares a service that reports whether it is enabled and starts or stops with the given values,
 * reporting each outcome through an INetMnaCallback.
 */
package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

public interface INetMnaService extends IModuleApi {
    boolean isEnabled();

    void start(int mnaResult, String accAddress, List<String> source, long mnaToken,
               int mnaQosVersion, String bit, INetMnaCallback callback);

    void stop(INetMnaCallback callback);

    interface INetMnaCallback {
        void onFinished(boolean success, String message);
    }

}
