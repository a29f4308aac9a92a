package com.bytedance.ttgame.module.webview.api.aidl;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Receives an async command's outcome; both methods carry the name of the function to call back.
 */
public interface IWebAidlResultCallback {


    /**
     * @param name 需要回调的函数名
     * @param result 回调的参数, 推荐使用json
     */
    void onResult(String name, Object result);

    /**
     * @param name 需要回调的函数名
     * @param error 错误信息
     */
    void onError(String name, GSDKError error);
}
