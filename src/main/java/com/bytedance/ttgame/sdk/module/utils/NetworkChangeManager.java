/*
 * Shares one NetworkChangeReceiver among many listeners and passes availability and Wi-Fi changes
 * to each listener in a copy-on-write list. getInstance builds the singleton lazily with
 * double-checked locking, and the constructor gives the receiver a reference back to this manager.
 * register adds a listener and registers the receiver with the given context on every call.
 * unRegisterNetworkChangeReceiver removes one listener and unregisters the receiver only once the
 * list is empty.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * 网络变化管理类
 */

public class NetworkChangeManager {
    public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static NetworkChangeManager sInstance;
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so the dispatch loops can run while register
     * or unregister changes the list.
     */
    private final List<NetworkChangeReceiver.INetworkAvailable> list =
            new CopyOnWriteArrayList<>();

    private NetworkChangeReceiver networkChangeReceiver;

    private NetworkChangeManager() {
        networkChangeReceiver = new NetworkChangeReceiver(this);
    }

    public static NetworkChangeManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkChangeManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkChangeManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void register(Context context, NetworkChangeReceiver.INetworkAvailable networkAvailable) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NetworkChangeManager.ACTION);
        // The listener is added even when context is null, so it still gets callbacks if the
        // receiver was registered earlier.
        list.add(networkAvailable);
        if (context != null) {
            context.registerReceiver(networkChangeReceiver, filter);
            Timber.tag("gsdk_cloud").d("注册网络广播监听器");
        }
    }

    /**
     * Removes the listener and unregisters the shared receiver once no listener remains; the
     * receiver is kept so a later register can use it again.
     */
    public synchronized void unRegisterNetworkChangeReceiver(Context context, NetworkChangeReceiver.INetworkAvailable networkAvailable) {
        boolean removed = false;
        // Removes one listener only; the others stay in the list and keep getting broadcasts.
        if (list.contains(networkAvailable)) {
            removed = list.remove(networkAvailable);
        }

        // removed is false when the listener was never in the list, so a stray call never
        // unregisters the receiver.
        if (removed && list.isEmpty() && context != null && networkChangeReceiver != null) {
            context.unregisterReceiver(networkChangeReceiver);
            Timber.tag("gsdk_cloud").d("网络广播监听器unRegist");
        }
    }

    /**
     * This method is not synchronized. A listener added during the loop is not called in this
     * pass.
     */
    public void onNetworkChanged(boolean isAvailable) {
        for (NetworkChangeReceiver.INetworkAvailable networkAvailable : list) {
            networkAvailable.isAvailable(isAvailable);
        }
    }

    /**
     * This method is package-private, so only code in this package can trigger the Wi-Fi
     * callbacks.
     */
    void onWifiChanged(boolean isWifi) {
        for (NetworkChangeReceiver.INetworkAvailable networkAvailable : list) {
            networkAvailable.isWifi(isWifi);
        }
    }
}
