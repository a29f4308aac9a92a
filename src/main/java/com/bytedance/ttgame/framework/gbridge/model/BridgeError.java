package com.bytedance.ttgame.framework.gbridge.model;

/**
 * 方法调用错误返回
 */
public class BridgeError {

  /**
   * 不支持同步调用
   */
  public static final int ERROR_NOT_SUPPORT_SYNC = 101;

  /**
   * 缺少参数
   */
  public static final int ERROR_LACK_PARAM = 102;

  /**
   * 不支持异步调用
   */
  public static final int ERROR_NOT_SUPPORT_ASYN = 103;

  /**
   * 不允许调用该类型API
   */
  public static final int ERROR_NOT_MIX_CALL_API = 104;

  /**
   * tunnel name没有注册
   */
  public static final int ERROR_NOT_REGISTER_ENGINE_TUNNEL = 105;

  /**
   * 不支持的API
   */
  public static final int ERROR_UNSUPPORT = 100;

}
