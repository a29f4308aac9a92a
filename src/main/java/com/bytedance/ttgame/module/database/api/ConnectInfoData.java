/*
 * Holds one connected-account entry, with Gson names matching the JSON keys that
 * ConnectListConverter writes and reads back; equality and hashing cover the same four fields.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.SneakyThrows;

public class ConnectInfoData implements Serializable, Cloneable {

    @SerializedName("puid")
    public long puid;

    @SerializedName("user_type")
    public int user_type;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar_url")
    public String avatar_url;

    @Override
    public String toString() {
        return "ConnectInfoData {" +
                "puid =" + puid +
                ", user_type ='" + user_type + '\'' +
                ", nickname ='" + nickname + '\'' +
                ", avatar_url =" + avatar_url +
                '}';
    }

    @SneakyThrows
    @Override
    public ConnectInfoData clone() {
        return (ConnectInfoData) super.clone();
    }

    /**
     * equals compares all four fields, with TextUtils.equals treating two nulls as equal; hashCode
     * is overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConnectInfoData that = (ConnectInfoData) o;
        return puid == that.puid &&
                user_type == that.user_type &&
                TextUtils.equals(nickname, that.nickname) &&
                TextUtils.equals(avatar_url, that.avatar_url);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit puid into 32 bits in the same way as Long.hashCode. For example, puid 1
        // gives 1, and the next step gives 31*1+user_type.
        int result = (int) (puid ^ (puid >>> 32));
        result = 31 * result + user_type;
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (avatar_url != null ? avatar_url.hashCode() : 0);
        return result;
    }
}
