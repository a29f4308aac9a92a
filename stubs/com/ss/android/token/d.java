/* Stand-in for the vendor's token/cookie library (closed): the members this project calls. */
package com.ss.android.token;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d {
    private static final List<String> CONFIG_HOSTS = new CopyOnWriteArrayList<>();

    private d() {
    }

    public static void addConfigHost(List<String> hosts) {
        for (String host : hosts) {
            if (!CONFIG_HOSTS.contains(host)) {
                CONFIG_HOSTS.add(host);
            }
        }
    }
}
