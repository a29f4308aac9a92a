/*
 * Holds the tunnel and the incoming BridgeMsg for one call and sends the reply back on that same
 * tunnel. Each reply method packs the message with MsgPacker into a callback or failure payload
 * and hands it to EngineUtil.callEngineBridge. With a null message it only logs a warning and
 * sends nothing.
 */
package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.model.BridgeMsg;
import com.bytedance.ttgame.framework.gbridge.utils.EngineUtil;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;
import com.bytedance.ttgame.framework.gbridge.utils.MsgPacker;

import java.util.Map;

import org.json.JSONObject;

/**
 * NativeBridge 上下文
 * 管理每次调用的回调
 */
public class GBridgeContext {
    private String mCurrentTunnel;//通道
    private BridgeMsg bridgeMsg; //消息

    public GBridgeContext(String tunnel, BridgeMsg msg) {
        mCurrentTunnel = tunnel;
        bridgeMsg = msg;
    }

    public BridgeMsg getBridgeMsg() {
        return bridgeMsg;
    }

    @Deprecated
    public void callBackResult(JSONObject result) {
        if (bridgeMsg != null) {
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallbackMsg(bridgeMsg, result));
        } else {
            LogUtil.w("callBackResult：bridgeMsg null.");
        }
    }
    /**
     * Takes the same path as the JSONObject overload above, with the result given as a map
     * instead.
     */
    public void callBackResult(Map<String,Object> result) {
        if (bridgeMsg != null) {
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallbackMsg(bridgeMsg, result));
        } else {
            LogUtil.w("callBackResult：bridgeMsg null.");
        }
    }

    /**
     * Uses packetCallbackFailMsg in place of packetCallbackMsg, passing the code and text instead
     * of a result.
     */
    public void callBackFailed(int code, String errorMessage) {
        if (bridgeMsg != null) {
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallbackFailMsg(bridgeMsg, code, errorMessage));
        } else {
            LogUtil.w("callBackFailed：bridgeMsg null.");
        }
    }
}
