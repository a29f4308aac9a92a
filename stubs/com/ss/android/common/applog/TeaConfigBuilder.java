/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.IApplogConfig;
import com.ss.android.deviceregister.base.GaidMonitor;

public final class TeaConfigBuilder {
    final TeaConfig config = new TeaConfig();

    public static TeaConfigBuilder create(Context context, boolean autoActive, UrlConfig urls, IApplogConfig appConfig) {
        TeaConfigBuilder b = new TeaConfigBuilder();
        b.config.context = context.getApplicationContext();
        b.config.urlConfig = urls;
        b.config.appConfig = appConfig;
        return b;
    }

    public TeaConfigBuilder setEncryptConfig(AppLog.ILogEncryptConfig encryptConfig) {
        config.encryptConfig = encryptConfig;
        return this;
    }

    public TeaConfigBuilder setReleaseBuild(String releaseBuild) {
        config.releaseBuild = releaseBuild;
        return this;
    }

    public TeaConfigBuilder setAnonymous(boolean anonymous) {
        config.anonymous = anonymous;
        return this;
    }

    public TeaConfigBuilder setGaidTimeOut(long timeout) {
        config.gaidTimeout = timeout;
        return this;
    }

    public TeaConfigBuilder setGaidMonitor(GaidMonitor monitor) {
        config.gaidMonitor = monitor;
        return this;
    }

    public TeaConfig build() {
        return config;
    }
}
