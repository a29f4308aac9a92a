/*
 * Holds a user's account profile as plain mutable fields: identity and token, verification,
 * payment and binding flags, contact data, Douyin and Toutiao binding names, login way, and
 * real-name age data. No setter validates its input.
 */
package com.bytedance.ttgame.module.account.api;

public class ChannelUserInfo {

    /**
     * Private fields like this one are reached only through the getter and setter pairs below,
     * while the public fields further down can also be written directly.
     */
    private long userId;
    private String nickname;
    private String encryptedNickname;
    private String avatarUrl;
    private String token;

    /**
     * Exposed as isVerified() and setVerified(), so bean-style tools see the property as verified
     * rather than isVerified.
     */
    private boolean isVerified;
    private int userType;
    private boolean isPay;
    private boolean isBound;
    /**
     * Stored as a raw long with no unit enforced here, and toString prints it twice.
     */
    private long loginTime;

    private String sdkOpenId;
    private String email;
    /**
     * Public, so callers may bypass setMobile; the same holds for hasPwd, the binding fields and
     * loginWay.
     */
    public String mobile;
    public boolean hasPwd;

    // 抖音、头条绑定字段
    public String awemeSecPlatformUid; //抖音web用户id
    public String awemeName;
    public String toutiaoName;
    /**
     * Defaults to false until set, and toString wraps it in quotes even though it is a boolean.
     */
    public boolean canBindVisitor;

    public int loginWay;

    // 实名认证相关
    private int age;
    /**
     * The snake-case name carries into getAnti_addiction_tips and setAnti_addiction_tips, so
     * callers must use those exact method names.
     */
    private String anti_addiction_tips;


    /**
     * Getter follows the boolean naming convention even though the field it reads is public.
     */
    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEncryptedNickname() {
        return encryptedNickname;
    }

    public void setEncryptedNickname(String encryptedNickname) {
        this.encryptedNickname = encryptedNickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAwemeName() {
        return awemeName;
    }

    public void setAwemeName(String awemeName) {
        this.awemeName = awemeName;
    }

    public String getToutiaoName() {
        return toutiaoName;
    }

    public void setToutiaoName(String toutiaoName) {
        this.toutiaoName = toutiaoName;
    }

    public boolean isCanBindVisitor() {
        return canBindVisitor;
    }

    public void setCanBindVisitor(boolean canBindVisitor) {
        this.canBindVisitor = canBindVisitor;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAnti_addiction_tips() {
        return anti_addiction_tips;
    }

    public void setAnti_addiction_tips(String anti_addiction_tips) {
        this.anti_addiction_tips = anti_addiction_tips;
    }

    public String getAwemeSecPlatformUid() {
        return awemeSecPlatformUid;
    }

    /**
     * Builds a debug string labelled UserInfoData. sdkOpenId appears under the key userUniqueId
     * and loginTime is printed twice. mobile, hasPwd and awemeSecPlatformUid are left out, while
     * the token is printed in full.
     */
    @Override
    public String toString() {
        return "UserInfoData{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", encryptedNickname='" + encryptedNickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + isVerified +
                ", userType=" + userType +
                ", isPay=" + isPay +
                ", isBound=" + isBound +
                ", loginTime=" + loginTime +
                ", userUniqueId='" + sdkOpenId + '\'' +
                ", loginTime=" + loginTime +
                ", email='" + email + '\'' +
                ", toutiaoName='" + toutiaoName + '\'' +
                ", awemeName='" + awemeName + '\'' +
                ", canBindVisitor='" + canBindVisitor + '\'' +
                ", loginWay=" + loginWay + '\'' +
                ", age='" + age + '\'' +
                ", anti_addiction_tips='" + anti_addiction_tips + '\'' +
                '}';

    }
}
