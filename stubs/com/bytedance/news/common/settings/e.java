/* Stand-in for the vendor's settings SDK (closed): the members this project calls. */
package com.bytedance.news.common.settings;

/** The settings SDK: the user it fetches settings for. */
public final class e {
    private static volatile String uid = "";

    private e() {
    }

    public static void setUID(String id) {
        uid = id;
    }

    public static void updateSettings(boolean force) {
    }
}
