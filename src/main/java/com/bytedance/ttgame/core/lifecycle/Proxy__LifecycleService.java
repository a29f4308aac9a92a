/*
 * Monitored front for LifecycleService. The constructor creates one LifecycleService, and each
 * interface method brackets the matching call on it with onProxyApiEnter before and onProxyApiExit
 * after, both on that service's moduleApiMonitor. Each report carries the same fields: the module
 * key "core:impl:DEFAULT", the interface and implementation class names, the method name, its
 * parameter type names and its return type name. With these the monitor can pair an enter with its
 * exit. Results are kept until the exit report has been sent and are then returned unchanged.
 */
package com.bytedance.ttgame.core.lifecycle;

/**
 * Wraps a LifecycleService it creates itself and reports each call through onProxyApiEnter and
 * onProxyApiExit on that service's monitor before delegating.
 */
public class Proxy__LifecycleService implements com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService {

	/**
	 * The single service instance, made in the constructor. Every delegated call, and the monitor
	 * that receives the reports, come from this object.
	 */
	private LifecycleService proxy;

	public Proxy__LifecycleService() {
		proxy = new LifecycleService();
	}

	/**
	 * Returns the inner service itself, so calls made through this reference send no enter or exit
	 * reports.
	 */
	public com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService getProxy() {
		return proxy;
	}

	@Override
	public void init(android.content.Context application, com.bytedance.ttgame.core.SdkConfig config, boolean ignoreMainActivity) {
		// The enter report is sent before delegating. If init then throws, the exception leaves
		// the method at once and no exit report follows, because nothing here catches it.
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "init", new String[] {"android.content.Context", "com.bytedance.ttgame.core.SdkConfig", "boolean"}, "void");
		proxy.init(application, config, ignoreMainActivity);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "init", new String[] {"android.content.Context", "com.bytedance.ttgame.core.SdkConfig", "boolean"}, "void");
	}

	@Override
	public void registerActivityLifecycleCallbacks(com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback callback) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "registerActivityLifecycleCallbacks", new String[] {"com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback"}, "void");
		proxy.registerActivityLifecycleCallbacks(callback);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "registerActivityLifecycleCallbacks", new String[] {"com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback"}, "void");
	}

	@Override
	public void unregisterActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks callback) {
		// The nested interface is named in binary form with '$', the same text Class.getName gives
		// for Application.ActivityLifecycleCallbacks.
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "unregisterActivityLifecycleCallbacks", new String[] {"android.app.Application$ActivityLifecycleCallbacks"}, "void");
		proxy.unregisterActivityLifecycleCallbacks(callback);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "unregisterActivityLifecycleCallbacks", new String[] {"android.app.Application$ActivityLifecycleCallbacks"}, "void");
	}

	@Override
	public java.lang.ref.WeakReference<android.app.Activity> getMainActivity() {
		// An empty array stands for a method with no parameters. The return type is reported as
		// the raw WeakReference name, without its type argument.
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "getMainActivity", new String[] {}, "java.lang.ref.WeakReference");
		// The result is held in a local so that the exit report can go out after the call but
		// before the value is returned.
		java.lang.ref.WeakReference<android.app.Activity> result = proxy.getMainActivity();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "getMainActivity", new String[] {}, "java.lang.ref.WeakReference");
		return result;
	}

	@Override
	public java.lang.ref.WeakReference<android.app.Activity> getTopActivity() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "getTopActivity", new String[] {}, "java.lang.ref.WeakReference");
		java.lang.ref.WeakReference<android.app.Activity> result = proxy.getTopActivity();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "getTopActivity", new String[] {}, "java.lang.ref.WeakReference");
		return result;
	}

	@Override
	public void afterSdkInitialized() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "afterSdkInitialized", new String[] {}, "void");
		proxy.afterSdkInitialized();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "afterSdkInitialized", new String[] {}, "void");
	}

}
