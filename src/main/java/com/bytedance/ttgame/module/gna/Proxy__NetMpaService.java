/*
 * Wraps a NetMpaService in the INetMpaService interface, bracketing each delegated call with the
 * implementation's moduleApiMonitor enter and exit hooks and passing arguments through unchanged.
 * The one NetMpaService instance made in the constructor serves every call, so any state the
 * implementation keeps between calls is shared across them. The wrapper imposes no call order of
 * its own. Any ordering between initMpaService, registerCallbacks, setAccAddress, start and stop
 * is left to the implementation.
 */
package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.module.gna.api.INetMpaService;

import java.util.List;

public class Proxy__NetMpaService implements INetMpaService {
  /**
   * Created once and never reassigned. The monitor reached through this field is used by every
   * method here, so it must be non-null before any interface call.
   */
  private NetMpaService proxy;

  public Proxy__NetMpaService() {
    proxy = new NetMpaService();
  }

  /**
   * Returns the implementation itself, so anything called on it bypasses the enter and exit hooks.
   */
  public INetMpaService getProxy() {
    return this.proxy;
  }

  public void enableWiseMultiPath(boolean enable) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "enableWiseMultiPath", new String[]{"boolean"}, "void");
    proxy.enableWiseMultiPath(enable);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "enableWiseMultiPath", new String[]{"boolean"}, "void");
  }

  public void initMpaService() {
    // This parameterless overload carries an empty type array in its descriptor, which is what
    // distinguishes it from initMpaService(INetMpaCallback) for the monitor.
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "initMpaService", new String[]{}, "void");
    proxy.initMpaService();
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "initMpaService", new String[]{}, "void");
  }

  public void initMpaService(INetMpaCallback tokenCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "initMpaService", new String[]{"com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaCallback"}, "void");
    proxy.initMpaService(tokenCallback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "initMpaService", new String[]{"com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaCallback"}, "void");
  }

  public void registerCallbacks(INetMpaCallback startCallback,
      INetMpaSetAddrCallback setAddrCallback, INetMpaCallback stopCallback) {
    // The three callbacks are forwarded in the same positional order. The descriptor lists
    // INetMpaCallback twice, so the monitor sees the types but cannot tell the start slot from the
    // stop slot by name alone.
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "registerCallbacks", new String[]{"com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaCallback","com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaSetAddrCallback","com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaCallback"}, "void");
    proxy.registerCallbacks(startCallback, setAddrCallback, stopCallback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "registerCallbacks", new String[]{"com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaCallback","com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaSetAddrCallback","com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaCallback"}, "void");
  }

  public void reportUserLog(String logMsg) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "reportUserLog", new String[]{"java.lang.String"}, "void");
    proxy.reportUserLog(logMsg);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "reportUserLog", new String[]{"java.lang.String"}, "void");
  }

  public void setAccAddress(List addressList, String token,
      INetMpaSetAddrCallback ipv6AddressReportOnce) {
    // The two setAccAddress overloads share a name and their first two parameter types. Only the
    // third type name tells them apart in the descriptor: INetMpaService$INetMpaSetAddrCallback
    // here and boolean below.
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "setAccAddress", new String[]{"java.util.List","java.lang.String","com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaSetAddrCallback"}, "void");
    proxy.setAccAddress(addressList, token, ipv6AddressReportOnce);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "setAccAddress", new String[]{"java.util.List","java.lang.String","com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaSetAddrCallback"}, "void");
  }

  public void setAccAddress(List addressList, String token, boolean calcDelay) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "setAccAddress", new String[]{"java.util.List","java.lang.String","boolean"}, "void");
    // An exception from the delegate leaves the exit hook unreached, so a monitor pairing enter
    // with exit sees an unmatched entry.
    proxy.setAccAddress(addressList, token, calcDelay);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "setAccAddress", new String[]{"java.util.List","java.lang.String","boolean"}, "void");
  }

  public void start(String encryptData) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "start", new String[]{"java.lang.String"}, "void");
    // The string is forwarded as given; the wrapper neither inspects nor checks it, so a null or
    // empty value reaches the implementation unchanged.
    proxy.start(encryptData);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "start", new String[]{"java.lang.String"}, "void");
  }

  public void stop(String stopParam) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "stop", new String[]{"java.lang.String"}, "void");
    // stop(String) and stop(String, INetMpaCallback) are told apart in the descriptor only by the
    // length of the parameter type array, one name versus two.
    proxy.stop(stopParam);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "stop", new String[]{"java.lang.String"}, "void");
  }

  public void stop(String stopParam, INetMpaCallback netMpaCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "stop", new String[]{"java.lang.String","com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaCallback"}, "void");
    // The callback is passed straight through; whether and when it fires is decided by the
    // implementation, not by this wrapper, which returns as soon as the exit hook completes.
    proxy.stop(stopParam, netMpaCallback);
    proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.INetMpaService", "com.bytedance.ttgame.module.gna.NetMpaService", "stop", new String[]{"java.lang.String","com.bytedance.ttgame.module.gna.api.INetMpaService$INetMpaCallback"}, "void");
  }
}
