/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.IApplogConfig;

/** The settings TeaAgent.init starts AppLog with. */
public final class TeaConfig {
    Context context;
    UrlConfig urlConfig;
    IApplogConfig appConfig;
    AppLog.ILogEncryptConfig encryptConfig;
    String releaseBuild;
    boolean anonymous;
    long gaidTimeout;
    com.ss.android.deviceregister.base.GaidMonitor gaidMonitor;
}
