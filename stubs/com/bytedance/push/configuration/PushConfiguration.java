/* Stand-in for the push SDK's configuration (the vendor push SDK is closed): what the app overrides, with the defaults. */
package com.bytedance.push.configuration;

import android.app.Application;

import com.bytedance.common.push.interfaze.PushCommonConfiguration;
import com.bytedance.push.interfaze.I18nParams;
import com.bytedance.push.interfaze.NotificationBuilder;
import com.bytedance.push.interfaze.PassThroughInterceptor;
import com.bytedance.push.interfaze.PushClickCallback;
import com.bytedance.push.interfaze.PushEventCallback;
import com.ss.android.message.PushLifeAdapter;
import com.ss.android.pushmanager.KeyConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PushConfiguration extends PushCommonConfiguration {
    public final Application application;

    public PushConfiguration(Application application) {
        this.application = application;
    }

    public PushAppConfig getBDPushBaseConfiguration() {
        return null;
    }

    public PushClickCallback getOnPushClickListener() {
        return null;
    }

    public boolean enableApplicationInForeground() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    public String getProcess() {
        return application.getPackageName();
    }

    public I18nParams getI18nCommonParams() {
        return null;
    }

    public PassThroughInterceptor getPushMsgShowInterceptor() {
        return null;
    }

    public NotificationBuilder getCustomNotificationBuilder() {
        return null;
    }

    public List<PushLifeAdapter> getPushLifeAdapters() {
        return new ArrayList<>();
    }

    public KeyConfiguration getKeyConfiguration() {
        return null;
    }

    public PushEventCallback getEventSender() {
        return null;
    }

    public boolean enableCustomImpl() {
        return false;
    }

    public boolean enableAutoStart() {
        return true;
    }
}
