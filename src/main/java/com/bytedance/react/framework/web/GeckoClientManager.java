/*
 * Sets up one Gecko client for the configured access key and asks it to check, download and
 * activate updates for a set of channel names, sending every result to a single shared
 * GeckoListener. The first call to addPackagesAndUpdate, or a direct call to init, builds the
 * client configuration, choosing the host from server region, flavor and staging flag, and runs
 * the first check. Later calls only append new channel names and check again. The shared channels
 * list holds every channel registered so far and is what each check sends, while startTimeMap
 * records when each channel's update began so GeckoListener can measure download time.
 */
package com.bytedance.react.framework.web;

import android.text.TextUtils;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.listener.UIThreadGeckoUpdateListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.react.framework.core.BRNManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeckoClientManager {

    private static final int GECKO_APP_ID_GLOBAL = 0;
    private static final int GECKO_APP_ID_CN = 0;

    private static GeckoClientManager mGeckoClientManager;
    /**
     * This map is a synchronized HashMap. Entries are keyed by channel name and
     * are overwritten on each new start.
     */
    private static Map<String, Long> startTimeMap = Collections.synchronizedMap(new HashMap<String, Long>());

    /**
     * Only grows: init and addPackagesAndUpdate append names and nothing removes them, and this
     * same list object is sent in every check request.
     */
    private static List<CheckRequestBodyModel.TargetChannel> channels = Collections.synchronizedList(new ArrayList<CheckRequestBodyModel.TargetChannel>());

    private static GeckoClient mGeckoClient;
    /**
     * One listener instance serves every check; init wraps it in UIThreadGeckoUpdateListener,
     * while addPackagesAndUpdate passes it unwrapped.
     */
    private static GeckoListener mGeckoListener = new GeckoListener();

    private GeckoClientManager() {
    }

    /**
     * Called from GeckoListener.onUpdateStart; a later start for the same channel replaces the
     * earlier time.
     */
    public void putStartTime(String channelName) {
        startTimeMap.put(channelName, System.currentTimeMillis());
    }

    /**
     * Returns -1 when no start was recorded, which onDownloadSuccess turns into a cost of -1.
     */
    public Long getStartTime(String channelName) {
        if(startTimeMap.containsKey(channelName)){
            return startTimeMap.get(channelName);
        }
        return -1L;
    }

    /**
     * Lazily creates the single instance under the class lock; the client, channels and listener
     * it reaches are static, so all callers share them.
     */
    public static GeckoClientManager getInstance() {
        if (mGeckoClientManager == null) {
            synchronized (GeckoClientManager.class) {
                if (mGeckoClientManager == null) {
                    mGeckoClientManager = new GeckoClientManager();
                }
            }
        }
        return mGeckoClientManager;
    }


    /**
     * Returns a new list with the current entries, so callers can loop over it while other threads
     * append to the shared list.
     */
    public static List<CheckRequestBodyModel.TargetChannel> getChannels() {
        List<CheckRequestBodyModel.TargetChannel> targetChannels = Collections.synchronizedList(new ArrayList<CheckRequestBodyModel.TargetChannel>());
        targetChannels.addAll(channels);
        return targetChannels;
    }

    public GeckoClient getGeckoClient(){
        return mGeckoClient;
    }


    /**
     * Returns false for an empty list or when building the config or client throws, and true once
     * the check request has been made.
     */
    public static boolean init(List<String> catalogListStr) {
        if (catalogListStr.size() < 1) {
            return false;
        }
        String accessKey = WebOfflineConfig.getGeckoAdAccessKey();
        // The app version falls back to getVersion() when the first source returns an empty
        // string.
        String appVersion = BRNManager.newInstance().getGumihoVersion();
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = getVersion();
        }

        String device_id = BRNManager.newInstance().getServerDeviceIdAgent();
        String mBaseDir = WebOfflineConfig.offlineRootDir();

        final String prefix = "config-cn.example";
        int serverRegion = BRNManager.newInstance().getServerRegion();

        String gekcoAdDomainPrefix = "config-va.example";
        // Host choice: region 0 or the CN flavor uses prefix, region 10 uses the third host, and
        // any other region keeps the default; the staging flag afterwards overrides all of these
        // with prefix plus a staging suffix.
        if (serverRegion == 0 || BRNManager.newInstance().isCnFlavor()) {
            gekcoAdDomainPrefix = prefix;
        } else if (serverRegion == 10) {
            gekcoAdDomainPrefix = "config-sg.example";
        }

        if (BRNManager.newInstance().isBoe()) {
            gekcoAdDomainPrefix = prefix + ".staging.example";
        }

        int appId = GECKO_APP_ID_GLOBAL;
        if (BRNManager.newInstance().isCnFlavor()) {
            appId = GECKO_APP_ID_CN;
        }

        try {
            GeckoConfig config = new GeckoConfig.Builder(BRNManager.newInstance().getAppContext())
                    .accessKey(accessKey)
                    .appId(appId)
                    .deviceId(device_id)
                    .host(gekcoAdDomainPrefix)
                    .appVersion(appVersion)
                    .allLocalAccessKeys(accessKey)
                    .resRootDir(new File(mBaseDir))
                    .build();

            Map<String, List<CheckRequestBodyModel.TargetChannel>> channelListMap = new HashMap<>();
            GeckoClient geckoClient = GeckoClient.create(config);

            // Names are appended here without comparing them to those already registered; only
            // addPackagesAndUpdate filters out known names.
            for (int i = 0; i < catalogListStr.size(); i++) {
                CheckRequestBodyModel.TargetChannel channel = new CheckRequestBodyModel.TargetChannel(catalogListStr.get(i));
                channels.add(channel);
            }

            channelListMap.put(accessKey, channels);
            // The client is stored before the check is requested, so later calls to
            // addPackagesAndUpdate add to this client instead of calling init again.
            mGeckoClient = geckoClient;
            geckoClient.checkUpdateMulti("default", getCommonParms(accessKey), channelListMap, new UIThreadGeckoUpdateListener(mGeckoListener));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds the extra request parameters as a map from access key to parameters, and an empty key
     * yields an empty map; the boolean and device level are sent as strings such as "true" or "3",
     * and register_country is added only when known.
     */
    public static Map<String, Map<String, Object>> getCommonParms(String accessKey) {
        Map<String, Map<String, Object>> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(accessKey)) {
            Map<String, Object> params = new HashMap<>();
            params.put("rnisrealmodel", BRNManager.newInstance().isEmulator() + "");
            params.put("rn_version", "0.62.2");
            params.put("gumiho_conf_level", BRNManager.newInstance().getDeviceLevel() + "");
            String registerCountry = BRNManager.newInstance().getRegisterCountry();
            if (!TextUtils.isEmpty(registerCountry)) {
                params.put("register_country", registerCountry);
            }
            hashMap.put(accessKey, params);
        }
        return hashMap;
    }

    /**
     * Example: with registered [a, b] and input [b, c], the input becomes [c], channels becomes
     * [a, b, c] and all three are checked; without a client the whole list goes to init instead.
     */
    public static synchronized void addPackagesAndUpdate(List<String> catalogListStr) {
        if (catalogListStr == null) {
            return;
        }
        if (channels == null) {
            return;
        }

        if (mGeckoClient != null) {
            for (CheckRequestBodyModel.TargetChannel channel : getChannels()) {
                if (channel == null) {
                    continue;
                }
                String channelName = channel.channelName;
                if (TextUtils.isEmpty(channelName)) {
                    continue;
                }
                if (!catalogListStr.contains(channelName)) {
                    continue;
                }
                // This edits the caller's list, which must therefore support remove; only the
                // first matching name is removed per registered channel, so an input of [b, b]
                // still adds one b below.
                catalogListStr.remove(channelName);
            }

            for (int i = 0; i < catalogListStr.size(); i++) {
                CheckRequestBodyModel.TargetChannel channel = new CheckRequestBodyModel.TargetChannel(catalogListStr.get(i));
                channels.add(channel);
            }

            Map<String, List<CheckRequestBodyModel.TargetChannel>> channelListMap = new HashMap<>();
            String accessKey = WebOfflineConfig.getGeckoAdAccessKey();
            channelListMap.put(accessKey, channels);
            // Every registered channel is checked again, not only the new ones.
            mGeckoClient.checkUpdateMulti("default", getCommonParms(accessKey), channelListMap, mGeckoListener);
        } else {
            init(catalogListStr);
        }
    }

    /**
     * Picks the SDK version for the CN flavor and the global version otherwise.
     */
    private static String getVersion() {
        String versionName;
        if (BRNManager.newInstance().isCnFlavor()) {
            versionName = BRNManager.newInstance().getSDKVersion();
        } else {
            versionName = BRNManager.newInstance().getGlobalVersion();
        }
        return versionName;
    }
}
