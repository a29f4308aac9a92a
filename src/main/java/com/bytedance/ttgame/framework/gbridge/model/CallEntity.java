/*
 * Plain holder for one entry of a call queue: the call name, the time it was added, the callback
 * to notify and a timeout, each stored exactly as given with no logic of its own.
 */
package com.bytedance.ttgame.framework.gbridge.model;

import com.bytedance.ttgame.framework.gbridge.GBridgeCallback;

/**
 * @brief 方法调用队列中的一项
 */
public class CallEntity {

  private String callName;

  private long addTime;

  private GBridgeCallback callback;

  private long timeout;

  public String getCallName() {
    return callName;
  }

  public void setCallName(String callName) {
    this.callName = callName;
  }

  public long getAddTime() {
    return addTime;
  }

  public void setAddTime(long addTime) {
    this.addTime = addTime;
  }

  public GBridgeCallback getCallback() {
    return callback;
  }

  public void setCallback(GBridgeCallback callback) {
    this.callback = callback;
  }


  public long getTimeout() {
    return timeout;
  }

  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }
}
