/*
 * Delivers JSON messages to the engine callback registered for a named tunnel, optionally moving
 * to one fixed thread first. prepareEngineMainHandler binds a shared Handler to the looper of
 * whichever thread calls it. After that, callEngineBridge posts each delivery to that thread.
 * Before it, or if that thread had no looper, delivery runs on the caller's thread.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.GBridge;

import org.json.JSONObject;

public class EngineUtil {
    private static Handler sEngineMainHandler;

    public static void callEngineBridge(String tunnel, JSONObject msg) {
        if (sEngineMainHandler == null) {
            realCallEngineBridge(tunnel, msg);
        } else {
            try {
                sEngineMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        realCallEngineBridge(tunnel, msg);
                    }
                });
            } catch (Exception e) {
                LogUtil.e("callEngineBridge", e);
            }
        }
    }

    /**
     * Looks the engine call up again for each message, so a tunnel with none registered is logged
     * at debug level and the message dropped; errors thrown by the engine are logged, not
     * rethrown.
     */
    public static void realCallEngineBridge(String tunnel, JSONObject msg) {
        if (GBridge.getCurrentEngineCall(tunnel) == null) {
            LogUtil.d("callEngineBridge, must set engine call");
        } else {
            try {
                GBridge.getCurrentEngineCall(tunnel).callEngine(msg.toString());
            } catch (Throwable throwable) {
                LogUtil.e("realCallEngineBridge", throwable);
            }
        }
    }

    public static void prepareEngineMainHandler() {
        if (sEngineMainHandler == null) {
            synchronized (EngineUtil.class) {
                if (sEngineMainHandler == null) {
                    // myLooper returns the calling thread's looper, so this must run on the thread
                    // meant to receive engine calls; the first call that finds a looper wins and
                    // later calls change nothing.
                    Looper mainLooper = Looper.myLooper();
                    if (mainLooper != null) {
                        sEngineMainHandler = new Handler(mainLooper);
                        Log.d("GBridge", "construct sEngineMainHandler, threadId:" + Thread.currentThread().getId() + ", threadName:" + Thread.currentThread().getName());
                    }
                }
            }
        }
    }
}
