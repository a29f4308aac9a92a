/*
 * Signals success with no data, or an error code and message.
 */
package com.bytedance.ttgame.module.rn.listener;

public interface IRNConfigListener {

    public void onSuccess();


    public void onReceiveErrorCode(int code, String msg);
}
