package com.bytedance.react.framework.web;

import com.bytedance.react.framework.core.BRNManager;

import java.io.File;

/**
 * Where the downloaded RN bundles live: offlineRootDir/accessKey/channel/version/res, under the
 * Gecko access key of the activity bundles.
 */
public class WebOfflineConfig {
    /** The Gecko deployment key of the activity bundles (the game's key is not in the tree). */
    private static final String GECKO_AD_ACCESS_KEY = "gumiho_rn_bundles";

    public static String getGeckoAdAccessKey() {
        return GECKO_AD_ACCESS_KEY;
    }

    public static String offlineRootDir() {
        return new File(BRNManager.newInstance().getApplicatonContext().getFilesDir(), "gumiho_offline").getAbsolutePath();
    }
}
