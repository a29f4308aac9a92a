/*
 * Picks which version string to report based on the flavor that BRNManager reports.
 */
package com.bytedance.ttgame.rn.utils;

import com.bytedance.react.framework.core.BRNManager;

public class SDKVersionManager {

    public static String getSDKVersion(){
        // The CN flavor reports getSDKVersion, and every other flavor falls back to
        // getGlobalVersion; each call obtains the manager through newInstance again.
        if (BRNManager.newInstance().isCnFlavor()){
            return BRNManager.newInstance().getSDKVersion();
        }

        return BRNManager.newInstance().getGlobalVersion();
    }
}
