package com.bytedance.ttgame.framework.gbridge;

import java.util.Map;

import org.json.JSONObject;

public interface IGBridge {
    /**
     * register Event
     * @param eventName
     */
    void registerEvent(String eventName);

    /**
     * do call
     * @param target
     * @param param
     */
    void call(String target, Map<String, Object> param);

    /**
     * do call
     * @param target
     */
    void call(String target);

    /**
     * do call
     * @param target
     * @param param
     * @param callback
     */
    void call(String target, Map<String, Object> param, GBridgeCallback callback);

    /**
     * do call
     * @param target
     * @param param
     * @param callback
     * @param timeout
     */
    void call(String target, Map<String, Object> param, GBridgeCallback callback, long timeout);

    /**
     * do send
     *
     * @param eventName
     * @param param
     */
    @Deprecated
    void sendEvent(String eventName, JSONObject param);

    /**
     * do send
     *
     * @param eventName
     * @param param
     */
    void sendEvent(String eventName, Map<String, Object> param);

    /**
     * local send
     *
     * @param eventName
     * @param param
     */
    void sendLocalEvent(String eventName, Map<String, Object> param);

    /**
     * begin listen
     * @param target
     * @param listener
     */
    void listen(String target, GBridgeCallback listener);

    /**
     * unbind listen
     * @param target
     */
    void unListen(String target);

    /**
     * register GBridge Module
     * @param module
     */
    void registerModule(IBridgeModule module);

    /**
     * set callback timeout
     * @param timeout
     */
    void setCallbackTimeout(long timeout);

    /**
     * set param null checker on/off
     * @param checker
     */
    void setCheckParamNull(boolean checker);

    /**
     * do call
     * @param target
     * @param param
     * @deprecated  you need to use {@link #call(String, Map)}
     */
    @Deprecated
    void call(String target, JSONObject param);

    /**
     * do call
     * @param target
     * @param param
     * @param callback
     * @deprecated you need to use {@link #call(String, Map, GBridgeCallback)}
     */
    @Deprecated
    void call(String target, JSONObject param, GBridgeCallback callback);

    /**
     * do call
     * @param target
     * @param param
     * @param callback
     * @param timeout
     * @deprecated you need to use {@link #call(String, Map, GBridgeCallback, long)}
     */
    @Deprecated
    void call(String target, JSONObject param, GBridgeCallback callback, long timeout);

    /**
     * engine send msg to native
     *
     * @param jsonMsg
     */
    void handleMsgFromEngine(String jsonMsg);

    /**
     * engine send msg to native and sync result
     * @param jsonMsg
     * @return
     */
    String handleMsgFromEngineSync(String jsonMsg);

    /**
     * check whether api is exist
     *
     * @param allName
     * @return true:exist  false:not exist
     */
    boolean hasNativeAPI(String allName);

    /**
     * engine mix call
     * @param jsonMsg
     * @return
     */
    String handleEngineMixCall(String jsonMsg);

    /**
     * check method is sync method
     * @param methodName
     * @return
     */
    boolean isSyncMethod(String methodName);

    /**
     * check whether method has callback
     * @param methodName
     * @return
     */
    boolean isContainsCallBack(String methodName);
}
