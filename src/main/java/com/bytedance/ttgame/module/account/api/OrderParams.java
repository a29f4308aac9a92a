/*
 * Collects the parameters for a payment order. The constructor copies role, product, server and
 * locale data from a RocketPayInfo and stamps the time and os. The rest, such as appId, price,
 * currency and purchase ids, come only through setters.
 */
package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONObject;

public class OrderParams {
    /**
     * Not set by the constructor, so it stays null until setAppId is called.
     */
    private String appId;
    private String sdkOpenId;
    private String channelId;
    private String productId;
    /**
     * Seconds since the epoch, not milliseconds. The constructor divides currentTimeMillis by 1000
     * with integer division, so 5,999 ms becomes 5.
     */
    private long ts;
    private String serverId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int roleVipLevel;
    private String extraInfo;
    private String os;
    private String deviceId;
    private String appRegion;
    private String appLanguage;
    private String activity;
    /**
     * Stays 0 until setActuallyPrice is called, and no currency or unit is applied here.
     */
    private long actuallyPrice;
    /**
     * Defaults to an empty string, as do purchaseScene and purchaseId, so their getters return ""
     * rather than null unless a setter is given null.
     */
    private String actuallyCurrency = "";
    private boolean isQrcode;
    //purchaseScene 购买场景
    private String purchaseScene = "";
    //purchaseId 订单 ID
    private String purchaseId = "";

    /**
     * Set only by the constructor from getGoodType, since there is no setter.
     */
    private int goodsType;

    /**
     * gMobilePayInfo must be non-null, because each pay field is read from it immediately. appId,
     * price, currency, the qrcode flag and the purchase fields are left at their defaults.
     */
    public OrderParams(String channelId, RocketPayInfo gMobilePayInfo, String deviceId) {
        sdkOpenId = gMobilePayInfo.getSdkOpenId();
        this.channelId = channelId;
        productId = gMobilePayInfo.getProductId();
        ts = System.currentTimeMillis() / 1000L;
        serverId = gMobilePayInfo.getServerId();
        roleId = gMobilePayInfo.getRoleId();
        roleName = gMobilePayInfo.getRoleName();
        roleVipLevel = gMobilePayInfo.getRoleVipLevel();
        roleLevel = gMobilePayInfo.getRoleLevel();
        extraInfo = gMobilePayInfo.getExtraInfo();
        // Hard-coded, so every order built here reports android until setOs overrides it.
        os = "android";
        this.deviceId = deviceId;
        appRegion = gMobilePayInfo.getAppRegion();
        appLanguage = gMobilePayInfo.getAppLanguage();
        activity = gMobilePayInfo.getActivity();
        goodsType = gMobilePayInfo.getGoodType();
    }


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public void setAppRegion(String appRegion) {
        this.appRegion = appRegion;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public String getActivity() {
        // A null activity is reported as an empty JSON object, "{}", so callers get that text
        // instead of null. A non-null value is returned as stored, without checking that it is
        // JSON.
        return activity == null ? new JSONObject().toString() : activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public long getActuallyPrice() {
        return this.actuallyPrice;
    }

    public void setActuallyPrice(final long actuallyPrice) {
        this.actuallyPrice = actuallyPrice;
    }

    public String getActuallyCurrency() {
        return this.actuallyCurrency;
    }

    public void setActuallyCurrency(final String actuallyCurrency) {
        this.actuallyCurrency = actuallyCurrency;
    }

    public boolean isQrcode() {
        return isQrcode;
    }

    public void setQrcode(boolean qrcode) {
        isQrcode = qrcode;
    }

    public String getPurchaseScene() {
        return this.purchaseScene;
    }

    public void setPurchaseScene(final String purchaseScene) {
        this.purchaseScene = purchaseScene;
    }

    public String getPurchaseId() {
        return this.purchaseId;
    }

    public void setPurchaseId(final String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getGoodsType() {
        return goodsType;
    }
}
