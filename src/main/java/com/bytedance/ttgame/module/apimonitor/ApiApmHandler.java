package com.bytedance.ttgame.module.apimonitor;

import android.util.Log;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.ArrayDeque;

/**
 * Times each service API call on its thread and logs the cost. It calls no service itself, since
 * every service call comes back here.
 */
final class ApiApmHandler implements Handler {
    private static final String TAG = "gsdk_api_apm";

    private final ThreadLocal<ArrayDeque<Long>> starts = ThreadLocal.withInitial(ArrayDeque::new);

    void onApiEnter(String callTag, Class<IModuleApi> service, Class<IModuleApi> impl,
                    String method, String[] params, String returnType) {
        starts.get().push(System.nanoTime());
    }

    void onApiExit(String callTag, Class<IModuleApi> service, Class<IModuleApi> impl,
                   String method, String[] params, String returnType) {
        Long start = starts.get().poll();
        if (start != null && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, parseEntity(callTag) + " " + service.getName() + "." + method + " "
                    + (System.nanoTime() - start) / 1000 + "us");
        }
    }
}
