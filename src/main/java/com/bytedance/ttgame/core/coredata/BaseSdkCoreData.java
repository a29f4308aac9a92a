/*
 * Holds process-wide SDK state: the application context, the SDK config, the channel config and
 * flags that system callbacks keep current. init stores the context and config and fills an empty
 * gameId from appId. It then registers a network listener that updates a static availability flag,
 * and a component callback that records the latest trim-memory level. getEnv reads config
 * directly, so init must have set it first.
 */
package com.bytedance.ttgame.core.coredata;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;

import java.util.Map;

import org.json.JSONObject;

public class BaseSdkCoreData {

    /**
     * Values returned by getEnv: boe wins over sandbox, and sandbox wins over online.
     */
    private static final String BOE = "boe";
    private static final String SANDBOX = "sandbox";
    private static final String ON_LINE = "online";

    /**
     * Static, so every instance shares it, and it is set by whichever init last ran with a
     * non-null context.
     */
    public static Context appContext;
    public SdkConfig config;
    public Map<String, Object> channelConfig;

    /**
     * The last level passed to onTrimMemory; it stays 0 until the system first calls it.
     */
    private int memoryLevel = 0;
    private boolean enableCronet = true;

    private boolean enableCacheService = true;

    /**
     * Starts true and changes only when the network listener reports availability.
     */
    private static boolean isNetworkAvailable = true;

    protected void init(Context context, SdkConfig config) {
        // A null context leaves every field, including config, unset and registers no listeners.
        if (context == null) {
            return;
        }
        appContext = context;

        this.config = config;
        // A null or empty gameId falls back to appId, so gameId "" with appId "1234" becomes
        // "1234"; config must be non-null here.
        if (TextUtils.isEmpty(this.config.gameId)) {
            this.config.gameId = this.config.appId;
        }

        NetworkChangeManager.getInstance().register(context, new NetworkChangeReceiver.INetworkAvailable() {
            @Override
            public void isAvailable(boolean isAvailable) {
                isNetworkAvailable = isAvailable;
            }
        });

        appContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                memoryLevel = level;
                // Only the running-critical level sends app_MemoryWarning, with an empty JSON
                // payload; other levels are just recorded.
                if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
                    ICoreInternalService service = ModuleManager.INSTANCE.getService(
                            ICoreInternalService.class);
                    if (service != null) {
                        service.sendLog("app_MemoryWarning", new JSONObject());
                    }
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    public String getEnv() {
        // For example, mIsBoe false and mIsSandBox true gives "sandbox", and both false gives
        // "online".
        return config.mIsBoe ? BOE : (config.mIsSandBox ? SANDBOX : ON_LINE);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    /**
     * Debug is on when the config flag is set, or else when the private preferences file has
     * debug_flag_open true; any exception yields false.
     */
    public boolean isDebug() {
        try {
            if (config != null) {
                if (config.mIsDebug) {
                    return true;
                }
            }

            if (appContext == null) {
                return false;
            }

            final String sharedPrefsDoraemon = "shared_prefs_doraemon";
            SharedPreferences sharedPreferences = appContext
                    .getSharedPreferences(sharedPrefsDoraemon, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("debug_flag_open", false);
        } catch (Exception e) {
            return false;
        }
    }


    public int getMemoryLevel() {
        return memoryLevel;
    }

    public boolean isEnableCronet() {
        return enableCronet;
    }

    public void setEnableCronet(boolean enableCronet) {
        this.enableCronet = enableCronet;
    }

    public boolean isEnableCacheService() {
        return enableCacheService;
    }

    public void setEnableCacheService(boolean enableCacheService) {
        this.enableCacheService = enableCacheService;
    }
}
