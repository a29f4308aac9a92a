/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** TTNet's start: the app's depend object, process flag and environment; Cronet is never loaded here. */
public final class TTNetInit {
    public enum a_2 { DEBUG, RELEASE }

    private static volatile e depend;
    private static volatile int processFlag;
    private static volatile a_2 env = a_2.RELEASE;
    private static volatile Context context;

    private TTNetInit() {
    }

    public static e getTTNetDepend() {
        return depend;
    }

    public static void setTTNetDepend(e d) {
        depend = d;
    }

    public static void setProcessFlag(int flag) {
        processFlag = flag;
    }

    public static void setEnv(a_2 e) {
        env = e;
    }

    public static void tryInitTTNet(Context ctx, Application app, Object requestCallback, Object monitorHook,
            Object extra, boolean mainProcess) {
        context = ctx;
    }

    public static void forceInitCronetKernel() {
    }

    public static void onActivityResume(Activity activity) {
    }

    public static void notifyColdStartFinish() {
        if (depend != null) {
            depend.onColdStartFinish();
        }
    }
}
