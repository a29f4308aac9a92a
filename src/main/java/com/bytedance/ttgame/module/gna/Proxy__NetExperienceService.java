/*
 * Wraps one NetExperienceService instance behind the INetExperienceService interface so that each
 * interface call is bracketed by that instance's moduleApiMonitor. onProxyApiEnter runs before the
 * delegated call and onProxyApiExit runs after it. Both hooks get the same six descriptor
 * arguments: the fixed "gna:impl:DEFAULT" tag, the interface name, the implementation class name,
 * the method name, the parameter type names and the return type name. Arguments and results pass
 * through unchanged. The wrapped instance is made once in the constructor and shared by every call
 * on this wrapper.
 */
package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;

import java.util.List;

public class Proxy__NetExperienceService implements INetExperienceService {
  /**
   * Set once in the constructor and never reassigned. Its moduleApiMonitor field is read on every
   * call, so a null monitor there would make each method throw NullPointerException before
   * delegating.
   */
  private NetExperienceService proxy;

  public Proxy__NetExperienceService() {
    proxy = new NetExperienceService();
  }

  /**
   * Hands out the bare implementation, so calls made on the returned object skip both monitor
   * hooks.
   */
  public INetExperienceService getProxy() {
    return this.proxy;
  }

  public INetDiagnosisRequest createRequest(int type, String domain, int num, int sportRandom,
      int gslb_pingUse, INetDiagnosisCallback callback) {
    // All four createRequest overloads share one method name, so the String[] of parameter type
    // names is the only part of the descriptor that tells them apart. It must be listed
    // identically in the enter and exit calls and match this signature in declaration order.
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "createRequest", new String[]{"int","java.lang.String","int","int","int","com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
    // If the delegate throws, the exception propagates and the onProxyApiExit call below is never
    // reached, so the monitor then holds an entry with no matching exit.
    INetDiagnosisRequest _r = proxy.createRequest(type, domain, num, sportRandom, gslb_pingUse, callback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "createRequest", new String[]{"int","java.lang.String","int","int","int","com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
    return _r;
  }

  public INetDiagnosisRequest createRequest(int type, String domain, int num, int sportRandom,
      INetDiagnosisCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "createRequest", new String[]{"int","java.lang.String","int","int","com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
    INetDiagnosisRequest _r = proxy.createRequest(type, domain, num, sportRandom, callback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "createRequest", new String[]{"int","java.lang.String","int","int","com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
    return _r;
  }

  /**
   * Differs from the previous overload only in taking a raw List of domains instead of a String.
   * Its descriptor names java.util.List in the second slot, which is how a monitor matching on
   * type names separates the two.
   */
  public INetDiagnosisRequest createRequest(int type, List domain, int num, int sportRandom,
      INetDiagnosisCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "createRequest", new String[]{"int","java.util.List","int","int","com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
    INetDiagnosisRequest _r = proxy.createRequest(type, domain, num, sportRandom, callback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "createRequest", new String[]{"int","java.util.List","int","int","com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
    return _r;
  }

  public INetDiagnosisRequest createRequest(RequestParams params, INetDiagnosisCallback callback) {
    // Nested types are written in binary form with '$', as in INetExperienceService$RequestParams,
    // matching Class.getName rather than the source spelling.
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "createRequest", new String[]{"com.bytedance.ttgame.module.gna.api.INetExperienceService$RequestParams","com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
    INetDiagnosisRequest _r = proxy.createRequest(params, callback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "createRequest", new String[]{"com.bytedance.ttgame.module.gna.api.INetExperienceService$RequestParams","com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
    return _r;
  }

  /**
   * Void methods report "void" as the return type name and have no result to hold between the two
   * hooks.
   */
  public void reportUserLog(String logMsg) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "reportUserLog", new String[]{"java.lang.String"}, "void");
    proxy.reportUserLog(logMsg);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetExperienceService", "com.bytedance.ttgame.module.gna.NetExperienceService", "reportUserLog", new String[]{"java.lang.String"}, "void");
  }
}
