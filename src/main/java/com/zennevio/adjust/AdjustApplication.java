/*
 * Starts Adjust when the host application is created. It reads the ADJUST_TOKEN parameter, picks
 * the sandbox or production environment, and builds an AdjustConfig with verbose logging. It then
 * calls AdjustSDK.initLife before Adjust.onCreate. The other application callbacks do nothing.
 */
package com.zennevio.adjust;

import android.content.Context;
import android.content.res.Configuration;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.base.IApplicationListener;

public class AdjustApplication implements IApplicationListener {


    @Override
    public void onProxyCreate() {
        String adjustToken = C4SDK.getInstance().getSDKParams().getString("ADJUST_TOKEN");

        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        // The sandbox flag overrides the production default.
        if(C4SDK.isSANDBOX()) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }

        AdjustConfig adjustConfig = new AdjustConfig(C4SDK.getInstance().getApplication(),adjustToken, environment);
        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {

            }
        });
        // Verbose logging is set in both environments.
        adjustConfig.setLogLevel(LogLevel.VERBOSE);

        // AdjustSDK lifecycle setup runs before Adjust.onCreate starts the SDK with this config.
        AdjustSDK.getInstance().initLife();

        Adjust.onCreate(adjustConfig);

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
