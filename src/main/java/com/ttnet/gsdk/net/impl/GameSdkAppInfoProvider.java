/*
 * Lets the host give the network engine its app facts. A subclass implements getAppInfo and
 * returns an AppInfo whose fields it fills directly or through the setters. AppInfo is a plain
 * holder: every field is public and a String except the two host arrays. Each setter only stores
 * its argument, so no value is checked, trimmed or copied on the way in.
 */
package com.ttnet.gsdk.net.impl;

/**
 * Gives the engine the app facts it sends with its requests (GameSdkContext.onGetAppInfo reads them
 * when the engine asks).
 */
public abstract class GameSdkAppInfoProvider {
    /**
     * Nothing in this class caches the result, so whatever the subclass returns at the moment of
     * the call is what gets used.
     */
    public abstract AppInfo getAppInfo();

    /**
     * Every field starts as null, and any field a provider leaves unset stays null.
     */
    public static class AppInfo {
        public String userId;
        public String appId;
        public String oSApi;
        public String deviceId;
        public String netAccessType;
        /**
         * The version codes are held as text, so an int from the package manager has to be
         * converted first, e.g. AppInfoUtil.getAppVersionCode giving 42 is stored as "42" through
         * String.valueOf.
         */
        public String versionCode;
        public String deviceType;
        public String appName;
        public String sdkAppID;
        public String sdkVersion;
        public String channel;
        public String oSVersion;
        public String devicePlatform;
        public String deviceBrand;
        public String deviceModel;
        public String versionName;
        public String updateVersionCode;
        public String manifestVersionCode;
        public String abi;
        /**
         * The three host slots are independent fields with no ordering or fallback logic here;
         * each is passed as whatever the provider sets.
         */
        public String hostFirst;
        public String hostSecond;
        public String hostThird;
        /**
         * This flag is a String, not a boolean, so its exact text is whatever the provider chooses
         * to set.
         */
        public String isMainProcess;
        public String storeIdc;
        public String region;
        public String sysRegion;
        public String carrierRegion;
        /**
         * The arrays are kept by reference, so changing an array after setting it also changes
         * what the holder exposes.
         */
        public String[] clsReportHosts;
        public String[] clsSettingHosts;
        public String secret;

        /**
         * Each setter returns void, so calls can't be chained, and assigning the public field
         * directly has the same effect.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * The field name starts with a lower-case o, so the setter is spelled setOSApi and the
         * getter-less field is read as oSApi.
         */
        public void setOSApi(String oSApi) {
            this.oSApi = oSApi;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setNetAccessType(String netAccessType) {
            this.netAccessType = netAccessType;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setSdkAppID(String sdkAppID) {
            this.sdkAppID = sdkAppID;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setOSVersion(String oSVersion) {
            this.oSVersion = oSVersion;
        }

        public void setDevicePlatform(String devicePlatform) {
            this.devicePlatform = devicePlatform;
        }

        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setUpdateVersionCode(String updateVersionCode) {
            this.updateVersionCode = updateVersionCode;
        }

        public void setManifestVersionCode(String manifestVersionCode) {
            this.manifestVersionCode = manifestVersionCode;
        }

        public void setAbi(String abi) {
            this.abi = abi;
        }

        public void setHostFirst(String hostFirst) {
            this.hostFirst = hostFirst;
        }

        public void setHostSecond(String hostSecond) {
            this.hostSecond = hostSecond;
        }

        public void setHostThird(String hostThird) {
            this.hostThird = hostThird;
        }

        public void setIsMainProcess(String isMainProcess) {
            this.isMainProcess = isMainProcess;
        }

        public void setStoreIdc(String storeIdc) {
            this.storeIdc = storeIdc;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSysRegion(String sysRegion) {
            this.sysRegion = sysRegion;
        }

        public void setCarrierRegion(String carrierRegion) {
            this.carrierRegion = carrierRegion;
        }

        public void setClsReportHosts(String[] clsReportHosts) {
            this.clsReportHosts = clsReportHosts;
        }

        public void setClsSettingHosts(String[] clsSettingHosts) {
            this.clsSettingHosts = clsSettingHosts;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
