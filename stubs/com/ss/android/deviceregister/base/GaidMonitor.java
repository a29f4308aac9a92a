/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.deviceregister.base;

/** told how long getting the advertising id took and how it ended (TeaConfigBuilder.setGaidMonitor) */
public interface GaidMonitor {
    void monitorGaid(long time, boolean limited, boolean success);
}
