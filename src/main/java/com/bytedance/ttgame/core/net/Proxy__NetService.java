/*
 * Wraps a NetService and forwards each INetService call to it, reporting entry and exit to that
 * service's moduleApiMonitor around every call. Each report names, as strings, the module, the
 * interface, the implementation class, the method, the parameter type names and the return type
 * name. Exit is reported only when the delegate returns normally, because an exception skips the
 * line after the call.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.main.internal.INetService;

/**
 * Implements INetService itself, so it can be used wherever an INetService is expected while
 * adding the monitor calls.
 */
public class Proxy__NetService implements INetService {
	/**
	 * Created with the wrapper; every forwarded call and the monitor come from this one instance.
	 */
	private NetService proxy = new NetService();

	/**
	 * Hands out the wrapped NetService directly, so calls made on it bypass the monitor reports.
	 */
	public INetService getProxy() {
		return proxy;
	}

	@Override
	public String addCommonParams(String url, boolean addCommonParams, java.util.Map commonParams) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "addCommonParams", new String[]{"java.lang.String","boolean","java.util.Map"}, "java.lang.String");
		// The result is held in a local so the exit report can run before it is returned.
		String ret = proxy.addCommonParams(url,addCommonParams,commonParams);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "addCommonParams", new String[]{"java.lang.String","boolean","java.util.Map"}, "java.lang.String");
		return ret;
	}


	@Override
	public String createNewUUID() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "createNewUUID", new String[]{}, "java.lang.String");
		String ret = proxy.createNewUUID();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "createNewUUID", new String[]{}, "java.lang.String");
		return ret;
	}


	@Override
	public String getClientUUID() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "getClientUUID", new String[]{}, "java.lang.String");
		String ret = proxy.getClientUUID();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "getClientUUID", new String[]{}, "java.lang.String");
		return ret;
	}


	@Override
	public int getNetEffectiveConnectionType() {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "getNetEffectiveConnectionType", new String[]{}, "int");
		int ret = proxy.getNetEffectiveConnectionType();
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "getNetEffectiveConnectionType", new String[]{}, "int");
		return ret;
	}


	@Override
	public boolean isUsingProxy(android.content.Context context) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "isUsingProxy", new String[]{"android.content.Context"}, "boolean");
		boolean ret = proxy.isUsingProxy(context);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "isUsingProxy", new String[]{"android.content.Context"}, "boolean");
		return ret;
	}


	@Override
	public boolean isVpnOn(android.content.Context context) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "isVpnOn", new String[]{"android.content.Context"}, "boolean");
		boolean ret = proxy.isVpnOn(context);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "isVpnOn", new String[]{"android.content.Context"}, "boolean");
		return ret;
	}


	@Override
	public com.bytedance.ttgame.main.internal.net.INetworkClient newTTLogNetworkClient(android.content.Context context) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "newTTLogNetworkClient", new String[]{"android.content.Context"}, "com.bytedance.ttgame.main.internal.net.INetworkClient");
		com.bytedance.ttgame.main.internal.net.INetworkClient ret = proxy.newTTLogNetworkClient(context);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "newTTLogNetworkClient", new String[]{"android.content.Context"}, "com.bytedance.ttgame.main.internal.net.INetworkClient");
		return ret;
	}


	@Override
	public void setClientUUID(String clientUUID) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "setClientUUID", new String[]{"java.lang.String"}, "void");
		proxy.setClientUUID(clientUUID);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.core.net.NetService", "setClientUUID", new String[]{"java.lang.String"}, "void");
	}


}
