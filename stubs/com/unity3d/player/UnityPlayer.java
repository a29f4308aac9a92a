/*
 * Stand-in for Unity's UnityPlayer: currentActivity, and UnitySendMessage, which prints
 * "UnitySendMessage <object> <method> <message>" and keeps each message ({object, method,
 * message}) in sent, where the start command and tests read them.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String[]> sent = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sent.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
