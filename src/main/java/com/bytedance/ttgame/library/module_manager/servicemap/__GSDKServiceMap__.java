/*
 * Builds a shared lookup table from fully qualified interface names to arrays of implementation
 * class names. The static initializer fills it once, when the class is first initialized, and
 * nothing in this class changes it afterwards. Callers read the public map directly; the private
 * constructor leaves the static field as the only entry point.
 */
package com.bytedance.ttgame.library.module_manager.servicemap;

import java.util.HashMap;
import java.util.Map;

public class __GSDKServiceMap__ {
    /**
     * The reference is final but the HashMap itself stays mutable and has no iteration order. A
     * second put with an existing key would replace the earlier array. Every entry here holds a
     * one-element array, though the array type allows several names per interface.
     */
    public final static Map<String, String[]> serviceMap = new HashMap<>();
    static {
        // Keys and values are plain strings rather than class literals, so the compiler checks
        // none of them. A renamed interface or proxy class must be updated here by hand.
        serviceMap.put("com.bytedance.ttgame.module.gna.api.INetMnaService", new String[]{"com.bytedance.ttgame.module.gna.Proxy__NetMnaService"});
        serviceMap.put("com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", new String[]{"com.bytedance.ttgame.module.gna.Proxy__GameNetNetDiagnosisService"});
        // Interfaces under main.internal map to proxies in core packages, while module interfaces
        // map to proxies inside the same module package.
        serviceMap.put("com.bytedance.ttgame.main.internal.cache.ICacheService", new String[]{"com.bytedance.ttgame.core.cache.Proxy__CacheService"});
        // TTHttpApi, IRetrofitService and INetService all resolve to the core.net package, but
        // each has its own proxy class.
        serviceMap.put("com.bytedance.ttgame.main.internal.net.TTHttpApi", new String[]{"com.bytedance.ttgame.core.net.Proxy__TTHttpApiImpl"});
        serviceMap.put("com.bytedance.ttgame.module.crash.api.ICrashService", new String[]{"com.bytedance.ttgame.module.crash.Proxy__CrashService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", new String[]{"com.bytedance.ttgame.core.lifecycle.Proxy__LifecycleService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.log.IGLogService", new String[]{"com.bytedance.ttgame.core.log.Proxy__GLogService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.net.IRetrofitService", new String[]{"com.bytedance.ttgame.core.net.Proxy__RetrofitService"});
        serviceMap.put("com.bytedance.ttgame.module.gna.api.INetMpaService", new String[]{"com.bytedance.ttgame.module.gna.Proxy__NetMpaService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.ICoreInternalService", new String[]{"com.bytedance.ttgame.core.coreservice.Proxy__CoreInternalService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.applog.IAppLogService", new String[]{"com.bytedance.ttgame.core.applog.Proxy__ApplogService"});
        serviceMap.put("com.bytedance.ttgame.module.push.api.IPushService", new String[]{"com.bytedance.ttgame.module.push.Proxy__PushService"});
        serviceMap.put("com.bytedance.ttgame.main.event.IEventService", new String[]{"com.bytedance.ttgame.core.event.Proxy__EventService"});
        serviceMap.put("com.bytedance.ttgame.module.gna.api.INetExperienceService", new String[]{"com.bytedance.ttgame.module.gna.Proxy__NetExperienceService"});
        serviceMap.put("com.bytedance.ttgame.module.geas.api.IGeasService", new String[]{"com.bytedance.ttgame.module.geas.Proxy__GeasService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.IGameSdkConfigService", new String[]{"com.bytedance.ttgame.core.gamesdkconfig.Proxy__GameSdkConfigService"});
        serviceMap.put("com.bytedance.ttgame.main.internal.INetService", new String[]{"com.bytedance.ttgame.core.net.Proxy__NetService"});
        // This is the only entry whose proxy lives in the channel package rather than core or
        // module.
        serviceMap.put("com.bytedance.ttgame.rocketapi.IRocketMiniApi", new String[]{"com.bytedance.ttgame.channel.Proxy__RocketMiniChannel"});
        serviceMap.put("com.bytedance.ttgame.module.gpm.api.IGPMService", new String[]{"com.bytedance.ttgame.module.gpm.Proxy__GPMService"});
        serviceMap.put("com.bytedance.ttgame.module.gna.api.IGnaClient", new String[]{"com.bytedance.ttgame.module.gna.Proxy__GnaClient"});
        serviceMap.put("com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", new String[]{"com.bytedance.ttgame.core.sdkmonitor.Proxy__SdkMonitorLogService"});
    }
    /**
     * This private constructor exists only to stop instantiation.
     */
    private __GSDKServiceMap__() {
    }
}
