/*
 * Plain holder for a did, a result code and a message.
 */
package com.bytedance.ttgame.core.init;

/**
 * SDK外部回调
 */
public class SdkEngineCallback {
    public String did;
    public int code;
    public String message;
}
