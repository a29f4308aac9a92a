/*
 * Wraps a CacheService so that each ICacheService call is reported to that instance's
 * moduleApiMonitor both before and after it is forwarded. Each method first sends onProxyApiEnter
 * with six values: a fixed module tag, the interface name, the implementation class name, the
 * method name, its parameter type names and its return type name. It then calls the same method on
 * the wrapped instance with the arguments unchanged, and finally sends onProxyApiExit with the
 * same six values. Results are held in a local variable so the exit notice is sent before the
 * value is returned. Apart from the wrapped instance, the wrapper keeps no state.
 */
package com.bytedance.ttgame.core.cache;

import android.content.Context;

import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the full ICacheService surface by delegation, and each method returns whatever the
 * wrapped call returns. There is no try/finally around the delegate call. When the delegate
 * throws, the exception reaches the caller and onProxyApiExit is not sent for that call.
 */
public class Proxy__CacheService implements ICacheService {
  /**
   * Each proxy creates and owns its own CacheService when the proxy is constructed, and every
   * forwarded call goes to this one instance. The monitor is read from this instance's
   * moduleApiMonitor field on every call, so that field must be non-null before any method here
   * runs.
   */
  private CacheService proxy = new CacheService();
  
  /**
   * Returns the wrapped CacheService itself, typed as ICacheService. Calls made on it go straight
   * to the implementation and produce no enter or exit notices.
   */
  public ICacheService getProxy() {
    return proxy;
  }
  
  @Override
  public void addRemoteUpdateListener(String key, IRemoteConfigListener listener, boolean flag) {
    // The six values, in order, are the module tag, the interface, the implementation class, the
    // method name, the parameter type names in declaration order, and the return type name. The
    // exit notice below repeats them exactly.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"}, "void");
    // key, listener and flag are passed through untouched; the proxy checks none of them for null.
    proxy.addRemoteUpdateListener( key,   listener,   flag);
    // A new parameter-type array is built for each notice, so every forwarded call allocates two
    // arrays.
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"}, "void");
  }

