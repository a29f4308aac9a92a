/*
 * Sends RESUME or PAUSE, as the enum name, to a window through WINDOW_STATE_EVENT; an empty token
 * targets the newest window.
 */
package com.bytedance.react.framework.core;

public class WindowStateManager {

    public enum  WindowState{
        RESUME,PAUSE
    }

    private static final String  EVENT_NAME = "WINDOW_STATE_EVENT";

    public static void sendStateToRN(String windowToken,WindowState state){
        BRNWindowManager.sendEventToRN(EVENT_NAME, state.toString(), windowToken);
    }
}
