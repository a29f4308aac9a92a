/*
 * Stand-in for Unity's UnityPlayer: currentActivity, and UnitySendMessage, which prints
 * "UnitySendMessage <object> <method> <message>" and keeps each message ({object, method,
 * message}) in sent, where the start command and tests read them.
 * Also the engine's side of the game SDK's bridge (gbridge), which the engine opens as it starts
 * (openGBridge, from UnityPlayerActivity): tunnel_unity with an engine call that hands each
 * message to Unity (printed "callEngine tunnel_unity <message>", kept in sent as {tunnel_unity,
 * callEngine, message}), and the bridge modules made by class name and registered, once a process.
 * Unity's messages then go to GBridgeManager.handleMsgFromEngine(Sync)("tunnel_unity", json).
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String[]> sent = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sent.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }

    static final String[] BRIDGE_MODULES = {"com.bytedance.ttgame.module.crash.bridge.CrashModule",
            "com.bytedance.ttgame.module.geas.bridge.GeasModule", "com.bytedance.ttgame.module.gna.bridge.NetExperienceModule",
            "com.bytedance.ttgame.module.gna.bridge.GnaClientModule", "com.bytedance.ttgame.module.gna.bridge.NetMnaModule",
            "com.bytedance.ttgame.module.gna.bridge.NetMpaModule", "com.bytedance.ttgame.module.gna.bridge.GameNetDiagnosisModule",
            "com.bytedance.ttgame.module.push.bridge.PushModule"};
    private static boolean bridged;

    static void openGBridge() {
        GBridgeManager.initTunnel(GBridgeManager.TUNNEL_UNITY, message -> {
            sent.add(new String[]{GBridgeManager.TUNNEL_UNITY, "callEngine", message});
            System.out.println("callEngine " + GBridgeManager.TUNNEL_UNITY + " " + message);
        });
        if (bridged) {
            return;
        }
        bridged = true;
        IApplicationProvider app = new IApplicationProvider() {
            @Override
            public Activity getCurrentActivity() {
                return currentActivity;
            }

            @Override
            public Application getApplication() {
                return currentActivity.getApplication();
            }
        };
        for (String module : BRIDGE_MODULES) {
            GBridgeManager.registerModule(GBridgeManager.getBridgeInstance(module, GBridgeManager.TUNNEL_UNITY, app));
        }
    }
}
