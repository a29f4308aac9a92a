/*
 * Wraps one GameSdkConfigService behind the IGameSdkConfigService interface and reports every
 * interface call to that instance's moduleApiMonitor. Each overridden method runs the same three
 * steps. First it calls onProxyApiEnter with the fixed tag "core:impl:DEFAULT", the interface
 * name, the implementation class name, the method name, an array of parameter type names and the
 * return type name. Then it makes the same-named call on the wrapped instance, and finally it
 * calls onProxyApiExit with identical arguments. The wrapper holds no state besides that instance,
 * so every value read or written lives there, and exit is reported only when the delegated call
 * returns normally.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import android.content.Context;

import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

public class Proxy__GameSdkConfigService implements com.bytedance.ttgame.main.internal.IGameSdkConfigService {
  /**
   * Built once per wrapper when the field is initialised, so constructing this class also
   * constructs its delegate. Every method below reads moduleApiMonitor from this same object, and
   * nothing reassigns the field.
   */
  private com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService proxy = new com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService();

  /**
   * The result is kept in a local so the exit report can be sent after the delegate answers but
   * before the value is returned. The empty String[] marks a method with no parameters, and
   * "boolean" names the return type.
   */
  @Override
  public boolean getsIsVerify() {
    // Entry is reported before the delegate is touched. A call such as getsIsVerify() therefore
    // yields enter, then the delegate's work, then exit, always in that order on the calling
    // thread.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", new String[]{}, "boolean");
    boolean isVerify = proxy.getsIsVerify();
    // Exit repeats the exact six arguments of the entry call, so a monitor can pair the two
    // reports by matching them. Only type names travel, never the value being returned.
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", new String[]{}, "boolean");
    return isVerify;
  }

  /**
   * Same pattern for a primitive long result. The type passed is the keyword "long" rather than a
   * boxed class name, matching the declared signature.
   */
  @Override
  public long getFirstLoginShowTime() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", new String[]{}, "long");
    long firstLoginShowTime = proxy.getFirstLoginShowTime();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", new String[]{}, "long");
    return firstLoginShowTime;
  }

  /**
   * The parameter list {"long"} mirrors the single argument, and the value reaches the delegate
   * unchanged. Any range check on the time belongs to the delegate, not to this wrapper.
   */
  @Override
  public void setFirstLoginShowTime(long firstLoginShowTime) {
    // Only the parameter's type name is reported, not its value. A call with 1000 and a call with
    // 0 produce identical enter and exit reports.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", new String[]{"long"}, "void");
    proxy.setFirstLoginShowTime(firstLoginShowTime);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", new String[]{"long"}, "void");

  }

  /**
   * This wrapper keeps no copy of the flag, so whatever getsIsVerify later reports comes from the
   * delegate alone.
   */
  @Override
  public void setsIsVerify(boolean isVerify) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", new String[]{"boolean"}, "void");
    proxy.setsIsVerify(isVerify);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", new String[]{"boolean"}, "void");

  }

  /**
   * Reference types are reported by fully qualified name, here "java.lang.String". The string is
   * handed back exactly as the delegate returned it, null included.
   */
  @Override
  public String getServerId() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", new String[]{}, "java.lang.String");
    String serverId = proxy.getServerId();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", new String[]{}, "java.lang.String");
    return serverId;
  }

  public IGameSdkConfigService getProxy() {
    return proxy;
  }

  /**
   * Forwarded with no arguments and reported with return type "void". Since the wrapper stores
   * nothing itself, there is nothing here to reset alongside the delegate.
   */
  @Override
  public void resetUserInfo() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", new String[]{}, "void");
    proxy.resetUserInfo();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", new String[]{}, "void");

  }

  /**
   * Returns the delegate's value through the usual enter, call, exit sequence. The local name only
   * mirrors the getter.
   */
  @Override
  public String getLoginEventSeq() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginEventSeq", new String[]{}, "java.lang.String");
    String loginEventSeq = proxy.getLoginEventSeq();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginEventSeq", new String[]{}, "java.lang.String");
    return loginEventSeq;
  }

  /**
   * The argument is named id but is a primitive long, reported as {"long"}. It is passed straight
   * to the delegate's setsUserId.
   */
  @Override
  public void setsUserId(long id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", new String[]{"long"}, "void");
    proxy.setsUserId(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", new String[]{"long"}, "void");

  }

  /**
   * A String parameter reported as {"java.lang.String"}. The string goes to the delegate as given,
   * with no null or empty check in this wrapper.
   */
  @Override
  public void setGMPatchVersion(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", new String[]{"java.lang.String"}, "void");
    proxy.setGMPatchVersion(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", new String[]{"java.lang.String"}, "void");

  }

  /**
   * A long getter. Its reports carry the empty parameter array and return type "long".
   */
  @Override
  public long getStartSendLoginCallTime() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", new String[]{}, "long");
    long startSendLoginCallTime = proxy.getStartSendLoginCallTime();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", new String[]{}, "long");
    return startSendLoginCallTime;
  }

  /**
   * The parameter is named id although it feeds setStartSendLoginCallTime. Its value reaches the
   * delegate unchanged, and only the type "long" is reported.
   */
  @Override
  public void setStartSendLoginCallTime(long id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", new String[]{"long"}, "void");
    proxy.setStartSendLoginCallTime(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", new String[]{"long"}, "void");

  }

  /**
   * The token string comes straight from the delegate. The monitor sees only the method and type
   * names, never the token itself.
   */
  @Override
  public String getAccessToken() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", new String[]{}, "java.lang.String");
    String accessToken = proxy.getAccessToken();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", new String[]{}, "java.lang.String");
    return accessToken;
  }

  /**
   * Returns the delegate's value, with "java.lang.String" as the reported return type.
   */
  @Override
  public String getAppsFlyerUID() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", new String[]{}, "java.lang.String");
    String appsFlyerUID = proxy.getAppsFlyerUID();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", new String[]{}, "java.lang.String");
    return appsFlyerUID;
  }

  /**
   * Same getter shape as the other String getters. The empty parameter array tells the monitor the
   * method takes no arguments.
   */
  @Override
  public String getSourceToActivation() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", new String[]{}, "java.lang.String");
    String sourceToActivation = proxy.getSourceToActivation();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", new String[]{}, "java.lang.String");
    return sourceToActivation;
  }

  /**
   * Forwards to the delegate's getBoeHeader. The value is returned as received, after the exit
   * report.
   */
  @Override
  public String getBoeHeader() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", new String[]{}, "java.lang.String");
    String boeHeader = proxy.getBoeHeader();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", new String[]{}, "java.lang.String");
    return boeHeader;
  }

  /**
   * Reads back what setGMPatchVersion handed to the delegate, since both calls reach the same
   * instance.
   */
  @Override
  public String getGMPatchVersion() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", new String[]{}, "java.lang.String");
    String gmPatchVersion = proxy.getGMPatchVersion();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", new String[]{}, "java.lang.String");
    return gmPatchVersion;
  }

  /**
   * Returns the delegate's unique id string unchanged once the exit report has been sent.
   */
  @Override
  public String getUniqueId() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", new String[]{}, "java.lang.String");
    String uniqueId = proxy.getUniqueId();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", new String[]{}, "java.lang.String");
    return uniqueId;
  }

  /**
   * The only setter in this class that returns a value. The delegate's boolean is held until the
   * exit report is sent and then returned unchanged, and the reports carry {"java.lang.String"}
   * and "boolean".
   */
  @Override
  public boolean setUniqueId(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", new String[]{"java.lang.String"}, "boolean");
    boolean result = proxy.setUniqueId(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", new String[]{"java.lang.String"}, "boolean");
    return result;
  }

  /**
   * Another String getter on the same delegate. It can be read before or after setTtToken, in any
   * order the caller chooses.
   */
  @Override
  public String getTtToken() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getTtToken", new String[]{}, "java.lang.String");
    String ttToken = proxy.getTtToken();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getTtToken", new String[]{}, "java.lang.String");
    return ttToken;
  }

  /**
   * Takes no argument despite the set prefix, so its reports carry an empty parameter array.
   * Whatever value ends up stored is decided entirely by the delegate.
   */
  @Override
  public void setLoginEventSeq() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginEventSeq", new String[]{}, "void");
    // The call has no arguments, so two back-to-back calls differ only in what the delegate does
    // internally.
    proxy.setLoginEventSeq();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginEventSeq", new String[]{}, "void");

  }

  /**
   * The name is used as it stands. The result comes from the delegate's getsUniqueIdLast and is
   * returned after the exit report.
   */
  @Override
  public String getsUniqueIdLast() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", new String[]{}, "java.lang.String");
    String uniqueIdLast = proxy.getsUniqueIdLast();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", new String[]{}, "java.lang.String");
    return uniqueIdLast;
  }

  /**
   * The parameter is named id but is passed to setAccessToken. It is reported only by its type
   * name, so the token never reaches the monitor.
   */
  @Override
  public void setAccessToken(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", new String[]{"java.lang.String"}, "void");
    proxy.setAccessToken(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", new String[]{"java.lang.String"}, "void");

  }

  /**
   * The parameter type is reported as "android.content.Context", and the context reaches the
   * delegate as given. moduleApiMonitor is read before proxy.init runs, so it must already be
   * non-null on a freshly constructed delegate, or this first call fails with a
   * NullPointerException.
   */
  @Override
  public void init(Context appContext) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", new String[]{"android.content.Context"}, "void");
    // The delegate was already built when the field was initialised, so init configures an
    // existing instance rather than creating one.
    proxy.init(appContext);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", new String[]{"android.content.Context"}, "void");

  }

  /**
   * A String setter. The argument goes to the delegate unchanged, wrapped in enter and exit
   * reports with return type "void".
   */
  @Override
  public void setTtToken(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setTtToken", new String[]{"java.lang.String"}, "void");
    proxy.setTtToken(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setTtToken", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Forwards the server id string. The value read back through getServerId comes from the same
   * delegate.
   */
  @Override
  public void setServerId(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", new String[]{"java.lang.String"}, "void");
    proxy.setServerId(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Takes no argument, like setLoginEventSeq. The reports carry an empty parameter array and
   * "void".
   */
  @Override
  public void setLoginId() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", new String[]{}, "void");
    proxy.setLoginId();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", new String[]{}, "void");

  }

  /**
   * The parameter is named id but carries the login type string, reported as {"java.lang.String"}.
   */
  @Override
  public void setLoginType(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", new String[]{"java.lang.String"}, "void");
    proxy.setLoginType(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Forwards the login way string to the delegate, which pairs with getLoginWay below.
   */
  @Override
  public void setLoginWay(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", new String[]{"java.lang.String"}, "void");
    proxy.setLoginWay(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", new String[]{"java.lang.String"}, "void");

  }

  /**
   * A String setter reported with {"java.lang.String"} and "void". No validation happens in this
   * wrapper.
   */
  @Override
  public void setAdid(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", new String[]{"java.lang.String"}, "void");
    proxy.setAdid(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", new String[]{"java.lang.String"}, "void");

  }

  /**
   * The parameter is named UID, in capitals. Only its type name appears in the reports.
   */
  @Override
  public void setAppsFlyerUID(String UID) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", new String[]{"java.lang.String"}, "void");
    proxy.setAppsFlyerUID(UID);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", new String[]{"java.lang.String"}, "void");

  }

  /**
   * The parameter is named data. It reaches the delegate's setSourceToActivation unchanged.
   */
  @Override
  public void setSourceToActivation(String data) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", new String[]{"java.lang.String"}, "void");
    proxy.setSourceToActivation(data);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", new String[]{"java.lang.String"}, "void");

  }

  /**
   * The parameter is named id but is forwarded to setBoeHeader. A later getBoeHeader reads from
   * the same delegate.
   */
  @Override
  public void setBoeHeader(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", new String[]{"java.lang.String"}, "void");
    proxy.setBoeHeader(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Forwards the region string. The reports name the method setStoreRegion and the type
   * "java.lang.String".
   */
  @Override
  public void setStoreRegion(String data) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStoreRegion", new String[]{"java.lang.String"}, "void");
    proxy.setStoreRegion(data);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStoreRegion", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Counterpart of setStoreRegion above, and its value comes back from the delegate.
   */
  @Override
  public String getStoreRegion() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStoreRegion", new String[]{}, "java.lang.String");
    String storeRegion = proxy.getStoreRegion();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStoreRegion", new String[]{}, "java.lang.String");
    return storeRegion;
  }

  /**
   * A boolean getter. The method name reported is "isLogining", exactly as declared.
   */
  @Override
  public boolean isLogining() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", new String[]{}, "boolean");
    boolean logining = proxy.isLogining();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", new String[]{}, "boolean");
    return logining;
  }

  /**
   * Forwards the flag unchanged and reports {"boolean"} with "void". The wrapper keeps no copy
   * that could differ from the delegate.
   */
  @Override
  public void setIsLogining(boolean isLogining) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", new String[]{"boolean"}, "void");
    proxy.setIsLogining(isLogining);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", new String[]{"boolean"}, "void");

  }

  /**
   * Returns the delegate's flag after the exit report.
   */
  @Override
  public boolean isLogoff() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", new String[]{}, "boolean");
    boolean logoff = proxy.isLogoff();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", new String[]{}, "boolean");
    return logoff;
  }

  /**
   * A boolean setter paired with isLogoff. Both calls act on the one wrapped instance.
   */
  @Override
  public void setIsLogoff(boolean isLogoff) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", new String[]{"boolean"}, "void");
    proxy.setIsLogoff(isLogoff);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", new String[]{"boolean"}, "void");

  }

  /**
   * Counterpart of setLoginId(), which takes no value. Whatever this returns was produced inside
   * the delegate.
   */
  @Override
  public String getLoginId() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", new String[]{}, "java.lang.String");
    String loginId = proxy.getLoginId();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", new String[]{}, "java.lang.String");
    return loginId;
  }

  /**
   * Reads the string that setLoginWay passed on to the delegate.
   */
  @Override
  public String getLoginWay() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", new String[]{}, "java.lang.String");
    String loginWay = proxy.getLoginWay();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", new String[]{}, "java.lang.String");
    return loginWay;
  }

  /**
   * This class has no matching setter; the value is whatever the delegate supplies.
   */
  @Override
  public String getGlobalSdkVersion() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", new String[]{}, "java.lang.String");
    String globalSdkVersion = proxy.getGlobalSdkVersion();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", new String[]{}, "java.lang.String");
    return globalSdkVersion;
  }

  /**
   * The counterpart of setLoginType. It is reported with an empty parameter array and
   * "java.lang.String".
   */
  @Override
  public String getLoginType() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", new String[]{}, "java.lang.String");
    String loginType = proxy.getLoginType();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", new String[]{}, "java.lang.String");
    return loginType;
  }

  /**
   * Returns the delegate's value for setAdid's field, in the usual three steps.
   */
  @Override
  public String getAdid() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", new String[]{}, "java.lang.String");
    String adid = proxy.getAdid();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", new String[]{}, "java.lang.String");
    return adid;
  }

  /**
   * Separate from getGlobalSdkVersion; each one forwards to its own same-named delegate method,
   * and this class has no setter for either.
   */
  @Override
  public String getSdkVersion() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", new String[]{}, "java.lang.String");
    String sdkVersion = proxy.getSdkVersion();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", new String[]{}, "java.lang.String");
    return sdkVersion;
  }

  /**
   * The parameter is named id and forwarded to setRoleId, reported as {"java.lang.String"}.
   */
  @Override
  public void setRoleId(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", new String[]{"java.lang.String"}, "void");
    proxy.setRoleId(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Reads back from the same delegate that setRoleId wrote to.
   */
  @Override
  public String getRoleId() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", new String[]{}, "java.lang.String");
    String roleId = proxy.getRoleId();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", new String[]{}, "java.lang.String");
    return roleId;
  }

  /**
   * The parameter is named name. It is passed on unchanged, and only its type name is reported.
   */
  @Override
  public void setRoleName(String name) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", new String[]{"java.lang.String"}, "void");
    proxy.setRoleName(name);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Returns the delegate's role name, with "java.lang.String" as the reported return type.
   */
  @Override
  public String getRoleName() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", new String[]{}, "java.lang.String");
    String roleName = proxy.getRoleName();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", new String[]{}, "java.lang.String");
    return roleName;
  }

  /**
   * The doubled Is in the name is kept, and the same string "isIsExitLogout" is sent to the
   * monitor.
   */
  @Override
  public boolean isIsExitLogout() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", new String[]{}, "boolean");
    boolean isExitLogout = proxy.isIsExitLogout();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", new String[]{}, "boolean");
    return isExitLogout;
  }

  /**
   * Forwards the flag to setIsExitLogout. The reports carry {"boolean"} and "void".
   */
  @Override
  public void setIsExitLogout(boolean isExitLogout) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", new String[]{"boolean"}, "void");
    proxy.setIsExitLogout(isExitLogout);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", new String[]{"boolean"}, "void");

  }

  /**
   * Same doubled-Is naming as isIsExitLogout. The result comes from the delegate.
   */
  @Override
  public boolean isIsSwitchLogout() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", new String[]{}, "boolean");
    boolean isSwitchLogout = proxy.isIsSwitchLogout();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", new String[]{}, "boolean");
    return isSwitchLogout;
  }

  /**
   * A boolean setter paired with isIsSwitchLogout above.
   */
  @Override
  public void setIsSwitchLogout(boolean isSwitchLogout) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", new String[]{"boolean"}, "void");
    proxy.setIsSwitchLogout(isSwitchLogout);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", new String[]{"boolean"}, "void");

  }

  /**
   * A long getter, the counterpart of setsUserId. The result is held in userId until the exit
   * report is sent.
   */
  @Override
  public long getsUserId() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", new String[]{}, "long");
    long userId = proxy.getsUserId();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", new String[]{}, "long");
    return userId;
  }

  /**
   * Takes a String, not a long, even though the name mentions time. The parameter named id is
   * reported as {"java.lang.String"}.
   */
  @Override
  public void setUserCreateTime(String id) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", new String[]{"java.lang.String"}, "void");
    proxy.setUserCreateTime(id);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Returns a String, matching the setter's parameter type, straight from the delegate.
   */
  @Override
  public String getUserCreateTime() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", new String[]{}, "java.lang.String");
    String userCreateTime = proxy.getUserCreateTime();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", new String[]{}, "java.lang.String");
    return userCreateTime;
  }

  /**
   * The name is used as it stands. The string is returned unchanged after the exit report.
   */
  @Override
  public String getAwemeName() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", new String[]{}, "java.lang.String");
    String awemeName = proxy.getAwemeName();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", new String[]{}, "java.lang.String");
    return awemeName;
  }

  /**
   * The parameter is named name and forwarded to setAwemeName with no checks here.
   */
  @Override
  public void setAwemeName(String name) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", new String[]{"java.lang.String"}, "void");
    proxy.setAwemeName(name);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", new String[]{"java.lang.String"}, "void");

  }

  /**
   * Forwards the boolean to setIsCreateVisitor and reports {"boolean"} with "void".
   */
  @Override
  public void setIsCreateVisitor(boolean isCreateVisitor) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", new String[]{"boolean"}, "void");
    proxy.setIsCreateVisitor(isCreateVisitor);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", new String[]{"boolean"}, "void");

  }

  /**
   * The getter for the flag set above, with the doubled-Is name reported as is.
   */
  @Override
  public boolean isIsCreateVisitor() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", new String[]{}, "boolean");
    boolean isCreateVisitor = proxy.isIsCreateVisitor();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", new String[]{}, "boolean");
    return isCreateVisitor;
  }

  /**
   * The int parameter is reported as "int". For setUiFlag(3), enter receives "setUiFlag", {"int"}
   * and "void", the delegate receives 3, and exit receives the same values as enter.
   */
  @Override
  public void setUiFlag(int uiFlag) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", new String[]{"int"}, "void");
    proxy.setUiFlag(uiFlag);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", new String[]{"int"}, "void");

  }

  /**
   * Returns the delegate's int, with "int" as the reported return type and an empty parameter
   * array.
   */
  @Override
  public int getUiFlag() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", new String[]{}, "int");
    int uiFlag = proxy.getUiFlag();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", new String[]{}, "int");
    return uiFlag;
  }

  /**
   * The parameter is named type and passed to setAgeType. The wrapper applies no range check to
   * the int.
   */
  @Override
  public void setAgeType(int type) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", new String[]{"int"}, "void");
    proxy.setAgeType(type);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", new String[]{"int"}, "void");

  }

  /**
   * Last of the monitored pairs. The int returned is whatever the delegate holds, and it is
   * reported as "int".
   */
  @Override
  public int getAgeType() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", new String[]{}, "int");
    int ageType = proxy.getAgeType();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", new String[]{}, "int");
    return ageType;
  }
}
