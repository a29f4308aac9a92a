package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.internal.NBridgeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * One bridge per tunnel name; instances are cached for the life of the process and never removed.
 */
public class GBridge {
    //key:tunnel,value:GBridge
    private static Map<String, GBridge> mBridgeMap = new ConcurrentHashMap<>();
    //key:tunnel,value:EngineCall
    private static Map<String, IEngineCall> mEngineCallMap = new ConcurrentHashMap<>();

    /**
     * Double-checked creation: the lock makes sure at most one bridge is built per tunnel, and the
     * unlocked check keeps later lookups lock-free.
     */
    public static GBridge getInstance(String tunnel) {
        // A null tunnel makes ConcurrentHashMap throw NullPointerException here.
        if (!mBridgeMap.containsKey(tunnel)) {
            synchronized (GBridge.class) {
                if (!mBridgeMap.containsKey(tunnel)) {
                    GBridge bridge = new GBridge(tunnel);
                    mBridgeMap.put(tunnel, bridge);
                }
            }
        }
        // Read after the put, so this always returns the single cached bridge for the tunnel.
        return mBridgeMap.get(tunnel);
    }

    public static List<GBridge> getAllGBridge() {
        // Returns a snapshot copy; bridges created after this call are not in the list.
        List<GBridge> instances = new ArrayList<>(mBridgeMap.values());
        return instances;
    }

    public int getSdkVerInt(){
        return BridgeVersion.VERSION_CODE;
    }

    private String mCurrentTunnel;

    public String getTunnel() {
        return mCurrentTunnel;
    }

    private IGBridge bridgeImpl;

    /**
     * Private so that bridges come only from getInstance and stay one per tunnel.
     */
    private GBridge(String tunnel) {
        mCurrentTunnel = tunnel;
        bridgeImpl = new NBridgeImpl(tunnel);
    }

    /***
     * 设置engine call
     * @param engineCall 引擎Call
     */
    public void setEngineCall(IEngineCall engineCall) {
        // Engine calls are kept in a static map by tunnel, so a later call for the same tunnel
        // replaces the earlier one.
        mEngineCallMap.put(mCurrentTunnel,engineCall);
    }

    public static IEngineCall getCurrentEngineCall(String tunnel) {
        return mEngineCallMap.get(tunnel);
    }

    /**
     * 设置是否检查 callback 中的data是否为空
     *
     * @param open true检查，false不检查
     */
    public void setCheckParamNull(boolean open) {
        // bridgeImpl is set in the constructor and never cleared in this class, so these null
        // checks always pass here.
        if (bridgeImpl != null) {
            bridgeImpl.setCheckParamNull(open);
        }
    }

    /**
     * 设置回调超时时间
     *
     * @param callbackTimeout 超时时间
     */
    public void setCallbackTimeout(long callbackTimeout) {
        if (bridgeImpl != null) {
            bridgeImpl.setCallbackTimeout(callbackTimeout);
        }
    }

    /**
     * 注册模块
     *
     * @param module 模块的实现
     */
    public void registerModule(IBridgeModule module) {
        if (bridgeImpl != null) {
            bridgeImpl.registerModule(module);
        }
    }

    /**
     * 注册指定的事件
     *
     * @param eventName 事件名称
     */
    public void registerEvent(String eventName) {
        if (bridgeImpl != null) {
            bridgeImpl.registerEvent(eventName);
        }
    }

    /**
     * 向Engine发消息
     *
     * @param eventName 注册engine中对应的事件
     * @param eventData 事件信息
     */
    @Deprecated
    public void sendEvent(String eventName, JSONObject eventData) {
        if (bridgeImpl != null) {
            bridgeImpl.sendEvent(eventName, eventData);
        }
    }

    /**
     * 向Engine发消息
     *
     * @param eventName 注册engine中对应的事件
     * @param eventData 事件信息
     */
    public void sendEvent(String eventName, Map<String, Object> eventData) {
        if (bridgeImpl != null) {
            bridgeImpl.sendEvent(eventName, eventData);
        }
    }

