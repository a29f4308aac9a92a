/*
 * Holds a visitor's bind state read from JSON: whether it is bound, the bound user id, and the
 * bind type as an int.
 */
package com.bytedance.ttgame.rocketapi.account.internal;

import com.google.gson.annotations.SerializedName;

public class VisitorStatusInfo {

    @SerializedName("bind_status")
    public boolean bindStatus;

    @SerializedName("bind_user_id")
    public String bindUserId;

    @SerializedName("bind_type")
    public int bindType;
}
