/* Stand-in for the push SDK's client switches (the vendor push SDK is closed): kept in the SharedPreferences file "push_client". */
package com.ss.android.pushmanager.client;

import android.content.Context;

public final class PushClient {
    private static final PushClient instance = new PushClient();

    public static PushClient getInstance() {
        return instance;
    }

    public void notifyAllowNetwork(Context context, boolean allow) {
        context.getSharedPreferences("push_client", Context.MODE_PRIVATE).edit().putBoolean("allow_network", allow).apply();
    }

    public void notifyShutPushOnStopService(Context context, boolean shut) {
        context.getSharedPreferences("push_client", Context.MODE_PRIVATE).edit().putBoolean("shut_push_on_stop_service", shut).apply();
    }
}
