/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** TTNet's global interceptors, applied by every Retrofit before its own. */
public final class d {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private d() {
    }

    public static void a(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    public static List<Interceptor> interceptors() {
        return new ArrayList<>(INTERCEPTORS);
    }
}
