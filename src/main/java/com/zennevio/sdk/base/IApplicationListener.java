package com.zennevio.sdk.base;

import android.content.Context;
import android.content.res.Configuration;

/** An application proxy named in the manifest meta-data, created by C4SDK with its no-arg constructor. */
public interface IApplicationListener {
    void onProxyCreate();
    void onProxyAttachBaseContext(Context base);
    void onProxyConfigurationChanged(Configuration newConfig);
    void onProxyTerminate();
}
