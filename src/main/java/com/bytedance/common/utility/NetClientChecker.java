/*
 * Tests whether NetworkClient's default is anything but a DummyNetworkClient.
 */
package com.bytedance.common.utility;

public class NetClientChecker {

    public static boolean isNetworkClientSet() {
        // Subclasses of DummyNetworkClient also yield false, while a null default yields true.
        return !(NetworkClient.getDefault() instanceof DummyNetworkClient);
    }
}
