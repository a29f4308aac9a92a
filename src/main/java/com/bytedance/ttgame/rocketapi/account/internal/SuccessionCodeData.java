/*
 * Holds a succession id and code pair that Gson reads from snake_case JSON keys.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import com.google.gson.annotations.SerializedName;

public class SuccessionCodeData {

    @SerializedName("succession_id")
    public String succession_id;

    @SerializedName("succession_code")
    public String succession_code;
}
