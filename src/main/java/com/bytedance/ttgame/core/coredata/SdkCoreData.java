/*
 * Singleton that extends the base core data with channel config and an AppLog session hook. init
 * passes context and config to the base init, then stores the channel config. The hook keeps the
 * session id from the latest batch event for getSessionValue.
 */
package com.bytedance.ttgame.core.coredata;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.ss.android.common.applog.AppLog;

import java.util.Map;

import org.json.JSONObject;

public class SdkCoreData extends BaseSdkCoreData implements AppLog.ILogSessionHook {

    private final static SdkCoreData sInstance = new SdkCoreData();

    private SdkCoreData() {
    }

    /**
     * Volatile so a session id written by the batch-event callback is visible to readers on other
     * threads; null until the first batch event.
     */
    private volatile String mSessionValue;

    public static SdkCoreData getInstance() {
        return sInstance;
    }

    public void init(Context context, SdkConfig config, Map<String, Object> channelConfig) {
        super.init(context, config);
        // Stored even when the base init returned early because the context was null.
        this.channelConfig = channelConfig;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
        // Same gameId fallback as the base init, applied when the config is replaced.
        if (TextUtils.isEmpty(this.config.gameId)) {
            this.config.gameId = this.config.appId;
        }
    }

    public Map<String, Object> getChannelConfig() {
        return channelConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getSessionValue() {
        return mSessionValue;
    }

    @Override
    public void onLogSessionStart(long realTime) {

    }

    @Override
    public void onLogSessionTerminate(long realTime, String sessionId, JSONObject launchInfoData) {

    }

    @Override
    public void onLogSessionBatchEvent(long sendTime, String sessionId,
            JSONObject launchInfoData) {
        // Only batch events update the session id; the start and terminate callbacks leave it
        // unchanged.
        mSessionValue = sessionId;
    }
}
