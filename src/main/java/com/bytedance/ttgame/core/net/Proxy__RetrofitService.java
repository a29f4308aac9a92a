/*
 * Wraps a RetrofitService and forwards each IRetrofitService call to it, calling onProxyApiEnter
 * and onProxyApiExit on the wrapped service's moduleApiMonitor around every call. Both reports
 * carry the same strings: module id, interface name, implementation name, method name, parameter
 * type names in order, and return type name. A call that throws skips the exit report.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.main.internal.net.IRetrofitService;

/**
 * Implements IRetrofitService, so it can stand in for the wrapped service wherever that interface
 * is expected.
 */
public class Proxy__RetrofitService implements IRetrofitService {
	/**
	 * Created once per wrapper and not reassigned here, so all forwarded calls reach the same
	 * RetrofitService and its monitor.
	 */
	private RetrofitService proxy = new RetrofitService();

	/**
	 * Returns the inner RetrofitService itself; calls made on it produce no enter or exit reports.
	 */
	public IRetrofitService getProxy() {
		return proxy;
	}

	@Override
	public com.bytedance.ttgame.main.internal.net.IRetrofit createAccountBsdkRetrofit() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountBsdkRetrofit", new String[]{}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
		com.bytedance.ttgame.main.internal.net.IRetrofit ret = proxy.createAccountBsdkRetrofit();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountBsdkRetrofit", new String[]{}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
		return ret;
	}


	@Override
	public com.bytedance.ttgame.main.internal.net.IRetrofit createAccountGsdkRetrofit() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountGsdkRetrofit", new String[]{}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
		com.bytedance.ttgame.main.internal.net.IRetrofit ret = proxy.createAccountGsdkRetrofit();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountGsdkRetrofit", new String[]{}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
		return ret;
	}


	@Override
	public com.bytedance.ttgame.main.internal.net.IRetrofit createNewRetrofit(String url) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
		com.bytedance.ttgame.main.internal.net.IRetrofit ret = proxy.createNewRetrofit(url);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
		return ret;
	}


	@Override
	public String getAccountGsdkUrl() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getAccountGsdkUrl", new String[]{}, "java.lang.String");
		String ret = proxy.getAccountGsdkUrl();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getAccountGsdkUrl", new String[]{}, "java.lang.String");
		return ret;
	}


	@Override
	public String getHostToPassport() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getHostToPassport", new String[]{}, "java.lang.String");
		String ret = proxy.getHostToPassport();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getHostToPassport", new String[]{}, "java.lang.String");
		return ret;
	}


	@Override
	public void initHost(com.bytedance.ttgame.core.SdkConfig configuration) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "initHost", new String[]{"com.bytedance.ttgame.core.SdkConfig"}, "void");
		proxy.initHost(configuration);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "initHost", new String[]{"com.bytedance.ttgame.core.SdkConfig"}, "void");
	}


	@Override
	public void mergeAccountHost(boolean enableMergeAccountHost) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "mergeAccountHost", new String[]{"boolean"}, "void");
		proxy.mergeAccountHost(enableMergeAccountHost);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "mergeAccountHost", new String[]{"boolean"}, "void");
	}


	@Override
	public boolean needMergeAccountHost() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "needMergeAccountHost", new String[]{}, "boolean");
		boolean ret = proxy.needMergeAccountHost();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "needMergeAccountHost", new String[]{}, "boolean");
		return ret;
	}


	@Override
	public boolean useAccountPrivatizationHost() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "useAccountPrivatizationHost", new String[]{}, "boolean");
		boolean ret = proxy.useAccountPrivatizationHost();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "useAccountPrivatizationHost", new String[]{}, "boolean");
		return ret;
	}


}
