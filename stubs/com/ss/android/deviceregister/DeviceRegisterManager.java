/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.deviceregister;

import com.ss.android.deviceregister.base.GaidMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners told when the device id is loaded from storage or registered with the server. */
public final class DeviceRegisterManager {
    public interface a_2 {
        void onDeviceRegistrationInfoChanged(String did, String iid);

        void onRemoteConfigUpdate(boolean isFirstGot, boolean isFirstTimeAppLaunch);

        void onDidLoadLocally(boolean isFirstTimeAppLaunch);
    }

    private static final List<a_2> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile GaidMonitor gaidMonitor;

    private DeviceRegisterManager() {
    }

    public static void addOnDeviceConfigUpdateListener(a_2 listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    /** called by AppLog's register */
    public static void notifyRegistered(String did, String iid) {
        for (a_2 l : LISTENERS) {
            l.onDeviceRegistrationInfoChanged(did, iid);
        }
    }

    /** called by AppLog's start when a stored id is found */
    public static void notifyLoadedLocally() {
        for (a_2 l : LISTENERS) {
            l.onDidLoadLocally(false);
        }
    }

    /** set by AppLog's start from its config */
    public static void setGaidMonitor(GaidMonitor monitor) {
        gaidMonitor = monitor;
    }

    public static GaidMonitor getGaidMonitor() {
        return gaidMonitor;
    }
}
