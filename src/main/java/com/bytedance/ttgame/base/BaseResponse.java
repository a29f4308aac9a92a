/*
 * Holds a reply's code and message, filled by Gson from keys of the same names; isSuccess holds
 * only for code 0.
 */
package com.bytedance.ttgame.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return code == ErrorCode.SUCCESS;
    }
}
