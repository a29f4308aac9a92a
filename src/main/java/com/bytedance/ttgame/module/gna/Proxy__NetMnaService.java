/*
 * Applies the same monitoring wrapper to NetMnaService. Each INetMnaService method calls the
 * implementation's moduleApiMonitor.onProxyApiEnter, delegates to the single NetMnaService made in
 * the constructor, then calls onProxyApiExit with identical descriptor arguments before returning
 * the delegate's result.
 */
package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.module.gna.api.INetMnaService;

import java.util.List;

public class Proxy__NetMnaService implements INetMnaService {
  private NetMnaService proxy;

  public Proxy__NetMnaService() {
    proxy = new NetMnaService();
  }

  /**
   * Exposes the unwrapped instance, so calls made through it are not reported to the monitor.
   */
  public INetMnaService getProxy() {
    return this.proxy;
  }

  public boolean isEnabled() {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMnaService", "com.bytedance.ttgame.module.gna.NetMnaService", "isEnabled", new String[]{}, "boolean");
    // The result is held in a local so the exit hook can run after the call but before the value
    // is returned.
    boolean _r = proxy.isEnabled();
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMnaService", "com.bytedance.ttgame.module.gna.NetMnaService", "isEnabled", new String[]{}, "boolean");
    return _r;
  }

  public void start(int clientType, String gameUe, List excludeUes, long delayMs, int callLimit,
      String accelIp, INetMnaCallback callback) {
    // Parameterless methods such as isEnabled pass an empty String[]. Here seven names are listed
    // in declaration order, with delayMs recorded as "long" and the callback by its binary nested
    // name.
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMnaService", "com.bytedance.ttgame.module.gna.NetMnaService", "start", new String[]{"int","java.lang.String","java.util.List","long","int","java.lang.String","com.bytedance.ttgame.module.gna.api.INetMnaService$INetMnaCallback"}, "void");
    proxy.start(clientType, gameUe, excludeUes, delayMs, callLimit, accelIp, callback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMnaService", "com.bytedance.ttgame.module.gna.NetMnaService", "start", new String[]{"int","java.lang.String","java.util.List","long","int","java.lang.String","com.bytedance.ttgame.module.gna.api.INetMnaService$INetMnaCallback"}, "void");
  }

  public void stop(INetMnaCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMnaService", "com.bytedance.ttgame.module.gna.NetMnaService", "stop", new String[]{"com.bytedance.ttgame.module.gna.api.INetMnaService$INetMnaCallback"}, "void");
    proxy.stop(callback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMnaService", "com.bytedance.ttgame.module.gna.NetMnaService", "stop", new String[]{"com.bytedance.ttgame.module.gna.api.INetMnaService$INetMnaCallback"}, "void");
  }
}
