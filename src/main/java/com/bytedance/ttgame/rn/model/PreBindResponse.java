/*
 * Gson model for a pre-bind response that carries only a code and a message.
 */
package com.bytedance.ttgame.rn.model;

import com.google.gson.annotations.SerializedName;

public class PreBindResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

}