    /**
     * 向Engine 发起请求 不需要关心结果
     *
     * @param methodName Engine方法名称
     */
    public void call(String methodName) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName);
        }
    }

    /**
     * 向Engine 发起请求 不需要关心结果
     *
     * @param methodName Engine方法名称
     * @param data       方法的参数
     */
    @Deprecated
    public void call(String methodName, JSONObject data) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data);
        }
    }

    /**
     * 向Engine 发起请求 不需要关心结果
     *
     * @param methodName Engine方法名称
     * @param data       方法的参数
     */
    public void call(String methodName, Map<String, Object> data) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data);
        }
    }

    /**
     * 向Engine 发起请求 处理结果
     *
     * @param methodName 引擎的方法名称
     * @param data       方法的参数
     * @param callback   处理结果的回调
     */
    @Deprecated
    public void call(String methodName, JSONObject data, GBridgeCallback callback) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data, callback);
        }
    }

    /**
     * 向Engine 发起请求 处理结果
     *
     * @param methodName 引擎的方法名称
     * @param data       方法的参数
     * @param callback   处理结果的回调
     */
    public void call(String methodName, Map<String, Object> data, GBridgeCallback callback) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data, callback);
        }
    }

    /**
     * 向Engine 发起请求 处理结果（自定义回调超时时间）
     *
     * @param methodName      引擎的方法名称
     * @param data            方法的参数
     * @param callback        处理结果的回调
     * @param callbackTimeout 回调超时时间
     */
    @Deprecated
    public void call(String methodName, JSONObject data, GBridgeCallback callback, long callbackTimeout) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data, callback, callbackTimeout);
        }
    }

    /**
     * 向Engine 发起请求 处理结果（自定义回调超时时间）
     *
     * @param methodName      引擎的方法名称
     * @param data            方法的参数
     * @param callback        处理结果的回调
     * @param callbackTimeout 回调超时时间
     */
    public void call(String methodName, Map<String, Object> data, GBridgeCallback callback, long callbackTimeout) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data, callback, callbackTimeout);
        }
    }

    /**
     * 监听 Engine 发起的方法调用
     *
     * @param methodName 外放方法
     * @param callback   该方法的实现
     */
    public void listen(String methodName, GBridgeCallback callback) {
        if (bridgeImpl != null) {
            bridgeImpl.listen(methodName, callback);
        }
    }

    /**
     * 取消监听 Engine 发起的方法调用
     *
     * @param methodName 监听外放方法
     */
    public void unListen(String methodName){
        if (bridgeImpl != null) {
            bridgeImpl.unListen(methodName);
        }
    }

    /**
     * 处理Engine发过来的请求(底层方法）
     *
     * @param message 消息的结构体
     */
    public void handleMsgFromEngine(String message) {
        if (bridgeImpl != null) {
            bridgeImpl.handleMsgFromEngine(message);
        }
    }

    /**
     * 处理Engine Call请求（底层方法）
     *
     * @param message 消息的结构体
     * @return 返回结果
     */
    public String handleMsgFromEngineSync(String message) {
        if (bridgeImpl != null) {
            return bridgeImpl.handleMsgFromEngineSync(message);
        }
        // Null means no implementation, as distinct from an empty reply.
        return null;
    }

    /**
     * 指定的接口是否在本地实现
     * @param methodName 方法名
     * @return 是否实现
     */
    public boolean hasNativeAPI(String methodName){
        if  (bridgeImpl != null) {
            return bridgeImpl.hasNativeAPI(methodName);
        }
        return false;
    }

    /**
     * 处理Engine Call请求（底层方法）
     *
     * @param message 消息的结构体
     * @return 返回结果
     */
    public String handleEngineMixCall(String message) {
        if (bridgeImpl != null) {
            return bridgeImpl.handleEngineMixCall(message);
        }
        return null;
    }

    /***
     * 本地发消息，不用去Engine
     * @param eventName 事件名
     * @param eventData 参数
     */
    public void sendLocalEvent(String eventName, Map<String, Object> eventData) {
        if (bridgeImpl != null) {
            bridgeImpl.sendLocalEvent(eventName, eventData);
        }
    }

    /**
     * 指定的接口是 Engine Call
     * @param methodName 方法名称
     * @return 是否为Call接口
     */
    public boolean isSyncMethod(String methodName) {
        if (bridgeImpl != null) {
            return bridgeImpl.isSyncMethod(methodName);
        }
        return false;
    }

    /**
     * 指定的接口是否内含回调
     * @param methodName 方法名称
     * @return 是否内含回调
     */
    public boolean isContainsCallBack(String methodName) {
        if (bridgeImpl != null) {
            return bridgeImpl.isContainsCallBack(methodName);
        }
        return false;
    }

}
