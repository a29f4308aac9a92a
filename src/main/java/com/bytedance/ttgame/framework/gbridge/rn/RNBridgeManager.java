/*
 * Links a caller that works with method names and maps to a GBridge tunnel named tunnel_rn,
 * turning maps into JSON message strings and replies back into maps. init must run first: it
 * creates the bridge, hooks its engine calls to handleEngineCall and creates the callback map.
 * Before that, handleMethodCall only logs and returns. Sync calls are answered at once from the
 * returned string. Async calls that take a callback are stored by id and answered when
 * handleEngineCall gets the reply, which also forwards native events.
 */
package com.bytedance.ttgame.framework.gbridge.rn;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.GBridge;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.model.BridgeMsg;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;
import com.bytedance.ttgame.framework.gbridge.utils.TypeUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class RNBridgeManager {

  /**
   * Pending callbacks by callback id, filled by constructGBridgeMsg and emptied entry by entry in
   * handleEngineCall; the map is null until init runs.
   */
  private static Map<Long, IResultCallback> sCallbackMap;
  /**
   * Seeded with the current time, so the first id is that time plus 1, and incrementAndGet keeps
   * ids distinct across threads.
   */
  private static final AtomicLong sCallbackIdSeed = new AtomicLong(System.currentTimeMillis());

  private static final String TUNNEL_NAME = "tunnel_rn";
  private static final String COMMON_RN_RETURN_KEY = "ReturnData";
  private static GBridge sInstance;

  public static void init(IRNEventHandler eventHandler) {
    // Only the first call has an effect; a later call with another event handler is ignored,
    // because the lambda keeps the first handler.
    if(sInstance == null){
      sInstance = GBridge.getInstance(TUNNEL_NAME);
      sInstance.setEngineCall(msg -> handleEngineCall(msg, eventHandler));
      sCallbackMap = new ConcurrentHashMap<>();
    }
  }

  public static void registerModule(IBridgeModule module) {
    GBridgeManager.registerModule(module);
  }

  public static void handleMethodCall(String methodName, Map params,
                                      IResultCallback resultCallback) {
    if(sInstance == null) {
      LogUtil.i("should init first!!!");
      return;
    }
    // An unknown method fails with the map {-1: "method does not exist"}; resultCallback must be
    // non-null here and below.
    if(!sInstance.hasNativeAPI(methodName)){
      HashMap resultMap = new HashMap();
      resultMap.put(RNBridgeConstant.ERROR_METHOD_NO_EXIST.first,RNBridgeConstant.ERROR_METHOD_NO_EXIST.second);
      resultCallback.onFailed(resultMap);
      return;
    }

    boolean isSync = sInstance.isSyncMethod(methodName);
    boolean hasCallback = sInstance.isContainsCallBack(methodName);
    // The message is built before dispatch, and building it registers the callback, so the entry
    // already exists when any reply is handled.
    String castMsg = constructGBridgeMsg(methodName, params, hasCallback, resultCallback);
    if(isSync){
      String result = sInstance.handleMsgFromEngineSync(castMsg);
      LogUtil.i("handleMethodCall sync result: " + result);
      // A null or empty result fails with an empty map.
      if(TextUtils.isEmpty(result)){
        resultCallback.onFailed(new HashMap());
        return ;
      }

      try{
        JSONObject resultJson = new JSONObject(result);
        // A missing code reads as 0 and counts as success; for example, {"code":102,"failMsg":"x"}
        // gives onFailed({102:"x"}).
        int errorCode = resultJson.optInt("code");
        if(errorCode != 0){
          HashMap resultMap = new HashMap();
          resultMap.put(errorCode, resultJson.optString("failMsg"));
          resultCallback.onFailed(resultMap);
          return;
        }

        Object object = resultJson.opt("value");
        LogUtil.i("handleMethodCall, return value: " + object);
        if(object != null){
          LogUtil.i("handleMethodCall, return value type: " + object.getClass());
        }
        // A value whose text TypeUtil judges to be JSON becomes a map; anything else, including a
        // missing value, is wrapped, so 5 gives {"ReturnData":5}.
        if(object != null && TypeUtil.isJsonType(object.toString())){
          resultCallback.onSuccess(TypeUtil.convertToMapFromJson(object));
        }else{
          HashMap resultMap = new HashMap();
          resultMap.put(COMMON_RN_RETURN_KEY, object);
          resultCallback.onSuccess(resultMap);
        }

        return;
      }catch (Exception e){
        LogUtil.e("parse sync result exception, method:" + methodName, e);
        e.printStackTrace();
      }
      resultCallback.onFailed(new HashMap());
    }else{
      sInstance.handleMsgFromEngine(castMsg);
      // with a callback, the result arrives later through handleEngineCall
      if(!hasCallback){
        // Success is reported at once with an empty map, without waiting for any outcome.
        resultCallback.onSuccess(new HashMap());
      }
    }
  }

  /**
   * Messages of type 3 from SOURCE_NATIVE are events and are passed on as (target, data map); all
   * others are replies matched by callback_id. A missing id reads as 0, which no time-seeded id
   * matches, so that reply is only logged.
   */
  private static void handleEngineCall(String msg, IRNEventHandler eventHandler) {
    try {
      JSONObject resultJson = new JSONObject(msg);
      int type = resultJson.optInt("type");
      int source = resultJson.optInt("source");
      if(type == 3 && source == BridgeMsg.SOURCE_NATIVE){
        if(eventHandler != null){
          eventHandler.sendMessage(resultJson.optString("target"),
                  TypeUtil.convertToMapFromJson(resultJson.optJSONObject("data")));
        }else{
          LogUtil.i("handleEngineCall, should set eventHandler!!!");
        }
      }else{
        long callBackId = resultJson.optLong("callback_id");
        IResultCallback callback = sCallbackMap.get(callBackId);
        if(callback == null){
          LogUtil.i("handleEngineCall, callback is null, detail: " + resultJson);
          return ;
        }

        int code = resultJson.optInt("code");
        // Code 0 calls onSuccess with the data map, and any other code calls onFailed with {code:
        // failMsg}.
        if(code == 0){
          callback.onSuccess(TypeUtil.convertToMapFromJson(resultJson.optJSONObject("data")));
        }else{
          HashMap resultMap = new HashMap();
          resultMap.put(code,  resultJson.optString("failMsg"));
          callback.onFailed(resultMap);
        }
        // The entry is removed after one reply, so a second reply with the same id finds no
        // callback.
        sCallbackMap.remove(callBackId);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      LogUtil.e("handleEngineCall exception, msg: " + msg, e);
    }
  }

  /**
   * Builds a call message; for example, ("login", {a:1}, no callback) gives
   * {"msg_id":now,"source":1,"type":0,"target":"login","param":{"a":1}}. On a JSON error it
   * returns whatever was put so far.
   */
  private static String constructGBridgeMsg(String methodName, Map params, boolean hasCallback, IResultCallback callback) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("msg_id", System.currentTimeMillis());
      jsonObject.put("source", 1);
      jsonObject.put("type",0);
      jsonObject.put("target", methodName);
      if(hasCallback){
        // Each call with a callback takes its own id from a counter, so no entry replaces another.
        long callbackId = sCallbackIdSeed.incrementAndGet();
        sCallbackMap.put(callbackId, callback);
        jsonObject.put("callback_id", callbackId);
      }
      if(params != null && !params.isEmpty()){
        jsonObject.put("param", new JSONObject(params));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      LogUtil.e("constructGBridgeMsg exception, method: " + methodName, e);
    }
    return jsonObject.toString();
  }

  /**
   * Loads the class by name and calls its public (String) constructor with the tunnel name. An
   * empty name gives null, and any failure (no class, no such constructor, wrong type) is logged
   * and also gives null.
   */
  public static IBridgeModule getBridgeInstance(String className) {
    if (TextUtils.isEmpty(className)) {
      return null;
    }
    IBridgeModule bridgeInstance = null;
    try{
      Class clazz = Class.forName(className);
      Constructor constructor = clazz.getConstructor(String.class);
      bridgeInstance = (IBridgeModule)constructor.newInstance(TUNNEL_NAME);
    }catch (Exception e){
      e.printStackTrace();
      SdkLog.e("getBridgeInstance", e.getMessage());
    }
    return bridgeInstance;
  }

  /**
   * Works the same way, but needs a public (String, IApplicationProvider) constructor and passes
   * the provider through.
   */
  public static IBridgeModule getBridgeInstance(String className, IApplicationProvider applicationProvider){
    if (TextUtils.isEmpty(className)) {
      return null;
    }
    IBridgeModule bridgeInstance = null;
    try{
      Class clazz = Class.forName(className);
      Constructor constructor = clazz.getConstructor(String.class, IApplicationProvider.class);
      bridgeInstance = (IBridgeModule)constructor.newInstance(TUNNEL_NAME, applicationProvider);
    }catch (Exception e){
      e.printStackTrace();
      SdkLog.e("getBridgeInstance", e.getMessage());
    }
    return bridgeInstance;
  }
}
