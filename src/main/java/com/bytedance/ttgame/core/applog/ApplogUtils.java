/*
 * Collects common analytics header fields into one Bundle and pushes it to AppLog with
 * setCustomerHeader. The data comes from SDK services looked up through ModuleManager, from
 * optional modules reached by reflection, from package info and from static fields that cache
 * emulator and location state. init must run first, because getCommonBundle reads the static
 * context without a null check. Each update method rebuilds the whole bundle, so values cached by
 * one update also appear in headers sent by the others. The result is kept in customHeaders for
 * getCustomHeaders.
 */
package com.bytedance.ttgame.core.applog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.reader_apk.d;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.common.applog.AppLog;

import java.lang.reflect.Method;
import java.util.Objects;

import timber.log.Timber;

public class ApplogUtils {
    // 环境 类型
    public static final String ENVIRONMENT_BOE = "boe";
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_ONLINE = "online";
    public static final String IS_EMULATOR = "is_emulator";
    // 国家/省/市(CN) key
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    // 国家/省/市(ASCI) key
    public static final String COUNTRY_NEW = "new_country";
    public static final String PROVINCE_NEW = "new_province";
    public static final String CITY_NEW = "new_city";
    // 客户端真实IP
    public static final String CLIENT_IP = "client_ip";
    // AppsFlyerID
    public static final String APPSFLYER_ID = "appsflyer_id";
    //game_id
    public static final String GAME_ID = "game_id";

    /**
     * Both fields are set by init. sdkConfig may stay null, in which case channel_op is left out
     * and the environment falls back to online.
     */
    private static SdkConfig sdkConfig;
    private static Context context;
    /**
     * Holds the last bundle handed to AppLog. It is empty until an update method runs.
     */
    private static Bundle customHeaders = new Bundle();
    /**
     * "-1" means the emulator state is not known. Only "0" or "1" make the emulator keys appear in
     * headers.
     */
    private static String mIsEmulator = "-1";
    private static String mEmulatorType = "";
    private static String mCountry = "";
    private static String mProvince = "";
    private static String mCity = "";
    private static String mCountry_new = "";
    private static String mProvince_new = "";
    private static String mCity_new = "";
    private static String mClientIP = "";
    /**
     * A value of -1 marks the launch type as not yet computed. After the first lookup it holds 0,
     * 1 or 2 for the rest of the process.
     */
    private static int launchType = -1;
    /**
     * These stay null when the optional module classes are absent, and the getters then return
     * null.
     */
    private static Class adjustServiceClass;
    private static Method getAdidMethod;
    private static Class appsFlyerServiceClass;
    private static Method getAppsFlyerUIDMethod;


    static{
        // The optional services are looked up by class name, so this class still loads without
        // those modules. If the class is found but the method is not, the method field stays null,
        // and the getters check that field.
        try {
            adjustServiceClass = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
            getAdidMethod = adjustServiceClass.getDeclaredMethod("getAdid");
        } catch (Exception e) {
            Timber.tag("gsdk_appslog").e("IAdjustService  do not found");
        }

        try {
            appsFlyerServiceClass = Class.forName("com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService");
            getAppsFlyerUIDMethod = appsFlyerServiceClass.getDeclaredMethod("getAppsFlyerUID",
                    Context.class);
        } catch (Exception e) {
            Timber.tag("gsdk_appslog").e("IAppsFlyerService do not found");
        }
    }



    public static void init(Context context, SdkConfig sdkConfig) {
        ApplogUtils.context = context;
        ApplogUtils.sdkConfig = sdkConfig;

    }

