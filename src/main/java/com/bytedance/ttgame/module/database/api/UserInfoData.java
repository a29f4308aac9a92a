/*
 * Holds one user's account profile as sent by the server: Gson maps each JSON key to a field
 * through SerializedName, or by the field's own name where none is given, and the class is stored
 * as the user_info table with userId as primary key. The class and its sensitive fields carry
 * NeedEncryption, and the encrypted flag carries EncryptionMark. clone deep-copies only
 * connect_infos, equals treats a null and an empty connect_infos alike, and hashCode reads userId
 * alone.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 从服务端获取的UserInfo
 */
@TableName(value = "user_info")
@NeedEncryption
public class UserInfoData implements Serializable, Cloneable {
    public static final long serialVersionUID = -2338496156989908732L;
    @PrimaryKeyName
    @SerializedName("user_id")
    public long userId;
    @SerializedName("is_verified")
    @Deprecated
    public boolean isVerified;
    @NeedEncryption
    @SerializedName("nickname")
    public String nickname; // 昵称
    @NeedEncryption
    @SerializedName("encrypted_nickname")
    public String encryptedNickname; // 加密后的昵称
    @NeedEncryption
    @SerializedName("avatar_url")
    public String avatarUrl;
    @NeedEncryption
    @SerializedName("eternal_avatar")
    public String eternalAvatar;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("is_pay")
    public boolean isPay;
    @SerializedName("is_bound")
    public boolean isBound;
    @SerializedName("login_time")
    public long loginTime;
    @SerializedName("has_pwd")
    public boolean hasPwd;
    @NeedEncryption
    @SerializedName("token")
    public String token;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("sdk_open_id")
    public String sdkOpenId;
    /**
     * ttUserId, email, awemeName, toutiaoName and awemeSecPlatformUid have no SerializedName, so
     * Gson reads and writes them under their Java field names.
     */
    @NeedEncryption
    public long ttUserId;
    @NeedEncryption
    public String email;
    @NeedEncryption
    /**
     * 抖音的名字
     */
    public String awemeName;
    @NeedEncryption
    /**
     * 头条的名字
     */
    public String toutiaoName;

    @NeedEncryption
    @SerializedName("huoshan_name")
    public String huoshanName;

    @NeedEncryption
    @SerializedName("xigua_name")
    public String xiguaName;

    @NeedEncryption
    @SerializedName("taptap_name")
    public String taptapName;

    /**
     * 抖音的Sec_platform UID
     */
    @NeedEncryption
    public String awemeSecPlatformUid;
    @NeedEncryption
    @SerializedName("client_uuid")
    public String uuid;
    /**
     * Starts true, like isAwemeNew and isToutiaoNew; canBindVisitor, loginWay, isScLogin,
     * isAwemeNew and isToutiaoNew have no SerializedName and map by field name.
     */
    public boolean canBindVisitor = true;
    public int loginWay;
    @NeedEncryption
    @SerializedName("connect_infos")
    public List<ConnectInfoData> connect_infos;
    @SerializedName("multi_bind_status")
    public boolean multiBindStatus;// 是否允许账号多端绑定
    @SerializedName("conflict_user_id")
    public long conflictUserId;
    @SerializedName("is_cloud_game_login")
    public int isCloudGameLogin;
    @SerializedName("account_code")
    public String accountCode;
    public int isScLogin;
    @EncryptionMark
    @SerializedName("encrypted")
    public boolean encrypted = false;
    @SerializedName("cancel_logoff")
    public boolean cancelLogoff = false;
    public boolean isAwemeNew = true;
    public boolean isToutiaoNew = true;
    @Deprecated
    @SerializedName("need_parent_verify")
    public boolean needParentVerify;

    /**
     * Gson builds instances through this no-argument constructor, so the field initializers run
     * and keys missing from the JSON keep those defaults instead of zero or false.
     */
    public UserInfoData() {
    }

    @Override
    public String toString() {
        // Prints most fields, token included, but leaves out huoshanName, xiguaName and
        // isCloudGameLogin; connect_infos is printed through the list's own toString.
        return "UserInfoData{" +
               "userId=" + userId + '\'' +
               ", nickname='" + nickname + '\'' +
               ", encryptedNickname='" + encryptedNickname + '\'' +
               ", avatarUrl='" + avatarUrl + '\'' +
               ", eternalAvatar='" + eternalAvatar + '\'' +
               ", token='" + token + '\'' +
               ", isVerified=" + isVerified + '\'' +
               ", userType=" + userType +
               ", isPay=" + isPay +
               ", isBound=" + isBound +
               ", loginTime=" + loginTime +
               ", hasPwd=" + hasPwd +
               ", mobile='" + mobile + '\'' +
               ", sdkOpenId='" + sdkOpenId + '\'' +
               ", ttUserId=" + ttUserId +
               ", email='" + email + '\'' +
               ", awemeName='" + awemeName + '\'' +
               ", toutiaoName='" + toutiaoName + '\'' +
               ", canBindVisitor=" + canBindVisitor +
               ", loginWay=" + loginWay +
               ", connect_infos=" + connect_infos +
               ", awemeSecPlatformUid='" + awemeSecPlatformUid + '\'' +
               ", uuid='" + uuid + '\'' +
               ", multiBindStatus=" + multiBindStatus +
               ", conflictUserId=" + conflictUserId +
               ", isScLogin=" + isScLogin +
               ", accountCode='" + accountCode + '\'' +
               ", encrypted=" + encrypted +
               ", taptapName='" + taptapName + '\'' +
               ", cancelLogoff=" + cancelLogoff +
               ", isAwemeNew=" + isAwemeNew +
               ", isToutiaoNew=" + isToutiaoNew +
               ", needParentVerify=" + needParentVerify +
               '}';
    }

