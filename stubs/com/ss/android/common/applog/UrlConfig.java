/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.common.applog;

/** AppLog's server URLs: event logs, device register, settings. */
public class UrlConfig {
    final String[] appLogUrls;
    final String[] realtimeLogUrls;
    final String[] deviceRegisterUrls;
    final String[] alertCheckUrls;
    final String deviceParamsUrl;
    final String[] realTimeLogUrls;
    final String scmDataUrl;
    final String ipChangeUrl;

    public UrlConfig(String[] appLogUrls, String[] realtimeLogUrls, String[] deviceRegisterUrls,
            String[] alertCheckUrls, String deviceParamsUrl, String[] realTimeLogUrls, String scmDataUrl,
            String ipChangeUrl) {
        this.appLogUrls = appLogUrls;
        this.realtimeLogUrls = realtimeLogUrls;
        this.deviceRegisterUrls = deviceRegisterUrls;
        this.alertCheckUrls = alertCheckUrls;
        this.deviceParamsUrl = deviceParamsUrl;
        this.realTimeLogUrls = realTimeLogUrls;
        this.scmDataUrl = scmDataUrl;
        this.ipChangeUrl = ipChangeUrl;
    }
}
