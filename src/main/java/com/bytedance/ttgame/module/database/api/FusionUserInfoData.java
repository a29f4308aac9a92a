/*
 * Models one fusion user row, serialized by Gson under its SerializedName keys. Equality compares
 * all six fields, while hashing uses the key alone.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.SneakyThrows;

/**
 * Row type of fusion_userinfo; channelUserId carries the PrimaryKeyName annotation and accessToken is the field
 * marked for encryption.
 */
@TableName(value = "fusion_userinfo")
@NeedEncryption
public class FusionUserInfoData implements Serializable, Cloneable {

    /**
     * Fixed explicitly. Changing it makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 3769536434612285333L;

    @PrimaryKeyName
    @SerializedName("channel_userId")
    public String channelUserId;

    @SerializedName("sdkOpenId")
    public String sdkOpenId;

    @NeedEncryption
    @SerializedName("accessToken")
    public String accessToken;

    /**
     * Defaults to empty text rather than null. TextUtils.equals in equals treats null and "" as
     * different.
     */
    @SerializedName("store_region")
    public String storeRegion = "";

    @SerializedName("create_time")
    public String createTime;

    /**
     * Compared in equals, so two copies that differ only in this flag are unequal.
     */
    @EncryptionMark
    @SerializedName("encrypted")
    public boolean encrypted = false;

    @Override
    public String toString() {
        return "FusionUserInfoData{" +
                "channelUserId='" + channelUserId + '\'' +
                ", sdkOpenId='" + sdkOpenId + '\'' +
        ", accessToken='" + accessToken + '\'' +
        ", storeRegion='" + storeRegion + '\'' +
        ", createTime='" + createTime + '\'' +
        ", encrypted='" + encrypted + '\'' +
                '}';
    }

    @SneakyThrows
    @Override
    public Object clone() {
        // Returns a shallow copy typed as Object, so callers must cast. All fields are Strings or
        // a boolean, so nothing mutable is shared.
        return super.clone();
    }

    /**
     * Uses instanceof, so subclasses can compare equal; hashCode is overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FusionUserInfoData)) return false;
        FusionUserInfoData that = (FusionUserInfoData) o;
        return encrypted == that.encrypted &&
                TextUtils.equals(channelUserId, that.channelUserId) &&
                TextUtils.equals(sdkOpenId, that.sdkOpenId) &&
                TextUtils.equals(accessToken, that.accessToken) &&
                TextUtils.equals(storeRegion, that.storeRegion) &&
                TextUtils.equals(createTime, that.createTime);
    }

    @Override
    public int hashCode() {
        // Hashes channelUserId only. This stays consistent with equals, since equal objects share
        // that id, though rows with the same id but other differences collide.
        return channelUserId != null ? channelUserId.hashCode() : 0;
    }
}
