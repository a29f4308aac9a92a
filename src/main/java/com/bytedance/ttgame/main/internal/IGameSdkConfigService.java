/*
 * Internal module API that holds session and player state: access and third-party tokens, role,
 * server and user ids, age type, UI flag, store region, and login type, way, id and timing values.
 * It also holds logout, log-off, visitor and verify flags and version strings. Apart from init,
 * which takes a Context, and a few argument-less or boolean-returning calls, its members are plain
 * getter and setter pairs over these values.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface IGameSdkConfigService extends IModuleApi {

    /**
     * Fixed ids in domestic and oversea pairs, one SDK app id and one aid for each. As interface
     * fields they are implicitly public static final compile-time constants, so callers compile
     * the values in directly.
     */
    int DOMESTIC_SDK_APP_ID = 2292;
    int OVERSEA_SDK_APP_ID = 2293;
    int DOMESTIC_AID = 1781;
    int OVERSEA_AID = 1782;
    /**
     * Action string and extra key for a logout broadcast; senders and receivers have to use these
     * same two strings, and the extra carries the sdk open id.
     */
    String LOGOUT_BROADCAST_ACTION = "com.bytedance.ttgame.module.account.LOGOUT";
    String LOGOUT_BROADCAST_DATA_SDKOPENID = "gsdk_sdk_open_id";

    void init(Context context);

    void resetUserInfo();

    String getAccessToken();

    String getRoleId();

    String getServerId();

    boolean isLogining();

    void setIsLogining(boolean isLogining);

    void setAppsFlyerUID(String id);

    String getAppsFlyerUID();

    void setAdid(String id);

    String getAdid();

    void setServerId(String serverId);

    void setRoleId(String roleId);

    void setGMPatchVersion(String version);

    String getGMPatchVersion();

    boolean getsIsVerify();

    void setsIsVerify(boolean sIsVerify);

    boolean setUniqueId(String application);

    String getsUniqueIdLast();

    String getUniqueId();

    long getsUserId();

    void setsUserId(long sUserId);

    int getAgeType();

    void setAgeType(int age_type);

    String getStoreRegion();

    void setStoreRegion(String storeRegion);

    int getUiFlag();

    void setUiFlag(int uiFlag);

    String getRoleName();

    void setRoleName(String roleName);

    void setAccessToken(String accessToken);

    /**
     * setLoginEventSeq, like setLoginId, takes no argument, so the implementation itself produces
     * the value that the matching getter later returns.
     */
    void setLoginEventSeq();

    String getLoginEventSeq();

    long getStartSendLoginCallTime();

    void setStartSendLoginCallTime(long startSendLoginCallTime);

    long getFirstLoginShowTime();

    void setFirstLoginShowTime(long firstLoginShowTime);

    boolean isIsExitLogout();

    void setIsExitLogout(boolean isExitLogout);

    boolean isIsSwitchLogout();

    void setIsSwitchLogout(boolean isSwitchLogout);

    String getUserCreateTime();

    void setUserCreateTime(String userCreateTime);

    String getSdkVersion();

    String getGlobalSdkVersion();

    String getLoginType();

    String getLoginId();

    void setLoginId();

    void setLoginType(String loginType);

    void setIsCreateVisitor(boolean isCreateVisitor);

    boolean isIsCreateVisitor();

    String getAwemeName();

    String getTtToken();

    void setTtToken(String ttToken);

    String getLoginWay();

    void setLoginWay(String loginWay);

    String getSourceToActivation();

    void setSourceToActivation(String sourceToActivation);

    String getBoeHeader();

    void setBoeHeader(String boeHeader);

    boolean isLogoff();

    void setIsLogoff(boolean isLogoff);

    void setAwemeName(String awemeName);

}
