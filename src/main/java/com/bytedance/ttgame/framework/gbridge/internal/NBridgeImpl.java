/*
 * Connects native module methods with a game engine over one named tunnel, exchanging JSON
 * strings. Outgoing calls, events and listen requests are packed by MsgPacker and sent through
 * EngineUtil.callEngineBridge; calls with a callback wait in callbackMap under a time-based id
 * until the engine's reply or a once-a-second timeout sweep removes them. Incoming messages are
 * parsed into a BridgeMsg and, by source and type, settle a pending callback, update the engine's
 * listened events, fire a listen callback, or invoke a method from methodMap after its parameters
 * are checked. Sync and mix-call entry points invoke the method on the caller's thread and return
 * its result as a string.
 */
package com.bytedance.ttgame.framework.gbridge.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.GBridgeCallback;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.IGBridge;
import com.bytedance.ttgame.framework.gbridge.constants.GBridgeTunnel;
import com.bytedance.ttgame.framework.gbridge.model.BridgeMsg;
import com.bytedance.ttgame.framework.gbridge.model.CallEntity;
import com.bytedance.ttgame.framework.gbridge.model.MethodInfo;
import com.bytedance.ttgame.framework.gbridge.model.ParamInfo;
import com.bytedance.ttgame.framework.gbridge.utils.EngineUtil;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;
import com.bytedance.ttgame.framework.gbridge.utils.MethodUtil;
import com.bytedance.ttgame.framework.gbridge.utils.MsgPacker;
import com.bytedance.ttgame.framework.gbridge.utils.ThreadPool;
import com.bytedance.ttgame.framework.gbridge.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NBridgeImpl implements Handler.Callback, IGBridge {
    /**
     * Default callback timeout in milliseconds, used as maxTimeout until setCallbackTimeout
     * replaces it.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Delay between timeout sweeps in milliseconds, so a callback fires up to about one interval
     * after its deadline.
     */
    private static final int TIMEOUT_TICK_INTERVAL = 1000;
    /**
     * Simple type names matched against ParamInfo.getSimpleType() to pick the default for a
     * missing optional parameter; filled once in the static block.
     */
    private static List<String> NUMBER_TYPE = new ArrayList<>(10);
    private static List<String> STRING_TYPE = new ArrayList<>(1);
    private static List<String> BOOLEAN_TYPE = new ArrayList<>(2);
    /**
     * Applies to every pending callback whose own timeout is zero or negative.
     */
    private long maxTimeout = TIMEOUT;

    /**
     * When false, checkParam accepts every message and missing parameters reach the method as
     * whatever buildParamList produces.
     */
    private boolean mCheckParamNull = true;

    /**
     * Used only to reject duplicate registrations in registerModule.
     */
    private List<IBridgeModule> moduleList = new ArrayList<>();

    //local Event pool
    private List<String> localEventList = new ArrayList<>();
    //remote Event pool
    private List<String> remoteEventList = new ArrayList<>();

    //method Register pool
    private Map<String, MethodInfo> methodMap = new ConcurrentHashMap<>();
    //callback handle pool
    private Map<Long, CallEntity> callbackMap = new ConcurrentHashMap<>();
    //event handle pool
    private Map<String, GBridgeCallback> eventMap = new ConcurrentHashMap<>();

    /**
     * Bound to the constructing thread's looper; handleMessage on it runs the timeout sweep.
     */
    private Handler timeoutChecker;
    private Handler mainHandler;
    /**
     * Tunnel name passed with every outgoing message; TUNNEL_RN also relaxes the event checks in
     * sendEvent and sendLocalEvent.
     */
    private String mCurrentTunnel;

    static {
        // getSimpleName yields names such as "int" and "Integer", so both primitive and boxed
        // declarations match.
        NUMBER_TYPE.add(int.class.getSimpleName());
        NUMBER_TYPE.add(Integer.class.getSimpleName());
        NUMBER_TYPE.add(long.class.getSimpleName());
        NUMBER_TYPE.add(Long.class.getSimpleName());
        NUMBER_TYPE.add(float.class.getSimpleName());
        NUMBER_TYPE.add(Float.class.getSimpleName());
        NUMBER_TYPE.add(short.class.getSimpleName());
        NUMBER_TYPE.add(Short.class.getSimpleName());
        NUMBER_TYPE.add(double.class.getSimpleName());
        NUMBER_TYPE.add(Double.class.getSimpleName());
        STRING_TYPE.add(String.class.getSimpleName());
        BOOLEAN_TYPE.add(boolean.class.getSimpleName());
        BOOLEAN_TYPE.add(Boolean.class.getSimpleName());
    }

    public NBridgeImpl(String currentTunnel) {
        // A Handler built without an explicit looper uses the current thread's, so the bridge must
        // be constructed on a thread that has a Looper; the sweep then runs there.
        this.timeoutChecker = new Handler(this);
        // Starts the sweep loop; each handleMessage reschedules itself, so this one message keeps
        // it going.
        this.timeoutChecker.sendEmptyMessage(0);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mCurrentTunnel = currentTunnel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Iterating a ConcurrentHashMap key set tolerates removals during the loop, so expired
        // entries are dropped in place.
        if (callbackMap.size() > 0) {
            for (Long key : callbackMap.keySet()) {
                CallEntity entity = callbackMap.get(key);

                if (null != entity) {
                    GBridgeCallback callback = entity.getCallback();
                    if (null != callback) {
                        long curTime = System.currentTimeMillis();
                        // Example: a call made with timeout 3000 expires once 3000 ms have passed
                        // since addTime; one made through the three-argument call passes 0, so
                        // maxTimeout (10000 ms by default) applies.
                        if (curTime - entity.getAddTime() >= (entity.getTimeout() > 0 ? entity.getTimeout() : maxTimeout)) {
                            // Removed before onTimeout so a reply arriving later finds no entity
                            // and is ignored by handleEngineCallback.
                            callbackMap.remove(key);
                            callback.onTimeout();
                            LogUtil.d("CallBack Timeout{name:" + entity.getCallName() + ",addTime:" + entity.getAddTime() + "}");
                        }
                    }
                }
            }
        }

        // Reschedules the next sweep; without it the check would run only once.
        timeoutChecker.sendEmptyMessageDelayed(0, TIMEOUT_TICK_INTERVAL);
        return false;
    }

    @Override
    public void setCheckParamNull(boolean checker) {
        mCheckParamNull = checker;
    }

    @Override
    public void setCallbackTimeout(long timeout) {
        // Zero or negative values are rejected and the previous maxTimeout stays.
        if (timeout <= 0) {
            LogUtil.w("timeout must >0");
            return;
        }
        maxTimeout = timeout;
    }

    @Override
    public void registerModule(IBridgeModule module) {
        if (null == module) {
            LogUtil.w("module can't be null.");
            return;
        }

        // Duplicate modules, by equals, are only logged, so their methods are not parsed twice.
        if (!moduleList.contains(module)) {
            moduleList.add(module);

            // MethodUtil.parseModule is given the shared methodMap; every method lookup here
            // (hasNativeAPI, handleEngineCall, sync and mix calls) reads from it.
            MethodUtil.parseModule(module, methodMap);
        } else {
            LogUtil.d("already register:" + module.toString());
        }
    }

    @Override
    public void registerEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }

        // Marks the event as sendable; sendLocalEvent needs only this, while sendEvent also needs
        // the engine to have listened.
        if (!localEventList.contains(eventName)) {
            localEventList.add(eventName);
        }
    }

    @Override
    @Deprecated
    public void sendEvent(String eventName, JSONObject param) {
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }

        //if this is "tunnel_rn", if call sendEvent only call this to rn-end, should not add into localEventList
        //cause it's not a local event
        if (localEventList.contains(eventName) && remoteEventList.contains(eventName)
                || GBridgeTunnel.TUNNEL_RN.equals(mCurrentTunnel)) {
            // Sent only when the event is registered locally and the engine has listened to it (a
            // type 1 message adds it to remoteEventList), or on the RN tunnel; otherwise the event
            // is dropped silently.
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetEventMsg(eventName, param));
        }
    }

    @Override
    public void sendEvent(String eventName, Map<String, Object> param) {
        // Map params are wrapped in a JSONObject; null is passed on as a null JSONObject.
        if (param != null) {
            sendEvent(eventName, new JSONObject(param));
        } else {
            sendEvent(eventName, (JSONObject) null);
        }
    }

    @Override
    public void call(String target) {
        // No callback is stored, so nothing waits for or times out on a reply.
        call(target, (JSONObject) null);
    }

    @Override
    public void call(String target, Map<String, Object> param) {
        if (param != null) {
            call(target, new JSONObject(param));
        } else {
            call(target, (JSONObject) null);
        }
    }

    @Override
    public void call(String target, Map<String, Object> param, GBridgeCallback callback) {
        if (param != null) {
            call(target, new JSONObject(param), callback);
        } else {
            call(target, (JSONObject) null, callback);
        }
    }

    @Override
    public void call(String target, Map<String, Object> param, GBridgeCallback callback, long timeout) {
        if (param != null) {
            call(target, new JSONObject(param), callback, timeout);
        } else {
            call(target, (JSONObject) null, callback ,timeout);
        }
    }

    @Override
    @Deprecated
    public void call(String target, JSONObject param) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }

        // Without a callback the send time serves only as the message id and nothing is added to
        // callbackMap.
        long currTime = System.currentTimeMillis();
        EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallMsg(target, param, currTime));
    }

    @Override
    @Deprecated
    public void call(String target, JSONObject param, GBridgeCallback callback) {
        // Timeout 0 makes the entity fall back to maxTimeout in the sweep.
        call(target, param, callback, 0);
    }

    @Override
    @Deprecated
    public void call(String target, JSONObject param, GBridgeCallback callback, long timeout) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }

        // The send time in ms doubles as the callback id. A second call within the same
        // millisecond takes the next free id, so its own callback is stored too.
        long currTime = System.currentTimeMillis();
        // Locking the map makes the probe and put one step among concurrent callers, so two calls
        // cannot claim the same id; for example two calls at 5000 ms get ids 5000 and 5001.
        synchronized (callbackMap) {
            while (callbackMap.containsKey(currTime)) {
                currTime++;
            }
            CallEntity entity = new CallEntity();
            entity.setTimeout(timeout);
            // addTime is read again rather than reusing the possibly bumped id, so the timeout
            // counts real elapsed time.
            entity.setAddTime(System.currentTimeMillis());
            entity.setCallback(callback);
            entity.setCallName(target);
            // Stored before sending, so a reply that comes back immediately already finds its
            // entity.
            callbackMap.put(currTime, entity);
        }

        // The id is packed into the message; handleEngineCallback later looks the reply up by
        // getCallbackId().
        EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallMsg(target, param, currTime));
    }

    @Override
    public void listen(String target, GBridgeCallback callback) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }

        // Only the first callback for a target is kept; a repeat listen leaves it in place but
        // still sends another listen message.
        if (!eventMap.containsKey(target)) {
            eventMap.put(target, callback);
        }

        EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetListenMsg(target));
    }

    @Override
    public void unListen(String target) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }

        // The engine is told to stop before the local callback is removed.
        EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packUnListenMsg(target));
        if (eventMap.containsKey(target)) {
            eventMap.remove(target);
        }
    }


    @Override
    public void handleMsgFromEngine(String jsonMsg) {
        LogUtil.d("handleMsgFromEngine:" + jsonMsg);

        final JSONObject json;
        try {
            // Malformed JSON is logged and dropped; the caller gets no reply.
            json = new JSONObject(jsonMsg);
        } catch (JSONException e) {
            LogUtil.e("handleMsgFromEngine", e);
            return;
        }

        final BridgeMsg bridgeMsg = MsgPacker.unPacketMsg(json);
        // Source 2 marks a reply to a native call and source 1 a request from the engine; any
        // other source is ignored.
        if (bridgeMsg.getSource() == 2) {
            // callbacks are dispatched on the main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleEngineCallback(bridgeMsg);
                }
            });

        } else if (bridgeMsg.getSource() == 1) {
            // Engine requests run on the thread that called handleMsgFromEngine, unlike replies.
            handleEngineCall(bridgeMsg);
        }
    }

    private void handleEngineCallback(BridgeMsg bridgeMsg) {
        LogUtil.d("handleEngineCallback");
        //result
        if (bridgeMsg.getType() == 0) {
            // Only type 0 replies are handled; the id is the one assigned in call().
            long callbackId = bridgeMsg.getCallbackId();
            CallEntity entity = callbackMap.get(callbackId);
            if (null == entity) {
                LogUtil.d("CallEntity empty.");
                return;
            }

            GBridgeCallback callback = entity.getCallback();
            if (null == callback) {
                LogUtil.d("Callback empty.");
                return;
            }

            // A nonzero code means failure; code 0 delivers getData() to onSuccess.
            if (bridgeMsg.getCode() != 0) {
                callback.onFailed(bridgeMsg.getCode(), bridgeMsg.getFailMsg());
            } else {
                callback.onSuccess(bridgeMsg.getData());
            }

            // Removed after delivery so the sweep does not also report a timeout and a repeated
            // reply is ignored.
            callbackMap.remove(callbackId);
        }
    }

    private void handleEngineCall(final BridgeMsg bridgeMsg) {
        LogUtil.d("handleEngineCall");
        EngineUtil.prepareEngineMainHandler();
        final GBridgeContext context = new GBridgeContext(mCurrentTunnel, bridgeMsg);
        // Type 0 runs a registered method, 1 and 2 track which events the engine listens to, and 3
        // delivers an event result to the callback from listen(); other types are ignored.
        switch (bridgeMsg.getType()) {
            //call
            case 0:
                if (!methodMap.containsKey(bridgeMsg.getTarget())) {
                    // Code 100 reports an unregistered target back through the context.
                    context.callBackFailed(100, "method:[" + bridgeMsg.getTarget() + "] not support.");
                    return;
                }
                callNativeMethod(context);
                break;
            //listen
            case 1:
                // This lets sendEvent deliver the event, provided it is also registered locally.
                remoteEventList.add(bridgeMsg.getTarget());
                //feedback
                EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallbackMsg(bridgeMsg, (JSONObject) null));
                break;
            //unListen
            case 2:
                remoteEventList.remove(bridgeMsg.getTarget());
                break;
            //event.callback
            case 3:
                // Unlike replies to calls, listen callbacks are kept after firing and run on the
                // thread that called handleMsgFromEngine.
                GBridgeCallback callback = eventMap.get(bridgeMsg.getTarget());
                if (null != callback) {
                    if (bridgeMsg.getCode() != 0) {
                        callback.onFailed(bridgeMsg.getCode(), bridgeMsg.getFailMsg());
                    } else {
                        callback.onSuccess(bridgeMsg.getData());
                    }
                }
                break;
        }

    }

    /**
     * Returns a JSON string with code 0 on success, 100 for an unknown target, 101 for a method
     * not marked sync, and 102 for missing parameters; returns null when the input is not valid
     * JSON.
     */
    @Override
    public String handleMsgFromEngineSync(String jsonMsg) {
        LogUtil.d("handleMsgFromEngineSync:" + jsonMsg);
        JSONObject json = null;
        try {
            json = new JSONObject(jsonMsg);
        } catch (JSONException e) {
            LogUtil.e("handleMsgFromEngineSync", e);
            return null;
        }

        BridgeMsg bridgeMsg = MsgPacker.unPacketMsg(json);
        GBridgeContext context = new GBridgeContext(mCurrentTunnel, bridgeMsg);

        //call
        Object result = null;
        JSONObject retObj = new JSONObject();
        if (!methodMap.containsKey(bridgeMsg.getTarget())) {
            try {
                retObj.put("native_sdk_ver", 3);
                retObj.put("type", bridgeMsg.getType());
                // org.json removes a key put with a null value, so value is absent whenever result
                // is null, and failMsg is absent on success.
                retObj.put("value", result);
                retObj.put("code", 100);
                retObj.put("failMsg", "method:[" + bridgeMsg.getTarget() + "] not support.");
            } catch (JSONException e) {
                LogUtil.e("handleMsgFromEngineSync", e);
            }

            return retObj.toString();
        }

        MethodInfo methodInfo = methodMap.get(context.getBridgeMsg().getTarget());
        if (null != methodInfo) {
            // Only methods whose isSync() is true run here; others get code 101 without being
            // invoked.
            if (!methodInfo.isSync()) {
                try {
                    retObj.put("native_sdk_ver", 3);
                    retObj.put("type", bridgeMsg.getType());
                    retObj.put("value", result);
                    retObj.put("code", 101);
                    retObj.put("failMsg", "method:[" + context.getBridgeMsg().getTarget() + "] not support sync call.");
                } catch (JSONException e) {
                    LogUtil.e("handleMsgFromEngineSync", e);
                }
                return retObj.toString();
            }
        }
        // A parameter error is reported with code 102, as in the async and mix paths.
        String paramErr = null != methodInfo ? checkParam(context, methodInfo) : null;
        // An empty or null error string means all required parameters are present, or null
        // checking is off.
        boolean paramOk = TextUtils.isEmpty(paramErr);
        if (paramOk) {
            // Runs on the caller's thread even if the method is marked for threading, since the
            // result is returned directly.
            result = callNativeMethodSync(context);
        }

        try {
            retObj.put("native_sdk_ver", 3);
            retObj.put("type", bridgeMsg.getType());
            retObj.put("value", result);
            retObj.put("code", paramOk ? 0 : 102);
            retObj.put("failMsg", paramOk ? null : paramErr);
        } catch (JSONException e) {
            LogUtil.e("handleMsgFromEngineSync", e);
        }

        return retObj.toString();
    }


    @Override
    public boolean hasNativeAPI(String allName) {
        if (methodMap != null) {
            // allName is the key the method was registered under in methodMap.
            return methodMap.containsKey(allName);
        }
        return false;
    }

    @Override
    public String handleEngineMixCall(String jsonMsg) {
        LogUtil.d("handleEngineMixCall:" + jsonMsg);

        JSONObject json = null;
        try {
            json = new JSONObject(jsonMsg);
        } catch (JSONException e) {
            LogUtil.e("handleEngineMixCall", e);
            return null;
        }

        BridgeMsg bridgeMsg = MsgPacker.unPacketMsg(json);

        //make mix call, if source is engine
        if (bridgeMsg.getSource() == 1) {
            // Failures are reported to the engine through the context and the method returns null,
            // so a null return alone does not tell success from failure.
            GBridgeContext context = new GBridgeContext(mCurrentTunnel, bridgeMsg);
            //make mix call by source engine
            if (!methodMap.containsKey(bridgeMsg.getTarget())) {
                context.callBackFailed(100, "method:[" + bridgeMsg.getTarget() + "] not support.");
                return null;
            }

            if (null != context.getBridgeMsg()) {
                MethodInfo methodInfo = methodMap.get(context.getBridgeMsg().getTarget());

                // Unlike the sync path, isSync is not checked; only the mixCall flag decides, with
                // code 104 otherwise.
                if (!methodInfo.isMixCall()) {
                    context.callBackFailed(104, "method:[" + context.getBridgeMsg().getTarget() + "] not a mix call.");
                    return null;
                }

                //检查参数
                String paramErr = checkParam(context, methodInfo);
                if (TextUtils.isEmpty(paramErr)) {
                    // Runs on the caller's thread regardless of the threading flag.
                    Object result = MethodUtil.callMethod(methodInfo.getMethod(),
                            methodInfo.getObj(),
                            buildParamList(context, methodInfo));
                    // A null result returns null; any other result is sent back as its toString(),
                    // so an Integer 5 becomes "5".
                    if (null != result && !(result instanceof Void)) {
                        return result.toString();
                    }
                } else {
                    context.callBackFailed(102, paramErr);
                    return null;
                }
            }
        }

        // Reached for non-engine sources and for results that are null or Void.
        return null;
    }

    @Override
    public void sendLocalEvent(String eventName, Map<String, Object> param) {
        if (TextUtils.isEmpty(eventName)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }

        //if this is "tunnel_rn", if call sendEvent only call this to rn-end, should not add into localEventList
        //cause it's not a local event
        if (localEventList.contains(eventName)
                || GBridgeTunnel.TUNNEL_RN.equals(mCurrentTunnel)) {
            // Unlike sendEvent, the engine need not have listened first; local registration is
            // enough.
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetEventMsg(eventName, param));
        }
    }

    /**
     * False both for unknown names and for methods registered as async.
     */
    @Override
    public boolean isSyncMethod(String methodName) {
        boolean hasApi = hasNativeAPI(methodName);

        if (!hasApi) {
            return false;
        }

        MethodInfo method = methodMap.get(methodName);
        if (method == null) {
            return false;
        }

        return method.isSync();
    }

    @Override
    public boolean isContainsCallBack(String methodName) {
        boolean hasApi = hasNativeAPI(methodName);

        if (!hasApi) {
            return false;
        }

        MethodInfo method = methodMap.get(methodName);
        if (method == null) {
            return false;
        }

        boolean containCallback = false;

        // A method counts as having a callback when any parameter is declared as GBridgeContext,
        // the object through which it replies.
        for (ParamInfo paramInfo : method.getParams()) {
            if (paramInfo != null) {
                if (GBridgeContext.class.getSimpleName().equals(paramInfo.getSimpleType())) {
                    containCallback = true;
                    break;
                }
            }
        }

        return containCallback;
    }

    private void callNativeMethod(GBridgeContext context) {
        if (null != context.getBridgeMsg()) {
            final MethodInfo methodInfo = methodMap.get(context.getBridgeMsg().getTarget());
            // Sync methods are refused here with code 103; handleMsgFromEngineSync runs them
            // instead.
            if (methodInfo.isSync()) {
                context.callBackFailed(103, "method:[" + context.getBridgeMsg().getTarget() + "] not support asynchronous call.");
                return;
            }

            //检查参数
            String paramErr = checkParam(context, methodInfo);
            if (TextUtils.isEmpty(paramErr)) {

                // Threaded methods run on ThreadPool so the delivering thread returns at once; in
                // both branches the return value is discarded and any reply goes through the
                // GBridgeContext.
                if (methodInfo.isThreading()) {
                    ThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            MethodUtil.callMethod(methodInfo.getMethod(),
                                    methodInfo.getObj(),
                                    buildParamList(context, methodInfo));
                        }
                    });
                } else {
                    MethodUtil.callMethod(methodInfo.getMethod(),
                            methodInfo.getObj(),
                            buildParamList(context, methodInfo));
                }
            } else {
                // Code 102 carries the checkParam text, such as "lack params:[String:name]".
                context.callBackFailed(102, paramErr);
            }

        }
    }

    /**
     * Parameters are checked again here; a failed check returns null.
     */
    private Object callNativeMethodSync(GBridgeContext context) {
        Object result = null;
        if (null != context.getBridgeMsg()) {
            MethodInfo methodInfo = methodMap.get(context.getBridgeMsg().getTarget());

            //检查参数
            String paramErr = checkParam(context, methodInfo);
            if (TextUtils.isEmpty(paramErr)) {
                result = MethodUtil.callMethod(methodInfo.getMethod(),
                        methodInfo.getObj(),
                        buildParamList(context, methodInfo));
            }
        }

        return result;
    }

    /**
     * Builds arguments in declared order: a GBridgeContext parameter gets the call's context,
     * others are read from the message params by name.
     */
    private List<Object> buildParamList(GBridgeContext bigContext, MethodInfo methodInfo) {
        List<Object> objectList = new ArrayList<>();
        for (ParamInfo paramInfo : methodInfo.getParams()) {
            if (paramInfo.getSimpleType().equals(GBridgeContext.class.getSimpleName())) {
                objectList.add(bigContext);
                continue;
            }

            // When the message has no params object, every non-context parameter is skipped, so
            // the list is shorter than the method's parameter list; with null checking on,
            // checkParam stops this case earlier.
            if (null != bigContext.getBridgeMsg().getParam()) {
                Object obj = bigContext.getBridgeMsg().getParam().opt(paramInfo.getName());
                //missing optional params get a default value
                if (null == obj && paramInfo.isOptional()) {
                    // Only optional parameters get a default; an absent required one (possible
                    // when null checking is off) stays null.
                    obj = getDefaultValue(paramInfo.getSimpleType());
                }

                // Example: an explicit JSON null reads back as JSONObject.NULL, whose text "null"
                // makes convertParam return null.
                obj = convertParam(paramInfo.getSimpleType(), paramInfo.getType(), obj);

                objectList.add(obj);
            } else {
                continue;
            }
        }
        return objectList;
    }

    /**
     * Example: an optional int or double gets Integer 0, a boolean false, a String the empty
     * string, and any other type null.
     */
    private Object getDefaultValue(String simpleType) {
        if (NUMBER_TYPE.contains(simpleType)) {
            return 0;
        }

        if (BOOLEAN_TYPE.contains(simpleType)) {
            return false;
        }

        if (STRING_TYPE.contains(simpleType)) {
            return "";
        }

        return null;
    }

    private Object convertParam(String simpleType, String property, Object obj) {

        // Both Java null and any value whose text is "null" in any letter case, including the
        // string "NULL", become null.
        if (obj == null || "null".equalsIgnoreCase(obj.toString())) {
            return null;
        }

        // Only "List" and "Map" declarations are converted, and only from JSONArray and JSONObject
        // respectively; other values pass through unchanged.
        if ("List".equals(simpleType)) {

            if (obj instanceof JSONArray){
                obj = TypeUtil.convertToList(obj);
            }
        } else if ("Map".equals(simpleType)) {
            if (obj instanceof JSONObject){
                obj = TypeUtil.convertToMap(obj);
            }
        }

        return obj;
    }

    private String checkParam(GBridgeContext context, MethodInfo info) {
        //check null closed
        if (!mCheckParamNull) {
            return null;
        }

        JSONObject param = context.getBridgeMsg().getParam();
        StringBuilder errBuilder = null;

        for (ParamInfo paramInfo : info.getParams()) {
            // The context parameter is supplied by the bridge, so it is never required in the
            // message.
            if (paramInfo.getSimpleType().equals(GBridgeContext.class.getSimpleName())) {
                continue;
            } else {
                // A missing params object yields a single "lack all params." message however many
                // parameters are expected.
                if (param == null) {
                    if (errBuilder == null) {
                        errBuilder = new StringBuilder("lack all params.");
                    }
                    continue;
                }

                // Example: for parameters (String name, optional int age) and params {"age":3},
                // name is required and absent, giving "lack params:[String:name]"; age alone being
                // absent would give no error.
                if (!param.has(paramInfo.getName())
                        && !paramInfo.isOptional()) {
                    if (errBuilder == null) {
                        errBuilder = new StringBuilder("lack params:");
                    }

                    errBuilder.append("[").append(paramInfo.getSimpleType()).append(":").append(paramInfo.getName()).append("]");
                }

            }
        }


        // Null means no problem was found; callers test it with TextUtils.isEmpty.
        if (errBuilder != null) {
            return errBuilder.toString();
        } else {
            return null;
        }

    }
}
