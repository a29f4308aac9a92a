package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

/** Result of RocketMini.init: success with the device id, or the error. */
public interface InitCallback {
    void onSuccess(InitResult result);

    void onFailed(GSDKError error);
}
