/* Stand-in for the push SDK's app-identity provider type (the vendor push SDK is closed). */
package com.ss.android.pushmanager;

import android.content.Context;

public interface b {
    Context getContext();

    String getAppName();

    int getAid();

    String getTweakedChannel();

    int getUpdateVersionCode();

    String getVersion();

    int getVersionCode();
}
