/*
 * Holds device and app identity fields for the SDK and joins them in toString into one string of
 * the form game/version (ANDROID;type;os;language;id). setDeviceType cleans its input through
 * isContainChinese so the device type fits that format, while the other fields are stored exactly
 * as given.
 */
package com.zennevio.sdk.device;

import com.zennevio.sdk.C4SDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class C4Device {
    private String deviceID;
    private String deviceType;
    private String versionName;
    private String osVersion;
    private String language;
    private Integer appID;
    private Integer channelID;
    private Integer deviceOS;

    public Integer getChannelID() {
        return channelID;
    }

    public void setChannelID(Integer channelID) {
        this.channelID = channelID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    // 判断中文汉字或中文字符
    public static boolean isContainChinese(String str) {
        // Checks the CJK unified ideograph range first, then a second pattern of punctuation code
        // points, and any single match returns true. String.valueOf turns null into the text
        // "null", which matches neither pattern, so null yields false.
        String regEx = "[\\u4E00-\\u9FA5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(String.valueOf(str));
        if (matcher.find()) {
            return true;
        }
        String charRegEx = "[\\uFF01]|[\\uFF0C-\\uFF0E]|[\\uFF1A-\\uFF1B]|[\\uFF1F]|[\\uFF08-\\uFF09]|[\\u3001-\\u3002]|[\\u3010-\\u3011]|[\\u201C-\\u201D]|[\\u2013-\\u2014]|[\\u2018-\\u2019]|[\\u2026]|[\\u3008-\\u300F]|[\\u3014-\\u3015]";
        return Pattern.compile(charRegEx).matcher(String.valueOf(str)).find();
    }

    // 去掉特殊字符，含中文时使用固定值
    public void setDeviceType(String deviceType) {
        // Any match replaces the whole value with a fixed placeholder. Otherwise slashes,
        // parentheses, semicolons and spaces are stripped so the value cannot break the separators
        // used in toString, e.g. "Pixel 7 (Pro)" becomes "Pixel7Pro".
        if (isContainChinese(deviceType)) {
            this.deviceType = "MONIQI";
        } else {
            this.deviceType = deviceType.replaceAll("[/(); ]", "");
        }
    }

    public Integer getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(Integer deviceOS) {
        this.deviceOS = deviceOS;
    }

    public Integer getAppID() {
        return appID;
    }

    public void setAppID(Integer appID) {
        this.appID = appID;
    }

    public String getSdkVersion() {
        return "2.5.6";
    }

    @Override
    public String toString() {
        // Null fields appear as the text "null" through string concatenation; e.g. game Game,
        // version 1.0, type Pixel7, os 13, language en, id abc gives Game/1.0
        // (ANDROID;Pixel7;13;en;abc).
        return C4SDK.getInstance().getGameName() + "/" + versionName + " (ANDROID;" + getDeviceType() + ";"
                + osVersion + ";" + language + ";" + deviceID + ")";
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
