package com.zennevio.sdk.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zennevio.sdk.SDKParams;
import com.zennevio.sdk.log.CLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the SDK settings and the plugin map from the manifest meta-data: "C4_PLUGIN_<type>" names
 * the plugin class of a type (1 user, 2 pay, 5 analytics). A plugin whose class is not in the app
 * is null, and its module runs without it.
 */
public class PluginFactory {
    private static final String PLUGIN_PREFIX = "C4_PLUGIN_";
    private static PluginFactory instance;
    private final Map<Integer, String> plugins = new HashMap<>();

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        Bundle metaData = getMetaData(context);
        for (String key : metaData.keySet()) {
            if (key.startsWith(PLUGIN_PREFIX)) {
                plugins.put(Integer.parseInt(key.substring(PLUGIN_PREFIX.length())), metaData.getString(key));
            }
        }
    }

    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            CLog.e("no application info: " + e);
        }
        return new Bundle();
    }

    public SDKParams getSDKParams(Context context) {
        return new SDKParams(getMetaData(context));
    }

    public Object initPlugin(int type) {
        String className = plugins.get(type);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception | LinkageError e) {
            CLog.e("plugin " + type + " not loaded: " + e);
            return null;
        }
    }
}
