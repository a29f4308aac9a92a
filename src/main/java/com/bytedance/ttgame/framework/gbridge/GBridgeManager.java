package com.bytedance.ttgame.framework.gbridge;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static entry points that look up the bridge for a tunnel, creating it on first use, and forward
 * the call.
 */
public class GBridgeManager {
    public static final String TUNNEL_UNITY = "tunnel_unity";
    public static final String TUNNEL_CPP = "tunnel_cpp";
    public static final String TUNNEL_RN = "tunnel_rn";
    public static final String TUNNEL_ENDER = "tunnel_ender";


    private GBridgeManager() {

    }

    /**
     * tunnel初始化
     * @param tunnel 通道
     */
    public static void initTunnel(String tunnel,IEngineCall call) {
        // Creates the tunnel's bridge if it is missing, then registers the engine call for that
        // tunnel.
        GBridge.getInstance(tunnel).setEngineCall(call);
    }

    /**
     * 注册模块
     *
     * @param module 模块的实现
     */
    public static void registerModule(IBridgeModule module) {
        if (module == null) {
            LogUtil.i("registered module can't be null.");
            return;
        }
        // The tunnel comes from the module itself; an exception from it or from registration is
        // logged and swallowed, so one bad module doesn't stop others.
        try {
            GBridge.getInstance(module.getBridgeTunnel()).registerModule(module);
        }catch (Exception e){
            LogUtil.e("registerModule exception: "+module.getClass().getName(),e);
            e.printStackTrace();
        }
    }

    /**
     * 注册指定的事件
     *
     * @param tunnel 通道
     * @param eventName 事件名称
     */
    public static void registerEvent(String tunnel, String eventName) {
        GBridge.getInstance(tunnel).registerEvent(eventName);
    }

    /**
     * 向Engine发消息
     *
     * @param tunnel 通道
     * @param eventName 注册engine中对应的事件
     * @param eventData 事件信息
     */
    public static void sendEvent(String tunnel, String eventName, JSONObject eventData) {
        GBridge.getInstance(tunnel).sendEvent(eventName, eventData);
    }

    /**
     * 向Engine发消息
     *
     * @param tunnel 通道
     * @param eventName 注册engine中对应的事件
     * @param eventData 事件信息
     */
    public static void sendEvent(String tunnel, String eventName, Map<String, Object> eventData) {
        GBridge.getInstance(tunnel).sendEvent(eventName, eventData);
    }

    /**
     * 处理Engine发过来的请求
     *
     * @param tunnel 通道
     * @param message 消息的结构体
     */
    public static void handleMsgFromEngine(String tunnel,String message) {
        GBridge.getInstance(tunnel).handleMsgFromEngine(message);
    }

    /**
     * 处理Engine Call请求
     *  @param tunnel 通道
     * @param message 消息的结构体
     * @return 返回结果
     */
    public static String handleMsgFromEngineSync(String tunnel,String message) {
        return GBridge.getInstance(tunnel).handleMsgFromEngineSync(message);
    }

    /***
     * 本地发消息，不用去Engine
     * @param tunnel 通道
     * @param eventName 事件名
     * @param eventData 参数
     */
    public static void sendLocalEvent(String tunnel, String eventName, Map<String, Object> eventData) {
        GBridge.getInstance(tunnel).sendLocalEvent(eventName,eventData);
    }

    /**
     * 设置回调超时时间
     * @param tunnel 通道
     * @param callbackTimeout 回调超时时间
     */
    public static void setCallbackTimeout(String tunnel, long callbackTimeout) {
        GBridge.getInstance(tunnel).setCallbackTimeout(callbackTimeout);
    }

    /**
     * 为所有通道设置回调超时时间
     * @param callbackTimeout 回调超时时间
     */
    public static void setCallbackTimeout(long callbackTimeout) {
        // Only bridges that already exist are updated; tunnels created later keep their own
        // default.
        for(GBridge bridge : GBridge.getAllGBridge()){
            bridge.setCallbackTimeout(callbackTimeout);
        }
    }

    /**
     * Native 向Engine发送请求 不处理结果
     * @param tunnel 通道
     * @param methodName Engine中的方法名称
     */
    public static void callEngineMethod(String tunnel, String methodName) {
        GBridge.getInstance(tunnel).call(methodName);
    }

    /**
     * Native 向Engine发送请求 不处理结果
     * @param tunnel 通道
     * @param methodName Engine中的方法名称
     * @param data 方法的参数
     */
    public static void callEngineMethod(String tunnel, String methodName, Map<String, Object> data) {
        GBridge.getInstance(tunnel).call(methodName, data);
    }

    /**
     * Native 向Engine发送请求 处理结果
     * @param tunnel 通道
     * @param methodName Engine中的方法名称
     * @param data 方法的参数
     * @param callback 处理结果的回调
     */
    public static void callEngineMethod(String tunnel, String methodName, Map<String, Object> data, GBridgeCallback callback) {
        GBridge.getInstance(tunnel).call(methodName, data, callback);
    }

    /**
     * Native 向所有非RN通道的Engine发送请求 处理结果
     * @param methodName Engine中的方法名称
     * @param data 方法的参数
     * @param callback 处理结果的回调
     */
    public static void callEngineMethod(String methodName, Map<String, Object> data, GBridgeCallback callback) {
        List<GBridge> bridges = GBridge.getAllGBridge();
        int size = bridges.size();
        // A lone RN tunnel counts as having no engine, because RN tunnels are skipped below.
        boolean isRNOnly = size == 1 && TUNNEL_RN.equals(bridges.get(0).getTunnel());
        if (bridges.isEmpty() || isRNOnly) {
            // Failure code 105 is reported at once; callback must not be null here or this throws.
            callback.onFailed(105,"no engine tunnel registered");
            return;
        }
        // The same callback is handed to every non-RN bridge, so with several engine tunnels it
        // may be invoked more than once.
        for (int i = 0; i < size; i++) {
            GBridge bridge = bridges.get(i);
            if (bridge!=null && !TUNNEL_RN.equals(bridge.getTunnel())) {
                bridge.call(methodName, data, callback);
            }
        }
    }

    /***
     * 调用外部本地类获取实例
     * @param className Android本地类路径
     * @param tunnel 通道
     * @return 实例对象
     */
    public static IBridgeModule getBridgeInstance(String className, String tunnel){
        // Null or empty names yield null without attempting reflection.
        if (TextUtils.isEmpty(className)){
            return null;
        }
        try {
            Class<?> launcherClass = Class.forName(className);
            // The class must have a public constructor taking only the tunnel String; otherwise
            // the error is logged and null is returned.
            Constructor<?> launcherConstructor = launcherClass.getConstructor(String.class);
            return (IBridgeModule) launcherConstructor.newInstance(tunnel);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.e("getBridgeInstance",e.getMessage());
            return null;
        }
    }

    public static IBridgeModule getBridgeInstance(String className, String tunnel,IApplicationProvider provider){
        if (TextUtils.isEmpty(className)){
            return null;
        }
        try {
            Class<?> launcherClass = Class.forName(className);
            // Needs a public (String, IApplicationProvider) constructor; any reflection or
            // constructor failure gives null.
            Constructor<?> launcherConstructor = launcherClass.getConstructor(String.class,IApplicationProvider.class);
            return (IBridgeModule) launcherConstructor.newInstance(tunnel,provider);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.e("getBridgeInstance",e.getMessage());
            return null;
        }
    }
}
