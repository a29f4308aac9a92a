/*
 * Builds URLs by prepending a static host, empty until setHost is called, to a sub-path.
 */
package com.ss.android.pushmanager;

public class PushHost {

    public static String prefixHost(String subPath) {
        return getHost() + subPath;
    }

    private static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        PushHost.host = host;
    }

    private static String host = "";
}
