/*
 * Picks the server hosts for the configured region and sandbox mode. `init` stores the config,
 * then writes full HTTPS base URLs into the inherited `BSDK_SERVER_URL` and `GSDK_SERVER_URL`
 * fields and logs both. The other public methods read the stored config, so `init` must run before
 * them.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import com.bytedance.ttgame.core.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChannelConstants extends RocketConstants {

    public static final String API_BSDK_HOST_AMERICA = "bsdk-va.gamehost.example";
    public static final String API_GSDK_HOST_AMERICA = "gsdk-va.gamehost.example";
    public static final String API_SANDBOX_GSDK_HOST_AMERICA = "gsdk-va-sandbox.gamehost.example";

    public static final String API_BSDK_HOST_SIG = "bsdk-sg.gamehost.example";
    public static final String API_GSDK_HOST_SIG = "gsdk-sg.gamehost.example";
    public static final String API_SANDBOX_GSDK_HOST_SIG = "gsdk-sg-sandbox.gamehost.example";

    //渠道号
    public static final String CHANNEL_ID = "bsdkintl";

    private static final String TAG = "gsdk_host";

    /**
     * Set only by `init`; `getTokenHosts` and `getHostToPassport` dereference it, so calling them
     * earlier throws `NullPointerException`.
     */
    private static SdkConfig sdkConfig;
    public static void init(SdkConfig config) {
        sdkConfig = config;
        // server region 20 is America
        if(sdkConfig.serverRegion != 20){
            BSDK_SERVER_URL = getUrl(API_BSDK_HOST_SIG);
            // The GSDK host also depends on the sandbox flag, so both branches delegate to
            // `getGSDKHost`.
            GSDK_SERVER_URL = getUrl(getGSDKHost(sdkConfig));
        } else {
            BSDK_SERVER_URL = getUrl(API_BSDK_HOST_AMERICA);
            GSDK_SERVER_URL = getUrl(getGSDKHost(sdkConfig));
        }
        Timber.tag(TAG).d("bsdk:" + BSDK_SERVER_URL);
        Timber.tag(TAG).d("gsdk:" + GSDK_SERVER_URL);
    }

    /**
     * Two flags give four hosts, e.g. sandbox true with region 7 returns
     * `API_SANDBOX_GSDK_HOST_SIG`.
     */
    private static String getGSDKHost(SdkConfig sdkConfig) {
        if (sdkConfig.mIsSandBox) {
            if (sdkConfig.serverRegion == 20) {
                return ChannelConstants.API_SANDBOX_GSDK_HOST_AMERICA;
            } else {
                return ChannelConstants.API_SANDBOX_GSDK_HOST_SIG;
            }
        } else {
            if (sdkConfig.serverRegion == 20) {
                return ChannelConstants.API_GSDK_HOST_AMERICA;
            } else {
                return ChannelConstants.API_GSDK_HOST_SIG;
            }
        }
    }

    /**
     * Builds a new two-element list on each call, regional host first, e.g. region 20 gives
     * [regionhost-va.example, gamehost.example].
     */
    public static List<String> getTokenHosts() {
        int region = sdkConfig.serverRegion;
        List<String> tokenHosts = new ArrayList<>();
        if (region == 20) {
            tokenHosts.add("regionhost-va.example");
        } else {
            tokenHosts.add("regionhost-sg.example");
        }

        tokenHosts.add("gamehost.example");
        return tokenHosts;
    }

    /**
     * Returns a bare hostname without scheme or slash, unlike the URLs `init` builds, and ignores
     * the sandbox flag.
     */
    public static String getHostToPassport() {
        String hostToPassport;
        if (sdkConfig.serverRegion != 20) {
            hostToPassport = ChannelConstants.API_BSDK_HOST_SIG;
        } else {
            hostToPassport = ChannelConstants.API_BSDK_HOST_AMERICA;
        }
        return hostToPassport;
    }

    private static String getUrl(String hostname) {
      return "https://" + hostname + "/";
    }
}
