/*
 * Engine entry point taking one string; GBridge stores one per tunnel, set through
 * GBridgeManager.initTunnel.
 */
package com.bytedance.ttgame.framework.gbridge;

public interface IEngineCall {
    void callEngine(String options);
}
