/*
 * Turns connectivity broadcasts into two calls on the NetworkChangeManager given at construction.
 * First it reports whether any network is connected, then whether that network is Wi-Fi, in that
 * order on every matching broadcast.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity broadcasts, handed to the NetworkChangeManager as available / wifi changes. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetworkChangeManager manager;

    public NetworkChangeReceiver(NetworkChangeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored and produce no calls.
        if (!NetworkChangeManager.ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network counts as unavailable.
        boolean available = info != null && info.isConnected();
        manager.onNetworkChanged(available);
        // The && short-circuits, so info is dereferenced only when available is true and info is
        // therefore non-null.
        manager.onWifiChanged(available && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public interface INetworkAvailable {
        void isAvailable(boolean available);

        /**
         * The default does nothing, so a listener that only cares about availability implements
         * just isAvailable.
         */
        default void isWifi(boolean wifi) {
        }
    }
}
