/*
 * Names a module's tunnel; GBridgeManager.registerModule uses it to choose the GBridge instance.
 */
package com.bytedance.ttgame.framework.gbridge;

public interface IBridgeModule {
    String getBridgeTunnel();
}