  @Override
  public void clear(String spName) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", new String[]{"java.lang.String"}, "void");
    // spName is forwarded as given, with no null or empty check in the proxy.
    proxy.clear( spName);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", new String[]{"java.lang.String"}, "void");
  }

  @Override
  public boolean contains(String key) {
    // This overload and the next share the name contains. Only the parameter-type array, one entry
    // here and two in the next method, tells them apart in the notices.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[]{"java.lang.String"}, "boolean");
    // Capturing the result first means the exit notice follows the delegate's completion, and the
    // value is then returned unchanged.
    boolean ret = proxy.contains( key);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[]{"java.lang.String"}, "boolean");
    return ret;
  }

  @Override
  public boolean contains(String spName, String key) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[]{"java.lang.String", "java.lang.String"}, "boolean");
    // Both strings go to the two-argument CacheService overload in the same order they arrived.
    boolean ret = proxy.contains( spName,   key);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[]{"java.lang.String", "java.lang.String"}, "boolean");
    return ret;
  }

  @Override
  public Map getAll(String spName) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", new String[]{"java.lang.String"}, "java.util.Map");
    // The proxy passes the delegate's Map reference straight back and makes no copy of its own.
    Map ret = proxy.getAll( spName);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", new String[]{"java.lang.String"}, "java.util.Map");
    return ret;
  }

  @Override
  public Boolean getBoolean(String spName, String key, boolean defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", new String[]{"java.lang.String", "java.lang.String", "boolean"}, "java.lang.Boolean");
    // The default is a primitive boolean but the return is a boxed Boolean. The proxy returns the
    // delegate's reference without unboxing it, so any unboxing happens in the caller.
    Boolean ret = proxy.getBoolean( spName,   key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", new String[]{"java.lang.String", "java.lang.String", "boolean"}, "java.lang.Boolean");
    return ret;
  }

  @Override
  public byte[] getBytes(String spName, String key, byte[] defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBytes", new String[]{"java.lang.String", "java.lang.String", "byte[]"}, "byte[]");
    // The default array reference is forwarded, and the returned reference is passed back, without
    // the proxy copying either one.
    byte[] ret = proxy.getBytes( spName,   key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBytes", new String[]{"java.lang.String", "java.lang.String", "byte[]"}, "byte[]");
    return ret;
  }

  @Override
  public Float getFloat(String spName, String key, float defaultValue) {
    // The notices record the default as the primitive float and the return as java.lang.Float,
    // matching the method signature.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", new String[]{"java.lang.String", "java.lang.String", "float"}, "java.lang.Float");
    Float ret = proxy.getFloat( spName,   key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", new String[]{"java.lang.String", "java.lang.String", "float"}, "java.lang.Float");
    return ret;
  }

  @Override
  public Integer getInt(String spName, String key, int defaultValue) {
    // As with the other typed getters, the notices list the default as int and the return as
    // java.lang.Integer.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", new String[]{"java.lang.String", "java.lang.String", "int"}, "java.lang.Integer");
    Integer ret = proxy.getInt( spName,   key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", new String[]{"java.lang.String", "java.lang.String", "int"}, "java.lang.Integer");
    return ret;
  }

  @Override
  public Long getLong(String spName, String key, long defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", new String[]{"java.lang.String", "java.lang.String", "long"}, "java.lang.Long");
    // The boxed Long from the delegate is returned to the caller as is.
    Long ret = proxy.getLong( spName,   key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", new String[]{"java.lang.String", "java.lang.String", "long"}, "java.lang.Long");
    return ret;
  }

  @Override
  public String getString(String spName, String key, String defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "java.lang.String");
    // The proxy applies no checks to defaultValue or to the result, so any String reference passes
    // through.
    String ret = proxy.getString( spName,   key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "java.lang.String");
    return ret;
  }

  @Override
  public Set getStringSet(String spName, String key, Set defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", new String[]{"java.lang.String", "java.lang.String", "java.util.Set"}, "java.util.Set");
    // The raw Set goes in and out without any element-type check in the proxy, so element types
    // are whatever CacheService accepts and returns.
    Set ret = proxy.getStringSet( spName,   key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", new String[]{"java.lang.String", "java.lang.String", "java.util.Set"}, "java.util.Set");
    return ret;
  }

  @Override
  public void init(Context context) {
    // The enter notice is sent before the delegate's init runs. For that reason moduleApiMonitor
    // must already be set before init is called, rather than being set up by init itself.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "init", new String[]{"android.content.Context"}, "void");
    proxy.init( context);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "init", new String[]{"android.content.Context"}, "void");
  }

  @Override
  public boolean optBoolean(String key, boolean defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", new String[]{"java.lang.String", "boolean"}, "boolean");
    boolean ret = proxy.optBoolean( key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", new String[]{"java.lang.String", "boolean"}, "boolean");
    return ret;
  }

  @Override
  public double optDouble(String key, double defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", new String[]{"java.lang.String", "double"}, "double");
    // The result stays a primitive double all the way from the delegate to the caller.
    double ret = proxy.optDouble( key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", new String[]{"java.lang.String", "double"}, "double");
    return ret;
  }

  @Override
  public int optInt(String key, int defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", new String[]{"java.lang.String", "int"}, "int");
    int ret = proxy.optInt( key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", new String[]{"java.lang.String", "int"}, "int");
    return ret;
  }

  @Override
  public JSONArray optJsonArray(String key) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", new String[]{"java.lang.String"}, "org.json.JSONArray");
    // There is no default argument here; whatever JSONArray reference the delegate returns is
    // passed back unchanged.
    JSONArray ret = proxy.optJsonArray( key);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", new String[]{"java.lang.String"}, "org.json.JSONArray");
    return ret;
  }

  @Override
  public JSONObject optJsonObject(String key) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", new String[]{"java.lang.String"}, "org.json.JSONObject");
    // As with optJsonArray, the delegate's JSONObject reference is passed back unchanged.
    JSONObject ret = proxy.optJsonObject( key);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", new String[]{"java.lang.String"}, "org.json.JSONObject");
    return ret;
  }

  @Override
  public long optLong(String key, long defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optLong", new String[]{"java.lang.String", "long"}, "long");
    // The defaultValue is forwarded as a primitive long, and the primitive result is returned
    // unchanged.
    long ret = proxy.optLong( key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optLong", new String[]{"java.lang.String", "long"}, "long");
    return ret;
  }

  @Override
  public String optString(String key, String defaultValue) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", new String[]{"java.lang.String", "java.lang.String"}, "java.lang.String");
    // Both the default and the result are plain String references that the proxy does not inspect.
    String ret = proxy.optString( key,   defaultValue);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", new String[]{"java.lang.String", "java.lang.String"}, "java.lang.String");
    return ret;
  }

  @Override
  public void putBoolean(String spName, String key, boolean value) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", new String[]{"java.lang.String", "java.lang.String", "boolean"}, "void");
    // On the write path, the exit notice is sent only after CacheService.putBoolean has returned.
    proxy.putBoolean( spName,   key,   value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", new String[]{"java.lang.String", "java.lang.String", "boolean"}, "void");
  }

  @Override
  public void putBytes(String spName, String key, byte[] value) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBytes", new String[]{"java.lang.String", "java.lang.String", "byte[]"}, "void");
    // The value array reference is handed over directly, without a copy made by the proxy.
    proxy.putBytes( spName,   key,   value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBytes", new String[]{"java.lang.String", "java.lang.String", "byte[]"}, "void");
  }

  @Override
  public void putFloat(String spName, String key, float value) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", new String[]{"java.lang.String", "java.lang.String", "float"}, "void");
    // The float is forwarded as a primitive, so no boxing takes place in the proxy.
    proxy.putFloat( spName,   key,   value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", new String[]{"java.lang.String", "java.lang.String", "float"}, "void");
  }

  @Override
  public void putInt(String spName, String key, int value) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", new String[]{"java.lang.String", "java.lang.String", "int"}, "void");
    // spName, key and value reach the delegate in the same order they arrived.
    proxy.putInt( spName,   key,   value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", new String[]{"java.lang.String", "java.lang.String", "int"}, "void");
  }

  @Override
  public void putLong(String spName, String key, long value) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", new String[]{"java.lang.String", "java.lang.String", "long"}, "void");
    // This mirrors putInt, with long listed in the parameter-type array.
    proxy.putLong( spName,   key,   value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", new String[]{"java.lang.String", "java.lang.String", "long"}, "void");
  }

  @Override
  public void putString(String spName, String key, String value) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    // A null value is passed through exactly like any other string, since the proxy performs no
    // check.
    proxy.putString( spName,   key,   value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
  }

  @Override
  public void putStringSet(String spName, String key, Set value) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", new String[]{"java.lang.String", "java.lang.String", "java.util.Set"}, "void");
    // The caller's Set reference is handed over directly. The proxy does nothing to guard against
    // changes the caller makes to that set afterwards.
    proxy.putStringSet( spName,   key,   value);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", new String[]{"java.lang.String", "java.lang.String", "java.util.Set"}, "void");
  }

  @Override
  public void remove(String spName, String key) {
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", new String[]{"java.lang.String", "java.lang.String"}, "void");
    // Both names are forwarded unchanged to CacheService.remove.
    proxy.remove( spName,   key);
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", new String[]{"java.lang.String", "java.lang.String"}, "void");
  }

  @Override
  public void update() {
    // update takes no parameters, so an empty type array is sent, and a fresh empty array is built
    // for each of the two notices.
    proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "update", new String[]{}, "void");
    proxy.update();
    proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "update", new String[]{}, "void");
  }


}
