package com.zennevio.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.ttgame.rocketapi.RocketMiniApplication;

/**
 * The application named in the manifest: hands the process lifecycle to C4SDK, which loads the
 * SDK settings and the application proxies (C4_APPLICATION_PROXY_NAME, C4_GAME_APPLICATION); its
 * base class sets the game SDK up on the application before any activity exists.
 */
public class C4Application extends RocketMiniApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        C4SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        C4SDK.getInstance().AppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        C4SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        C4SDK.getInstance().onTerminate();
    }
}