    @Override
    public UserInfoData clone() {
        try {
            // super.clone copies every field shallowly, so strings and primitives are shared and
            // only the list needs replacing below.
            UserInfoData data = (UserInfoData) super.clone();
            List<ConnectInfoData> connectInfoData = null;
            // A null list stays null and an empty list becomes a new empty ArrayList; each element
            // is cloned in order, and a null element would throw NullPointerException from
            // infoData.clone().
            if (connect_infos != null) {
                connectInfoData = new ArrayList<>();
                for (ConnectInfoData infoData : connect_infos) {
                    connectInfoData.add(infoData.clone());
                }
            }

            // Without this assignment the copy would share the original's list, and edits to one
            // record's connect_infos would show in the other.
            data.connect_infos = connectInfoData;

            return data;
        } catch (CloneNotSupportedException e) {
            // Object.clone only throws this for classes that do not implement Cloneable; the
            // checked exception is wrapped so clone need not declare it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares every field except isCloudGameLogin; hashCode uses userId, which equals compares.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a UserInfoData,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        UserInfoData that = (UserInfoData) o;
        return userId == that.userId &&
               isVerified == that.isVerified &&
               userType == that.userType &&
               isPay == that.isPay &&
               isBound == that.isBound &&
               loginTime == that.loginTime &&
               hasPwd == that.hasPwd &&
               ttUserId == that.ttUserId &&
               canBindVisitor == that.canBindVisitor &&
               loginWay == that.loginWay &&
               multiBindStatus == that.multiBindStatus &&
               conflictUserId == that.conflictUserId &&
               isScLogin == that.isScLogin &&
               encrypted == that.encrypted &&
               cancelLogoff == that.cancelLogoff &&
               isAwemeNew == that.isAwemeNew &&
               isToutiaoNew == that.isToutiaoNew &&
               needParentVerify == that.needParentVerify &&
               TextUtils.equals(nickname, that.nickname) &&
               TextUtils.equals(encryptedNickname, that.encryptedNickname) &&
               TextUtils.equals(avatarUrl, that.avatarUrl) &&
               TextUtils.equals(eternalAvatar, that.eternalAvatar) &&
               TextUtils.equals(token, that.token) &&
               TextUtils.equals(mobile, that.mobile) &&
               TextUtils.equals(sdkOpenId, that.sdkOpenId) &&
               TextUtils.equals(email, that.email) &&
               TextUtils.equals(awemeName, that.awemeName) &&
               TextUtils.equals(toutiaoName, that.toutiaoName) &&
               isListEquals(connect_infos, that.connect_infos) &&
               TextUtils.equals(awemeSecPlatformUid, that.awemeSecPlatformUid) &&
               TextUtils.equals(uuid, that.uuid) &&
               TextUtils.equals(accountCode, that.accountCode) &&
               TextUtils.equals(huoshanName, that.huoshanName) &&
               TextUtils.equals(xiguaName, that.xiguaName) &&
               TextUtils.equals(taptapName, that.taptapName);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits: for userId 0x100000002, userId >>> 32 is 1, the XOR
        // gives 0x100000003, and the int cast keeps 3. Equal records share userId, so they share
        // this hash.
        return (int) (userId ^ (userId >>> 32));
    }

    /**
     * Null and empty count as one value, so null against an empty list gives true. Otherwise the
     * first list must be non-null and equal the second by List.equals, which compares size and
     * ConnectInfoData elements in order; a null first list against a non-empty second gives false.
     */
    private boolean isListEquals(List<ConnectInfoData> connectInfoData1, List<ConnectInfoData> connectInfoData2) {
        if ((connectInfoData1 == null || connectInfoData1.size() == 0)
            &&
            (connectInfoData2 == null || connectInfoData2.size() == 0)) {
            return true;
        } else {
            return connectInfoData1 != null && connectInfoData1.equals(connectInfoData2);
        }
    }
}
