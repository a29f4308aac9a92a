/*
 * Wraps a RocketMiniChannel it creates itself and implements IRocketMiniApi by forwarding each
 * call to it. Each call is bracketed by enter and exit notifications on that channel's
 * moduleApiMonitor. Every notification passes the same module tag, interface name, implementing
 * class, method name, parameter type names and return type name, so an enter can be paired with
 * its exit. The exit is sent after the delegate returns. An exception from the delegate propagates
 * without the exit call.
 */
package com.bytedance.ttgame.channel;

/**
 * Generated proxy class for api implementation.
 */
public class Proxy__RocketMiniChannel implements com.bytedance.ttgame.rocketapi.IRocketMiniApi {
  /**
   * Delegate that does the real work and also owns the moduleApiMonitor used for every
   * notification here.
   */
  private com.bytedance.ttgame.channel.RocketMiniChannel proxy;

  public Proxy__RocketMiniChannel() {
    // Each proxy builds its own channel, so two proxies never share a delegate.
    this.proxy = new RocketMiniChannel();
  }

  /**
   * Returns the bare channel. Calls made through it skip the enter and exit notifications.
   */
  public com.bytedance.ttgame.rocketapi.IRocketMiniApi getProxy() {
    return this.proxy;
  }

  /**
   * 方法作用：禁用 sdk 缓存服务
   * @param enable false 禁用，true 可用
   */
  @Override
  public void enableCacheService(boolean enable) {
    // The enter notification runs before the delegate, so the monitor sees the call even if the
    // delegate then throws.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "enableCacheService",
                new String[]{"boolean"}, "void");
    // The flag is forwarded unchanged; by the interface comment, false disables the cache service.
    proxy.enableCacheService(enable);
    // For void methods the exit notification follows the delegate call directly, with nothing
    // returned.
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "enableCacheService",
                new String[]{"boolean"}, "void");
  }

  /**
   * 方法作用：禁用 sdk cronet 服务
   * @param enable false 禁用，true 可用
   */
  @Override
  public void enableCronet(boolean enable) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "enableCronet",
                new String[]{"boolean"}, "void");
    proxy.enableCronet(enable);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "enableCronet",
                new String[]{"boolean"}, "void");
  }

  /**
   * 方法作用：获取组件
   * @param class_ 模块的接口类
   * @return com.bytedance.ttgame.framework.module.spi.IModuleApi
   */
  @Override
  public com.bytedance.ttgame.framework.module.spi.IModuleApi getComponent(java.lang.Class class_) {
    // Parameter and return types are given as fully qualified name strings, not Class objects, and
    // must match the declared signature.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "getComponent",
                new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
    // The result is kept in a local so the exit notification can run before it is returned.
    com.bytedance.ttgame.framework.module.spi.IModuleApi result = proxy.getComponent(class_);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "getComponent",
                new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
    return result;
  }

  /**
   * 方法作用：获取设备ID
   * @return java.lang.String
   */
  @Override
  public java.lang.String getDeviceID() {
    // An empty String array marks a method that takes no parameters.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "getDeviceID",
                new String[]{}, "java.lang.String");
    java.lang.String result = proxy.getDeviceID();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "getDeviceID",
                new String[]{}, "java.lang.String");
    return result;
  }

  /**
   * 方法作用：获取sdk配置
   * @return com.bytedance.ttgame.core.SdkConfig
   */
  @Override
  public com.bytedance.ttgame.core.SdkConfig getSDKConfig() {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "getSDKConfig",
                new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
    // The config object comes back from the delegate as-is; the proxy neither inspects nor wraps
    // it.
    com.bytedance.ttgame.core.SdkConfig result = proxy.getSDKConfig();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "getSDKConfig",
                new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
    return result;
  }

  /**
   * 方法作用：GSDK 初始化
   * @param callback 初始化回调
   */
  @Override
  public void init(android.content.Context application, com.bytedance.ttgame.rocketapi.callback.InitCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "init",
                new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"}, "void");
    // The callback goes straight to the delegate; this proxy never invokes it itself.
    proxy.init(application, callback);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "init",
                new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"}, "void");
  }

  /**
   * 方法作用：GSDK Application 初始化
   */
  @Override
  public void initAfterAttachBaseContext(android.content.Context base) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "initAfterAttachBaseContext",
                new String[]{"android.content.Context"}, "void");
    // This overload and the next share a method name, so only the parameter-type arrays tell them
    // apart in the monitor's records.
    proxy.initAfterAttachBaseContext(base);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "initAfterAttachBaseContext",
                new String[]{"android.content.Context"}, "void");
  }

  /**
   * 方法作用：GSDK Application 初始化
   * @param processName 进程名
   */
  @Override
  public void initAfterAttachBaseContext(android.content.Context base, java.lang.String processName) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "initAfterAttachBaseContext",
                new String[]{"android.content.Context", "java.lang.String"}, "void");
    // processName is forwarded unchanged; any process check is left to the delegate.
    proxy.initAfterAttachBaseContext(base, processName);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "initAfterAttachBaseContext",
                new String[]{"android.content.Context", "java.lang.String"}, "void");
  }

  /**
   * 方法作用：通用埋点上报函数
   * @param service 服务名
   * @param logData 埋点数据
   */
  @Override
  public void monitorCommonLog(java.lang.String service, org.json.JSONObject logData) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "monitorCommonLog",
                new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    // service and logData are passed by reference without checks, so null handling rests with the
    // delegate.
    proxy.monitorCommonLog(service, logData);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "monitorCommonLog",
                new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
  }

  /**
   * 方法作用：游戏自定义埋点上报函数
   * @param eventName 事件名称
   * @param param 事件参数
   * @param log_ 日志参数
   * @param metricValue 指标参数
   */
  @Override
  public void monitorEvent(java.lang.String eventName, org.json.JSONObject param, org.json.JSONObject log_, org.json.JSONObject metricValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "monitorEvent",
                new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    // All four JSON arguments pass through untouched, in the same order as declared.
    proxy.monitorEvent(eventName, param, log_, metricValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "monitorEvent",
                new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
  }

  /**
   * 方法作用：设置库的加载方式
   */
  @Override
  public void setLibraryLoader(com.bytedance.ttgame.rocketapi.callback.ILibLoader loader) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "setLibraryLoader",
                new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"}, "void");
    // The loader is handed to the delegate, which decides when it is used.
    proxy.setLibraryLoader(loader);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "setLibraryLoader",
                new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"}, "void");
  }

  /**
   * 方法作用：设置sdk配置
   */
  @Override
  public void setSDKConfig(java.util.Map config) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "setSDKConfig",
                new String[]{"java.util.Map"}, "void");
    // The raw Map is forwarded without type checks on its keys or values.
    proxy.setSDKConfig(config);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "setSDKConfig",
                new String[]{"java.util.Map"}, "void");
  }

  /**
   * 方法作用：上传游戏日志
   */
  @Override
  public void uploadLog(long start_time, long end_time, java.lang.String params, com.bytedance.ttgame.main.internal.log.IGLogUploadCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "uploadLog",
                new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
    // start_time and end_time are forwarded as given; no ordering between them is checked here.
    proxy.uploadLog(start_time, end_time, params, callback);
    // As with every void method here, the exit notification is the last step; no value is
    // returned.
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketMiniApi", "com.bytedance.ttgame.channel.RocketMiniChannel", "uploadLog",
                new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
  }

}
