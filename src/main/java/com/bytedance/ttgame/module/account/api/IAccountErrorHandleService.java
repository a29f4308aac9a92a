/*
 * Groups GSDKError construction by outcome. Each getter returns a factory for one category
 * (success, network, Shark, client, cancel, close), and convertError builds an error straight from
 * a code and message. The network factory also exposes the code and message it derives from a
 * throwable, so callers can read them without building an error.
 */
package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IAccountErrorHandleService extends IModuleApi {

    Success getSuccess();

    NetworkError getNetworkError();

    SharkError getSharkError();

    ClientError getClientError();

    CancelError getCancelError();

    CloseError getCloseError();

    GSDKError convertError(int errorCode, String errorMsg);

    interface Success {
        GSDKError createGSDKError();
    }

    interface NetworkError {
        GSDKError createGSDKError();

        GSDKError createGSDKError(Throwable throwable);

        int getNetworkErrorCode(Throwable throwable);

        String getNetworkErrorGMsg(Throwable throwable);
    }

    interface SharkError {
        GSDKError createGSDKError(int code, String msg);
    }

    interface ClientError {
        GSDKError createGSDKError(String message);

        GSDKError createGSDKError(int code, String msg);
    }

    interface CancelError {
        GSDKError createGSDKError(String message);

        GSDKError createGSDKError(String msg, String channel);
    }

    interface CloseError {
        GSDKError createGSDKError();
    }
}
