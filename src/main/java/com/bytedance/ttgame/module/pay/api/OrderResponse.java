/*
 * Carries an order reply deserialised by Gson; the JSON key data lands in encryptMessage and
 * message lands in msg.
 */
package com.bytedance.ttgame.module.pay.api;

import com.bytedance.ttgame.base.GSDKError;
import com.google.gson.annotations.SerializedName;

public class OrderResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("gsdk_error")
    public GSDKError gsdkError;

    @SerializedName("payInfo")
    public String payInfo;

    @SerializedName("message")
    public String msg;

    @SerializedName("data")
    public String encryptMessage;

    /**
     * Both setters return this, so calls chain, e.g. new OrderResponse().setCode(0).setMessage(m).
     */
    public OrderResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public OrderResponse setMessage(String message) {
        this.msg = message;
        return this;
    }

    /**
     * Only code 0 counts as success; gsdkError is not consulted.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