    /**
     * Returns null when the method was not resolved or when invoke throws, for example if no
     * service instance is registered.
     */
    public static String getAdjustDid() {
        try {
            if (getAdidMethod != null) {
                return (String) getAdidMethod.invoke(ModuleManager.INSTANCE.getService(adjustServiceClass));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppsFlyerUID(Context context) {
        try {
            if (getAppsFlyerUIDMethod != null) {
                return (String) getAppsFlyerUIDMethod.invoke(ModuleManager.INSTANCE.getService(appsFlyerServiceClass), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bundle getCommonBundle() {
        // AppLog's user id is only set when the config service reports a non-zero id.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId() != 0) {
            AppLog.setUserId(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId());
        }

        Bundle bundle = new Bundle();

        //adjust_id
        String adjustId = getAdjustDid();
        // The config service's adid is the fallback when reflection gives null or an empty string.
        // The same pattern applies to the appsflyer id below.
        if (StringUtil.isNullOrEmpty(adjustId)){
            adjustId = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid();
        }
        bundle.putString("adjust_id", adjustId);

        //game_id
        bundle.putInt(GAME_ID, getGameId());

        //appsflyer_id
        String appsFlyerUID = getAppsFlyerUID(context);
        if (StringUtil.isNullOrEmpty(appsFlyerUID)){
            appsFlyerUID = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID();
        }
        bundle.putString(APPSFLYER_ID,appsFlyerUID );
        //APP包名
        bundle.putString("real_package_name", context.getPackageName());
        //user_is_login
        bundle.putInt("user_is_login", TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId()) ? 0 : 1);
        bundle.putInt("ban_odin", 1);
        //unique_id/账号ID
        bundle.putString("unique_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUniqueIdLast());
        // bnormal patch version
        bundle.putString("gm_patch_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
        //channel_op（渠道ID）
        if (sdkConfig != null) {
            bundle.putString("channel_op", sdkConfig.getChannelOp());
        }
        // gsdk_version
        bundle.putString("gsdk_version",  FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion() );
        //environment
        bundle.putString("environment", getEnvironment());
        //小包版本
        bundle.putString("app_version_minor", AppInfoUtil.getAppVersionName(context));
        // hook emulator/emulator type
        if ("0".equals(mIsEmulator) || "1".equals(mIsEmulator)) {
            bundle.putString("is_emulator", mIsEmulator);
            bundle.putString("emulator_type", mEmulatorType);
        }
        // 国家，省份，城市(as Chinese)
        bundle.putString(COUNTRY, mCountry);
        bundle.putString(PROVINCE, mProvince);
        bundle.putString(CITY, mCity);
        // 客户端IP
        bundle.putString(CLIENT_IP, mClientIP);
        // new_ for aSCI
        bundle.putString(COUNTRY_NEW, mCountry_new);
        bundle.putString(PROVINCE_NEW, mProvince_new);
        bundle.putString(CITY_NEW, mCity_new);
        // process name
        bundle.putString("process_name", ProcessUtils.getProcessName(context));
        // launch type
        bundle.putInt("launch_type", getLaunchType());
        // download source
        bundle.putString("g_download_source", getDownloadSource());

        // pangolin ttid extra
        bundle.putString("encrypt_ticket_id", getPangolinExtra(context));
        //device level
        bundle.putString("store_region_device", getStoreRegionDevice(context));
        // login channel op
        String loginChannelOp = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().getLoginChannelOp();
        // login_channel is only added when non-empty. getSdkConfig() is dereferenced without a
        // null check here.
        if (!TextUtils.isEmpty(loginChannelOp)) {
            bundle.putString("login_channel", loginChannelOp);
        }
        //user level
        bundle.putString("store_region_user", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStoreRegion());

        // player_device_id is only added when non-empty.
        if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getPlayerDeviceId())){
            bundle.putString("player_device_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getPlayerDeviceId());
        }

        return bundle;
    }

    public static boolean isOSDKLoginChannel() {
        // Comparing from the literal side makes a null login channel op give false instead of
        // throwing.
        return "osdk".equals(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().getLoginChannelOp());
    }

    /**
     * A null or non-numeric game id makes parseInt throw; the exception is printed and 0 is sent.
     * For example, "123" gives 123, while "abc" gives 0.
     */
    private static int getGameId() {
        int gameId = 0;
        try{
            gameId = Integer.parseInt(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());
        }catch (Exception e){
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * If "store-country-code" is stored and its source pref equals "did", that value is copied
     * into "store_region_device" and returned. Otherwise the previously saved
     * "store_region_device" is returned, which may be null.
     */
    private static String getStoreRegionDevice(Context context) {
        String storeRegionDevice = null;
        if(SpUtil.getSharedPreferences( "store-country-code", context) != null
                && "did".equals(SpUtil.getSharedPreferences("store-country-code-src", context))){
            storeRegionDevice = SpUtil.getSharedPreferences("store-country-code", context);
            SpUtil.setSharedPreferences("store_region_device", storeRegionDevice, context);
        }else {
            storeRegionDevice = SpUtil.getSharedPreferences("store_region_device", context);
        }

        return storeRegionDevice;
    }

    private static String getPangolinExtra(Context context) {
        String extra = d.getExtra(context);
        IGLogService igLogService = ModuleManager.INSTANCE.getService(IGLogService.class);
        // The extra value is only logged when IGLogService is registered; it is returned either
        // way.
        if (igLogService != null) {
            igLogService.d("AppLog", "getPangolinExtra: " + extra);
        }

        return extra;
    }

    private static String getDownloadSource() {

        // A null or empty downloadSource becomes "". The service lookup is repeated for the
        // non-empty branch.
        return TextUtils.isEmpty(Objects.requireNonNull(ModuleManager.INSTANCE.getService(ICoreInternalService.class)).getSdkConfig().downloadSource) ? "" :
                Objects.requireNonNull(ModuleManager.INSTANCE.getService(ICoreInternalService.class)).getSdkConfig().downloadSource;
    }

    // 根据不同的环境，返回对应的环境字符串
    private static String getEnvironment() {
        // The checks are ordered: a null config gives online, sandbox wins over boe, and neither
        // flag gives online.
        if (sdkConfig == null) {
            return ENVIRONMENT_ONLINE;
        }
        if (sdkConfig.mIsSandBox) {
            return ENVIRONMENT_SANDBOX;
        }
        if (sdkConfig.mIsBoe) {
            return ENVIRONMENT_BOE;
        }
        return ENVIRONMENT_ONLINE;
    }

    public static Bundle getCustomHeaders() {
        return customHeaders;
    }

    /**
     * Rebuilds the full bundle, so it picks up the latest cached emulator and location values.
     */
    public static void updateCustomHeaders() {
        Bundle data = getCommonBundle();
        AppLog.setCustomerHeader(data);
        customHeaders = data;
    }

    // 模拟器环境上报 is_emulator 值为1，非模拟器环境是0；初始为-1，不上报，表示未获取到是否是模拟器
    public static void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        // The value is stored even when it is not 0 or 1, for example 2. Headers are then left
        // unchanged, and later bundles also omit the emulator keys.
        mIsEmulator = String.valueOf(isEmulator);
        mEmulatorType = emulatorType;
        if ("0".equals(mIsEmulator) || "1".equals(mIsEmulator)) {
            // getCommonBundle already contains the new emulator values, because the fields are set
            // first. customHeaders is patched in place rather than replaced, so its other keys
            // keep their earlier values.
            Bundle data = getCommonBundle();
            data.putString("is_emulator", mIsEmulator);
            data.putString("emulator_type", mEmulatorType);
            AppLog.setCustomerHeader(data);
            customHeaders.putString("is_emulator", mIsEmulator);
            customHeaders.putString("emulator_type", mEmulatorType);
        }
    }



    // 更新位置相关的 header (国家/省/市)
    public static void updateCustomHeadersLocation(Location location) {
        // location must be non-null, because its getters are called without a check.
        Bundle data = getCommonBundle();

        // The CN flavor keeps the country, province and city names as given. Otherwise the country
        // code is lowercased and the ASCII province and city are used unchanged. For example, a
        // country code "US" is stored as "us".
        if (FlavorUtilKt.isCnFlavor()) {
            mCountry = location.getCountry();
            mProvince = location.getProvince();
            mCity = location.getCity();
        } else {
            mCountry = location.getCountryCode() != null ? location.getCountryCode().toLowerCase(): "";
            mProvince = location.getProvinceAsci();
            mCity = location.getCityAsci();
        }

        data.putString(COUNTRY, mCountry);
        data.putString(PROVINCE, mProvince);
        data.putString(CITY, mCity);

        // The new_ fields are always lowercased ASCII, and a null value becomes "".
        mCountry_new = location.getCountryCode() != null ? location.getCountryCode().toLowerCase(): "";
        mProvince_new = location.getProvinceAsci() != null ? location.getProvinceAsci().toLowerCase(): "";
        mCity_new = location.getCityAsci() != null ? location.getCityAsci().toLowerCase(): "";


        data.putString(COUNTRY_NEW, mCountry_new);
        data.putString(PROVINCE_NEW, mProvince_new);
        data.putString(CITY_NEW, mCity_new);
        // The client IP is read from the cache each time a location update runs, and defaults to
        // "".
        mClientIP =  ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "client_ip", "");
        data.putString(CLIENT_IP, mClientIP);

        AppLog.setCustomerHeader(data);
        customHeaders = data;
    }

    /**
     * @param context context
     * @param config sdk config
     * @return If user set channel value in {@linkplain SdkConfig}, use it as channel. Otherwise hard code as
     * GooglePlay
     */

    public static String getChannel(Context context, SdkConfig config) {
        // Precedence: a null argument gives "", then the PangoLink channel, then channel_data,
        // then channel, and "GooglePlay" only when all of these are empty.
        if(context == null || config==null) {
            return "";
        }
        String pangoLinkChannel = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getPangoLinkChannel(context);

        //Pangolink优先使用
        if(!TextUtils.isEmpty(pangoLinkChannel)) {
            return pangoLinkChannel;
        }
        if (!TextUtils.isEmpty(config.channel_data)) {
            return config.channel_data;
        } else {
            return StringUtil.isNullOrEmpty(config.channel) ? "GooglePlay" : config.channel;
        }
    }

    /**
     * @return 0 - 首次安装，1 - App更新， 2 - SDK免升级
     */
    private static int getLaunchType() {
        // Computed once per process, because the stored value is never reset.
        if (launchType != -1) {
            return launchType;
        }
        launchType = getLaunchTypeByPackMgr();
        return launchType;
    }

    /**
     * firstInstallTime equal to lastUpdateTime means the app was never updated. The current
     * versionCode is then compared with the cached last_version_code. Examples: a new install with
     * versionCode 10 and cached 0 gives 0; an update from 9 to 10 with cached 9 gives 1; a
     * matching cached value gives 2. A null context gives 0 and writes nothing.
     */
    private static int getLaunchTypeByPackMgr() {
        int launchType = 0;
        int curVersionCode = 0;
        int lastVersionCode = 0;
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                curVersionCode = info.versionCode;
                lastVersionCode = ModuleManager.INSTANCE.getService(ICacheService.class).getInt("gsdk_cache_repo", "last_version_code", 0);
                long firstInstallTime = info.firstInstallTime;
                long lastUpdateTime = info.lastUpdateTime;

                if (firstInstallTime == lastUpdateTime) {
                    if (curVersionCode != lastVersionCode) {
                        launchType = 0;
                    } else {
                        launchType = 2;
                    }
                } else {
                    if (curVersionCode != lastVersionCode) {
                        launchType = 1;
                    } else {
                        launchType = 2;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The current version code is always written back, even after
                // NameNotFoundException, which stores 0. As a result, the next process sees an
                // equal cached value unless the version changes.
                ModuleManager.INSTANCE.getService(ICacheService.class).putInt("gsdk_cache_repo", "last_version_code", curVersionCode);
            }
        }
        return launchType;
    }
}
