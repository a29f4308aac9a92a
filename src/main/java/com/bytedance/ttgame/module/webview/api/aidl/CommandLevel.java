/*
 * Holds two int level constants as static fields, with no enum, so any int can stand for a level.
 */
package com.bytedance.ttgame.module.webview.api.aidl;

public class CommandLevel {

    /**
     * #（0,ui）指的是任何涉及到ui变动的行为
     */
    public static final int LEVEL_UI = 0;

    /**
     * #（1,base）指的是不影响ui变动的业务行为
     */
    public static final int LEVEL_BASE = 1;

}
