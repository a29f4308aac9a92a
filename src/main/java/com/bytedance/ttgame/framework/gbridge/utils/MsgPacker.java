/*
 * Builds the JSON envelopes sent to the engine and turns received ones back into BridgeMsg. The
 * packers share one key set: native_sdk_ver fixed at 3, msg_id from the millisecond clock, type,
 * source, target, callback_id, and the param, data, code and failMsg slots. They differ in the
 * type value and in which slot carries the payload. The Map overloads wrap the map in a JSONObject
 * and delegate to the deprecated JSONObject forms, and unPacketMsg reads the same keys back with
 * opt defaults.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.model.BridgeMsg;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MsgPacker {
    //打包推送消息
    public static JSONObject packetEventMsg(String event, Map<String, Object> data) {
        return packetEventMsg(event, new JSONObject(data));
    }

    @Deprecated
    public static JSONObject packetEventMsg(String event, JSONObject data) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("native_sdk_ver", 3);
            // msg_id is the current millisecond time, so two packets built in the same millisecond
            // share an id.
            msg.put("msg_id", System.currentTimeMillis());
            msg.put("type", 3);
            msg.put("target", event);
            msg.put("source", 2);
            msg.put("data", data);
            msg.put("callback_id", 0);
            msg.put("code", 0);
            // In org.json a put with a null value removes the key, so each field written as null
            // here is simply absent from the packed message.
            msg.put("failMsg", null);
            msg.put("param", null);
        } catch (Exception e) {
            // On a JSONException, such as from a null event name, the partly filled message is
            // still returned.
            LogUtil.e("packetEventMsg", e);
        }
        return msg;
    }

    //打包调用消息
    public static JSONObject packetCallMsg(String target, Map<String, Object> map, long callbackId) {
        return packetCallMsg(target, new JSONObject(map), callbackId);
    }

    @Deprecated
    public static JSONObject packetCallMsg(String target, JSONObject map, long callbackId) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("native_sdk_ver", 3);
            msg.put("msg_id", System.currentTimeMillis());
            msg.put("type", 0);
            msg.put("source", 2);
            msg.put("target", target);
            // The caller's callbackId goes here; packetCallbackMsg and packetCallbackFailMsg copy
            // a received message's callback_id back unchanged.
            msg.put("callback_id", callbackId);
            msg.put("param", map);
            msg.put("code", 0);
            msg.put("failMsg", null);
            msg.put("data", null);
        } catch (Exception e) {
            LogUtil.e("packetCallMsg", e);
        }
        return msg;
    }

    //打包监听消息
    public static JSONObject packetListenMsg(String listenerId) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("native_sdk_ver", 3);
            msg.put("msg_id", System.currentTimeMillis());
            msg.put("type", 1);
            msg.put("source", 2);
            msg.put("target", listenerId);
            // callback_id reads the clock a second time, so it equals msg_id or is slightly later
            // rather than being chosen by the caller.
            msg.put("callback_id", System.currentTimeMillis());
            msg.put("param", null);
            msg.put("code", 0);
            msg.put("failMsg", null);
            msg.put("data", null);
        } catch (Exception e) {
            LogUtil.e("packetListenMsg", e);
        }
        return msg;
    }

    //打包取消监听消息
    public static JSONObject packUnListenMsg(String listenerId) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("native_sdk_ver", 3);
            msg.put("msg_id", System.currentTimeMillis());
            // Unlisten uses type 2 and a zero callback_id, so target, holding the listener id, is
            // its only field shared with the matching packetListenMsg packet.
            msg.put("type", 2);
            msg.put("source", 2);
            msg.put("target", listenerId);
            msg.put("callback_id", 0);
            msg.put("param", null);
            msg.put("code", 0);
            msg.put("failMsg", null);
            msg.put("data", null);
        } catch (Exception e) {
            LogUtil.e("packUnListenMsg", e);
        }
        return msg;
    }

    public static JSONObject packetCallbackMsg(BridgeMsg msg, Map<String, Object> map) {
        // A null map becomes null data, which leaves the data key out of the reply entirely.
        if (map != null) {
            return packetCallbackMsg(msg, new JSONObject(map));
        }
        return packetCallbackMsg(msg, (JSONObject) null);
    }


    //打包消息返回
    @Deprecated
    public static JSONObject packetCallbackMsg(BridgeMsg msg, JSONObject data) {
        JSONObject callbackMsg = new JSONObject();
        try {
            callbackMsg.put("native_sdk_ver", 3);
            callbackMsg.put("msg_id", System.currentTimeMillis());
            // Type, target, callback_id and source are copied from the received message, so the
            // reply mirrors its request, with code always 0 and the payload in data.
            callbackMsg.put("type", msg.getType());
            callbackMsg.put("target", msg.getTarget());
            callbackMsg.put("callback_id", msg.getCallbackId());
            callbackMsg.put("source", msg.getSource());
            callbackMsg.put("data", data);
            callbackMsg.put("code", 0);
            callbackMsg.put("failMsg", null);
            callbackMsg.put("param", null);
        } catch (Exception e) {
            LogUtil.e("packetCallbackMsg", e);
        }
        return callbackMsg;
    }

    //打包失败消息回调
    public static JSONObject packetCallbackFailMsg(BridgeMsg msg, int callbackCode, String failMessage) {
        JSONObject callbackMsg = new JSONObject();
        try {
            callbackMsg.put("native_sdk_ver", 3);
            callbackMsg.put("msg_id", System.currentTimeMillis());
            callbackMsg.put("type", msg.getType());
            callbackMsg.put("target", msg.getTarget());
            callbackMsg.put("callback_id", msg.getCallbackId());
            callbackMsg.put("source", msg.getSource());

            // The failure reply carries the caller's code and failMsg instead of data; a null
            // failMessage drops the failMsg key.
            callbackMsg.put("code", callbackCode);
            callbackMsg.put("failMsg", failMessage);
            callbackMsg.put("data", null);
            callbackMsg.put("param", null);
        } catch (Exception e) {
            LogUtil.e("packetCallbackFailMsg", e);
        }
        return callbackMsg;
    }

    //解析消息
    public static BridgeMsg unPacketMsg(JSONObject msg) {
        BridgeMsg bridgeMsg = new BridgeMsg();
        try {
            bridgeMsg.setMsgId(msg.optLong("msg_id"));
            bridgeMsg.setCallbackId(msg.optLong("callback_id"));
            bridgeMsg.setType(msg.optInt("type"));
            bridgeMsg.setTarget(msg.optString("target"));
            // param may arrive as text holding a JSON object or as an object; for example the text
            // {"a":1} is parsed into a JSONObject, and empty text leaves param unset.
            final Object param = msg.opt("param");
            if (param instanceof String) {
                if (!TextUtils.isEmpty(String.valueOf(param))) {
                    // Malformed param text throws here, and the catch then leaves data, code,
                    // failMsg, source and unity_sdk_ver at their defaults because they are set
                    // after this point.
                    bridgeMsg.setParam(new JSONObject(String.valueOf(param)));
                }
            } else if (param instanceof JSONObject) {
                // Any other param type, such as a JSONArray, a number or JSON null, leaves param
                // unset.
                bridgeMsg.setParam((JSONObject) param);
            }
            // optJSONObject gives null when data is missing or not an object.
            bridgeMsg.setData(msg.optJSONObject("data"));
            bridgeMsg.setCode(msg.optInt("code"));
            // optString returns an empty string when failMsg is absent.
            bridgeMsg.setFailMsg(msg.optString("failMsg"));
            bridgeMsg.setSource(msg.optInt("source"));
            // The native version is set to 3 whatever the incoming message says, matching what the
            // packers write.
            bridgeMsg.setNativeSdkVer(3);
            bridgeMsg.setUnitySdkVer(msg.optInt("unity_sdk_ver"));
        } catch (Exception e) {
            LogUtil.e("unPacketMsg", e);
        }
        return bridgeMsg;
    }

    /**
     * Random UUID text, separate from the numeric msg_id and callback_id values the packers write.
     */
    public static String getMsgId() {
        return UUID.randomUUID().toString();
    }

    public static String getCallbackId() {
        return UUID.randomUUID().toString();
    }
}
