/*
 * Holds the bridge version number, which GBridge.getSdkVerInt returns unchanged.
 */
package com.bytedance.ttgame.framework.gbridge;

public class BridgeVersion {
    public static final int VERSION_CODE =  3;
}
