/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet;

/** b(): whether requests go through Cronet; this stand-in always uses okhttp. */
public final class d {
    private d() {
    }

    public static boolean b() {
        return false;
    }
}
