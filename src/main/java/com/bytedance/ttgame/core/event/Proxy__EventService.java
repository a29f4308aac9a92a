/*
 * Wraps a private EventService and forwards each IEventService call to it, surrounding every call
 * with the monitor's proxy enter and exit hooks. A call through the proxy fires, in order, the
 * proxy enter hook, the inner enter and exit hooks, then the proxy exit hook. Both layers use the
 * inner object's single ModuleApiMonitor.
 */
package com.bytedance.ttgame.core.event;

public class Proxy__EventService implements com.bytedance.ttgame.main.event.IEventService {

	private EventService proxy;

	/**
	 * Each proxy builds its own EventService, so a client set through one proxy is not seen by
	 * another proxy instance.
	 */
	public Proxy__EventService() {
		proxy = new EventService();
	}

	/**
	 * Callers using the returned object directly bypass the proxy hooks but still trigger the
	 * inner onApiEnter and onApiExit calls.
	 */
	public com.bytedance.ttgame.main.event.IEventService getProxy() {
		return proxy;
	}

	@Override
	public void onEvent(String event, org.json.JSONObject paramsJson) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"java.lang.String", "org.json.JSONObject"}, "void");
		proxy.onEvent(event, paramsJson);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"java.lang.String", "org.json.JSONObject"}, "void");
	}

	@Override
	public void onEvent(boolean bMgamePrefix, String event, org.json.JSONObject paramsJson) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
		proxy.onEvent(bMgamePrefix, event, paramsJson);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
	}

	@Override
	public void setEventClient(com.bytedance.ttgame.main.event.IEventClient eventClient) {
		proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "setEventClient", new String[] {"com.bytedance.ttgame.main.event.IEventClient"}, "void");
		proxy.setEventClient(eventClient);
		proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "setEventClient", new String[] {"com.bytedance.ttgame.main.event.IEventClient"}, "void");
	}

}
