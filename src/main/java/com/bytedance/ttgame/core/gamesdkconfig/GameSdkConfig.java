/*
 * Process-wide static holder of the current login session and a few device and user identifiers,
 * read and written through plain static accessors. The device-id, appsFlyerUID and last-unique-id
 * values are also written through SpUtil with the Context given to init. Their getters fall back
 * to those stored values when the in-memory copy is empty, so init should run before them. Apart
 * from the volatile isLogining, fields are plain statics with no synchronization. resetUserInfo
 * clears session fields on logout but leaves the stored ids and several other fields in place.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.news.common.settings.e;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.framework.module.util.StringUtil;

import java.util.UUID;

public class GameSdkConfig {
    /**
     * Storage key shared by setAppsFlyerUID and getAppsFlyerUID.
     */
    private static final String APPSFLYER_UID = "appsflyer_uid";

    /**
     * Set only by init; every SpUtil read and write below passes this value, so calls made before
     * init pass null.
     */
    private static Context context;

    private static String loginWay = "unknown";

    /**
     * 账号系统登录主动传入的 登录uniqueId
     */
    private static String sUniqueId = "";

    /**
     * In-memory copy of the last non-empty unique id. It stays null until setUniqueId succeeds, so
     * getsUniqueIdLast then reads the stored "unique_id_last" value. resetUserInfo does not clear
     * it.
     */
    private static String sUniqueIdLast;

    private static long sUserId;

    private static String sAccessToken = "";

    private static String sStoreRegion = "";

    private static String sUserCreateTime = "";

    private static boolean sIsVerify;

    private static int sAgeType;

    private static String awemeName;

    public static String serverID = "";
    public static String roleId = "";
    public static String roleName = "";

    public static String boeHeader;

    private static String aDid = "";

    /**
     * Random per class load and replaced only by setLoginId; resetUserInfo keeps it.
     */
    private static String loginId = UUID.randomUUID().toString();

    private static String loginType = "unknown";

    private static String loginEventSeq = UUID.randomUUID().toString();

    /**
     * -1 until setUiFlag is called.
     */
    private static int uiFlag = -1;

    private static String ttToken = "";

    public static String sourceToActivation = "";

    // 切换账号退出标识
    private static boolean isSwitchLogout = false;

    // 退出账号退出标识
    private static boolean isExitLogout = false;

    private static boolean isLogOff = false;

    /**
     * The only volatile field, so its writes are visible across threads without other
     * synchronization.
     */
    private static volatile boolean isLogining = false;


    private static String appsFlyerUID = "";

    // 是否处于游客模式注册逻辑或中
    private static boolean isCreateVisitor = false;

    private static long firstLoginShowTime = 0L;

    private static long startSendLoginCallTime = 0L;

    public static void init(Context context) {
        GameSdkConfig.context = context;
    }

    public static boolean isIsSwitchLogout() {
        return isSwitchLogout;
    }

    public static void setIsSwitchLogout(boolean isSwitchLogout) {
        GameSdkConfig.isSwitchLogout = isSwitchLogout;
    }

    public static boolean isIsExitLogout() {
        return isExitLogout;
    }

    public static void setIsExitLogout(boolean isExitLogout) {
        GameSdkConfig.isExitLogout = isExitLogout;
    }

    public static boolean isIsLogOff() {
        return isLogOff;
    }

    public static void setIsLogOff(boolean isLogOff) {
        GameSdkConfig.isLogOff = isLogOff;
    }

    /**
     * Stores the value even when it is empty or null. With the cache service enabled it passes
     * that value to e.setUID and e.updateSettings(true) either way. Only a non-empty id is also
     * recorded and stored as the last id, and only then is true returned. Example: after "abc"
     * then "", getUniqueId gives "" but getsUniqueIdLast still gives "abc".
     */
    public static boolean setUniqueId(String uniqueId) {
        sUniqueId = uniqueId;

        if(SdkCoreData.getInstance().isEnableCacheService()) {
            e.setUID(sUniqueId);
            e.updateSettings(true);
        }

        if (!TextUtils.isEmpty(uniqueId)) {
            setsUniqueIdLast(uniqueId);
            return true;
        }

        return false;
    }

    public static String getUniqueId() {
        return sUniqueId;
    }

    public static String getAccessToken() {
        return sAccessToken;
    }

    public static void setAccessToken(String sAccessToken) {
        GameSdkConfig.sAccessToken = sAccessToken;
    }

    public static String getStoreRegion() {
        return sStoreRegion;
    }

    public static void setStoreRegion(String sStoreRegion) {
        GameSdkConfig.sStoreRegion = sStoreRegion;
    }

    public static String getTtToken() {
        return ttToken;
    }

    public static void setTtToken(String ttToken) {
        GameSdkConfig.ttToken = ttToken;
    }

    /**
     * Kept in memory and under key "adid", so it survives a restart through the getter's fallback.
     */
    public static void setAdid(String adid) {
        aDid = adid;
        SpUtil.setSharedPreferences("adid", adid, context);
    }

    public static String getAdid() {
        // After a restart aDid is "" again, so this returns the stored value, or "" if none was
        // saved.
        if (!StringUtil.isNullOrEmpty(aDid)) {
            return aDid;
            } else {
            return SpUtil.getSharedPreferences("adid", context,"");
            }
        }

    public static void setAppsFlyerUID(String appsFlyerUID) {
        GameSdkConfig.appsFlyerUID = appsFlyerUID;

        // save sp
        SpUtil.setSharedPreferences(APPSFLYER_UID, appsFlyerUID, context);
    }

    public static String getAppsFlyerUID() {
        if (!StringUtil.isNullOrEmpty(appsFlyerUID)) {
            return appsFlyerUID;
        } else {
            return SpUtil.getSharedPreferences(APPSFLYER_UID, context,"");
        }
    }

    public static String getsUniqueIdLast() {
        if (!StringUtil.isNullOrEmpty(sUniqueIdLast)) {
            return sUniqueIdLast;
        } else {
            return SpUtil.getSharedPreferences("unique_id_last", context,"");
        }
    }

    /**
     * Private so the last id changes only through a successful setUniqueId.
     */
    private static void setsUniqueIdLast(String sUniqueIdLast) {
        GameSdkConfig.sUniqueIdLast = sUniqueIdLast;
        SpUtil.setSharedPreferences("unique_id_last", sUniqueIdLast, context);
    }

    public static long getsUserId() {
        return sUserId;
    }

    public static void setsUserId(long sUserId) {
        GameSdkConfig.sUserId = sUserId;
    }

    public static String getLoginWay() {
        return loginWay;
    }

    public static void setLoginWay(String loginWay) {
        GameSdkConfig.loginWay = loginWay;
    }

    public static String getAwemeName() {
        return awemeName;
    }

    public static void setAwemeName(String awemeName) {
        GameSdkConfig.awemeName = awemeName;
    }

    public static String getUserCreateTime() {
        return sUserCreateTime;
    }

    public static void setUserCreateTime(String sUserCreateTime) {
        GameSdkConfig.sUserCreateTime = sUserCreateTime;
    }

    public static boolean getsIsVerify() {
        return sIsVerify;
    }

    public static void setsIsVerify(boolean sIsVerify) {
        GameSdkConfig.sIsVerify = sIsVerify;
    }

    public static int getAgeType() {
        return sAgeType;
    }

    public static void setAgeType(int sAgeType) {
        GameSdkConfig.sAgeType = sAgeType;
    }

    private static String patchVersion = "";

    public static void setGMPatchVersion(String patchVersion) {
        GameSdkConfig.patchVersion = patchVersion;
    }

    public static String getGMPatchVersion() {
        return patchVersion;
    }

    public static String getLoginId() {
        return loginId;
    }

    /**
     * Takes no argument: each call replaces the id with a fresh random UUID.
     */
    public static void setLoginId() {
        GameSdkConfig.loginId = UUID.randomUUID().toString();
    }

    public static String getLoginEventSeq() {
        return loginEventSeq;
    }

    /**
     * Same pattern as setLoginId: each call starts a new random sequence value.
     */
    public static void setLoginEventSeq() {
        GameSdkConfig.loginEventSeq = UUID.randomUUID().toString();
    }

    public static int getUiFlag() {
        return uiFlag;
    }

    public static void setUiFlag(int uiFlag) {
        GameSdkConfig.uiFlag = uiFlag;
    }

    public static boolean isIsCreateVisitor() {
        return isCreateVisitor;
    }

    public static void setIsCreateVisitor(boolean isCreateVisitor) {
        GameSdkConfig.isCreateVisitor = isCreateVisitor;
    }

    public static void setLoginType(String loginType) {
        GameSdkConfig.loginType = loginType;
    }

    public static String getLoginType() {
        return loginType;
    }

    public static long getStartSendLoginCallTime() {
        return startSendLoginCallTime;
    }

    public static void setStartSendLoginCallTime(long startSendLoginCallTime) {
        GameSdkConfig.startSendLoginCallTime = startSendLoginCallTime;
    }

    public static long getFirstLoginShowTime() {
        return firstLoginShowTime;
    }

    public static void setFirstLoginShowTime(long firstLoginShowTime) {
        GameSdkConfig.firstLoginShowTime = firstLoginShowTime;
    }

    public static boolean isLogining() {
        return isLogining;
    }

    public static void setIsLogining(boolean isLogining) {
        GameSdkConfig.isLogining = isLogining;
    }

    /**
     * Clears only the session fields below. It keeps sUniqueIdLast, the device id, appsFlyerUID,
     * the role and server fields, loginId, loginEventSeq, sAgeType, sUserCreateTime, awemeName and
     * the logout flags.
     */
    public static void resetUserInfo() {
        sUniqueId = "";
        sUserId = 0;
        sAccessToken = "";
        sStoreRegion = "";
        loginWay = "unknown";
        loginType = "unknown";
        sIsVerify = false;
        ttToken = "";
        // clear
        if (SdkCoreData.getInstance().isEnableCacheService()) {
            // Mirrors setUniqueId with an empty id, so the cache-service state matches the cleared
            // sUniqueId.
            e.setUID("");
            e.updateSettings(true);
        }

    }
}
