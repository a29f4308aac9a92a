/*
 * Lazily created singleton that forwards analytics calls to the plugin that PluginFactory returns
 * for slot 5. Until init has run, or when no plugin is found, every call does nothing: isSupport
 * returns false and the id getters return an empty string.
 */
package com.zennevio.sdk.module;

import com.zennevio.sdk.base.PluginFactory;
import com.zennevio.sdk.plugin.IAnalytics;

public class C4Analytics {

    private static C4Analytics instance;
    private IAnalytics analyticsPlugin;

    private C4Analytics() {

    }

    public static C4Analytics getInstance() {
        if (instance == null) {
            instance = new C4Analytics();
        }
        return instance;
    }

    public void init() {
        // Calling this again replaces the plugin with whatever the factory returns at that moment,
        // including null.
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(5);
    }

    public boolean isSupport(String methodName) {
        // Without a plugin, no method is reported as supported.
        if (analyticsPlugin == null) {
            return false;
        }
        return analyticsPlugin.isSupportMethod(methodName);
    }

    public void onPurchaseEvent(String productionId, double revenue) {
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.onPurchaseEvent(productionId, revenue);
    }

    public void onCustomEvent(String eventId, String data) {
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.onCustomEvent(eventId, data);
    }

    public void getAttribution() {
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.getAttribution();
    }

    public void sendTeaLog(String str) {
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.sendTeaLog(str);
    }

    public void onFbPurchaseEvent(String productionId, double revenue) {
        if (analyticsPlugin == null)
            return;
        analyticsPlugin.onFbPurchaseEvent(productionId, revenue);
    }

    public void onFbCustomEvent(String eventId, String data) {
        if (analyticsPlugin != null) {
            analyticsPlugin.onFbCustomEvent(eventId, data);
        }
    }

    public String getSdkId() {
        if (analyticsPlugin == null) {
            // An empty string stands for "no id" in all three id getters when the plugin is
            // absent.
            return "";
        }
        return analyticsPlugin.getSdkId();
    }

    public String getAdvertiseId() {
        if (analyticsPlugin == null) {
            return "";
        }
        return analyticsPlugin.getAdvertiseId();
    }

    public String getFirebaseId() {
        if (analyticsPlugin == null) {
            return "";
        }
        return analyticsPlugin.getFirebaseId();
    }
}
