/*
 * Mutable holder for one bridge message, plus the int codes and JSON key names that bridge
 * messages use. RNBridgeManager reads and writes its JSON with keys of the same text as MSG_ID,
 * MSG_TARGET, MSG_PARAM, MSG_TYPE, CALLBACK_ID, MSG_DATA, MSG_VALUE, MSG_CODE and MSG_FAIL_MSG. It
 * sends type 0 (TYPE_CALL) with source 1 (SOURCE_ENGINE), and it treats type 3 with SOURCE_NATIVE
 * as a pushed event. No field is checked or converted when it is set.
 */
package com.bytedance.ttgame.framework.gbridge.model;

import org.json.JSONObject;

public class BridgeMsg {




  /**
   * 消息类型，方法调用
   */
  public static final int TYPE_CALL = 0;


  /**
   * 消息类型，事件监听
   */
  public static final int TYPE_LISTEN = 1;


  /**
   * 消息类型, 取消事件监听
   */
  public static final int TYPE_UNLISTEN = 2;


  /**
   * 事件发送消息，注意与type区别
   */
  public static final int TYPE_EVENT = 3;


  /**
   * Value 1 is the source that RNBridgeManager puts on every call message it builds.
   */
  public static final int SOURCE_ENGINE = 1;

  /**
   * handleEngineCall treats a message as an event only when its source equals this value and its
   * type is 3.
   */
  public static final int SOURCE_NATIVE = 2;

  public static final String MSG_ID = "msg_id";

  public static final String MSG_TARGET = "target";

  public static final String MSG_PARAM = "param";

  public static final String MSG_TYPE = "type";

  public static final String CALLBACK_ID = "callback_id";

  public static final String MSG_DATA = "data";

  public static final String MSG_VALUE = "value";

  private long msgId;

  private int type;

  /**
   * This field stays 0 until it is set, and RNBridgeManager only writes a callback id when the
   * called method takes a callback.
   */
  private long callbackId;

  private String target;

  private int source;

  private JSONObject data;

  private JSONObject param;

  /**
   * RNBridgeManager reads 0 as success and treats any other value as a failure code paired with
   * failMsg.
   */
  private int code;

  private String failMsg;

  public static final String MSG_CODE = "code";

  public static final String MSG_FAIL_MSG = "failMsg";

  public static final String MSG_UNITY_SDK_VER = "unity_sdk_ver";

  public static final String MSG_NATIVE_SDK_VER = "native_sdk_ver";

  private int unitySdkVer;

  private int nativeSdkVer;


  public long getMsgId() {
    return msgId;
  }

  public void setMsgId(long msgId) {
    this.msgId = msgId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public long getCallbackId() {
    return callbackId;
  }

  public void setCallbackId(long callbackId) {
    this.callbackId = callbackId;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public JSONObject getData() {
    return data;
  }

  public void setData(JSONObject data) {
    this.data = data;
  }

  public JSONObject getParam() {
    return param;
  }

  public void setParam(JSONObject param) {
    this.param = param;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getFailMsg() {
    return failMsg;
  }

  public void setFailMsg(String failMsg) {
    this.failMsg = failMsg;
  }

  public int getSource() {
    return source;
  }

  public void setSource(int source) {
    this.source = source;
  }

  public int getUnitySdkVer() {
    return unitySdkVer;
  }

  public void setUnitySdkVer(int unitySdkVer) {
    this.unitySdkVer = unitySdkVer;
  }

  public int getNativeSdkVer() {
    return nativeSdkVer;
  }

  public void setNativeSdkVer(int nativeSdkVer) {
    this.nativeSdkVer = nativeSdkVer;
  }


  /**
   * Prints every field, with data and param as their JSON text, so large payloads produce long log
   * lines.
   */
  @Override
  public String toString() {
    return "BridgeMsg{" +
        "msgId=" + msgId +
        ", type=" + type +
        ", callbackId=" + callbackId +
        ", target='" + target + '\'' +
        ", source=" + source +
        ", data=" + data +
        ", param=" + param +
        ", code=" + code +
        ", failMsg='" + failMsg + '\'' +
        ", unitySdkVer=" + unitySdkVer +
        ", nativeSdkVer=" + nativeSdkVer +
        '}';
  }
}
