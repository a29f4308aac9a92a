/*
 * Keeps the allow lists from remote config that decide which log events go through this pipeline.
 * The singleton registers itself with ConfigManager when it is built. Each onConfigUpdate rebuilds
 * the sample list from "sample" entries whose enable is 1, and the realtime list from
 * "realtime_report.allow_list". The first non-null update fires the ready callback once.
 * isEventAllowed checks an event's name against the list for its type, and only while the config
 * reports enabled.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bytedance.frameworks.baselib.cls.config.ConfigListener;
import com.bytedance.frameworks.baselib.cls.config.ConfigManager;
import com.bytedance.frameworks.baselib.cls.utils.Logger;

public class ClsSettingsFilter implements ConfigListener {
    private static final String TAG = ClsSettingsFilter.class.getSimpleName();
    private static volatile ClsSettingsFilter instance;

    /**
     * Each list is guarded by synchronizing on the list itself; isEventAllowed locks the same
     * objects when it reads.
     */
    private final List<String> sampleAllowList = new ArrayList<>();
    private final List<String> realtimeAllowList = new ArrayList<>();
    /**
     * Must be set through setReadyCallback before the first config update arrives, since
     * onConfigUpdate calls it directly.
     */
    private ClsSettingsReadyListener readyCallback;
    /**
     * Turns true after the first non-null config and is never reset.
     */
    private boolean settingsReady = false;

    /**
     * Registers the new object as a config observer, so building one outside getInstance would
     * register a second listener.
     */
    ClsSettingsFilter() {
        ConfigManager.getInstance().registerObserver(this);
    }

    public static ClsSettingsFilter getInstance() {
        if(instance == null){
            synchronized (ClsSettingsFilter.class){
                if(instance == null){
                    instance = new ClsSettingsFilter();
                }
            }
        }
        return instance;
    }

    void setReadyCallback(ClsSettingsReadyListener listener) {
        readyCallback = listener;
    }

    @Override
    public void onConfigUpdate(JSONObject cfg) {
        Logger.debug(TAG, "onServerConfigChanged");
        if(cfg == null){
            return;
        }

        //白名单机制，配置列表中指定的事件才需要走cls
        JSONObject sample = cfg.optJSONObject("sample");
        // A missing "sample" object leaves the previous list untouched, while a present one
        // replaces it entirely; for example {"a":{"enable":1},"b":{"enable":0}} yields ["a"].
        if(sample != null){
          synchronized (sampleAllowList) {
            sampleAllowList.clear();
            Iterator<String> it = sample.keys();
            while(it.hasNext()){
                String name = it.next();
                if(TextUtils.isEmpty(name)){
                    continue;
                }
                JSONObject sampleCfg = sample.optJSONObject(name);
                // A missing enable defaults to -1, so only an explicit 1 admits the name.
                if (sampleCfg == null || sampleCfg.optInt("enable", -1) != 1)
                {
                    continue;
                }
                sampleAllowList.add(name);
            }
          }
        }

        JSONObject realtimeCfg = cfg.optJSONObject("realtime_report");
        if(realtimeCfg != null){
            // As with samples, a missing allow_list keeps the old list, and empty strings are
            // skipped.
            JSONArray realtimeAllowArr = realtimeCfg.optJSONArray("allow_list");
            if(realtimeAllowArr != null)
            {
              synchronized (realtimeAllowList) {
                realtimeAllowList.clear();
                for (int i = 0; i < realtimeAllowArr.length(); i++) {
                    String name = realtimeAllowArr.optString(i);
                    if(TextUtils.isEmpty(name)){
                        continue;
                    }
                    realtimeAllowList.add(name);
                }
              }
            }
        }

        // Fires on the first non-null config even when neither section is present.
        if(!settingsReady){
            readyCallback.onReady();
            settingsReady = true;
        }
    }

    boolean isSettingsReady() {
        return settingsReady;
    }

    /**
     * Returns false for a null log, an empty name or any type besides COMMON and REALTIME. The
     * global enabled switch is checked before the list lookup, so disabling config blocks every
     * event regardless of the lists.
     */
    boolean isEventAllowed(LogItem log) {
        if(log == null){
            return false;
        }
        String logName = log.getName();
        if(TextUtils.isEmpty(logName)){
            return false;
        }
        switch (log.getType()){
            case COMMON: {
                if(ConfigManager.getInstance().isEnabled()){
                    synchronized (sampleAllowList) {
                        return sampleAllowList.contains(logName);
                    }
                }
                else {
                    return false;
                }
            }
            case REALTIME: {
                if (!ConfigManager.getInstance().isEnabled()) {
                    return false;
                }
                synchronized (realtimeAllowList) {
                    return realtimeAllowList.contains(logName);
                }
            }
            default:
                return false;
        }
    }

    /**
     * Depends only on the global switch, not on the allow lists.
     */
    public boolean isDataTypeEnabled(LogType type) {
        switch (type) {
            case COMMON:
            case REALTIME:
                return ConfigManager.getInstance().isEnabled();
            default:
                return false;
        }
    }

}
