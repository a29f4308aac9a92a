/*
 * Two message entry points, each taking a tag and a parameter string.
 */
package com.zennevio.sdk.base;

public interface IMessageHandler {
    void onHandleMessage(String tag, String params);
    void onHandleSDKMessage(String tag, String params);
}
