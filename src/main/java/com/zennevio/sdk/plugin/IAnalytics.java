/*
 * Analytics plugin contract: purchase and custom events with separate Fb variants, attribution,
 * log upload, and id lookups. isSupportMethod answers by method name.
 */
package com.zennevio.sdk.plugin;

/** The analytics plugin (PluginFactory type 5). */
public interface IAnalytics {
    void onPurchaseEvent(String productionId, double revenue);
    void onCustomEvent(String eventId, String data);
    void onFbPurchaseEvent(String productionId, double revenue);
    void onFbCustomEvent(String eventId, String data);
    void getAttribution();
    void sendTeaLog(String log);
    String getSdkId();
    String getAdvertiseId();
    boolean isSupportMethod(String methodName);
    String getFirebaseId();
}
