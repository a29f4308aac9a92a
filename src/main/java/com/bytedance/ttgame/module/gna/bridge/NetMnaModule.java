/*
 * Exposes an INetMnaService to a bridge tunnel. The service is resolved through ServiceManager,
 * and each bridge method forwards to it. The constructor registers a start event and a stop event
 * on the tunnel. The enable check returns its answer directly. mnaBegin and mnaEnd instead give
 * the service a callback that packs its result and message into JSON and sends it as one of those
 * events.
 */
package com.bytedance.ttgame.module.gna.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.gna.api.INetMnaService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetMnaModule implements BaseModule {
    private final String mTunnel;
    private final IApplicationProvider app;

    /**
     * Looked up in the constructor and again by any bridge method that finds it null, so a lookup
     * that returned null earlier is retried on each call.
     */
    private INetMnaService service;

    public static final String IsMnaEnable = "mnaIsEnable";
    public static final String MnaBegin = "mnaStart";
    public static final String MnaEnd = "mnaStop";
    public static final String MnaBeginEvent = "mnaStartEvent";
    public static final String MnaEndEvent = "mnaStopEvent";

    public NetMnaModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "NetMnaModule");
        GBridgeManager.registerEvent(mTunnel, MnaBeginEvent);
        GBridgeManager.registerEvent(mTunnel, MnaEndEvent);
        if (service == null) {
            service = ServiceManager.get().getService(INetMnaService.class);
        }
    }

    /**
     * Marked sync, so the boolean goes back as the call's return value, while mnaBegin and mnaEnd
     * answer through events.
     */
    @GBridgeMethod(callName = IsMnaEnable, sync = true)
    public boolean isMnaEnabled() {
        SdkLog.i("SdkInteraction", "isMnaEnabled");
        if (service == null) {
            service = ServiceManager.get().getService(INetMnaService.class);
        }
        boolean isEnable = service.isEnabled();
        return isEnable;
    }

    @GBridgeMethod(callName = MnaBegin)
    public void mnaBegin(@GBridgeParam("data") JSONObject data) {
        SdkLog.i("SdkInteraction", "mnaBegin");
        // Missing keys fall back to the optInt and optString defaults instead of throwing;
        // duration is read as an int and widened to long.
        int aid = data.optInt("aid");
        String credential = data.optString("credential");
        String jsonTargets = data.optString("targets");
        long duration = data.optInt("duration");
        // maxRate is taken from the "type" key, and scene, on the next line, from the "level" key.
        int maxRate = data.optInt("type");
        String scene = data.optString("level");

        ArrayList<String> targets = new ArrayList<>();
        // targets holds JSON array text; if it is absent or fails to parse, the exception is
        // dropped and start still runs with the strings collected so far, possibly none.
        try {
            JSONArray array = new JSONArray(jsonTargets);
            for (int i = 0; i < array.length(); ++i) {
                String tar = (String)array.get(i);
                targets.add(tar);
            }

        } catch (JSONException e) { }

        if (service == null) {
            service = ServiceManager.get().getService(INetMnaService.class);
        }
        // The callback turns the service's result and message into a JSON object with isSuccess
        // and extraMsg and sends it as the start event on this module's tunnel.
        service.start(aid, credential, targets, duration, maxRate, scene, (result, extraMsg) -> {
            JSONObject resultData = new JSONObject();
            BaseModule.add(resultData, "isSuccess", result);
            BaseModule.add(resultData, "extraMsg", extraMsg);
            GBridgeManager.sendEvent(mTunnel, MnaBeginEvent, resultData);
        });
    }

    @GBridgeMethod(callName = MnaEnd)
    public void mnaEnd() {
        SdkLog.i("SdkInteraction", "mnaEnd");
        if (service == null){
            service = ServiceManager.get().getService(INetMnaService.class);
        }
        // Same payload shape as the start callback, sent as the stop event.
        service.stop((result, extraMsg) -> {
            JSONObject resultData = new JSONObject();
            BaseModule.add(resultData, "isSuccess", result);
            BaseModule.add(resultData, "extraMsg", extraMsg);
            GBridgeManager.sendEvent(mTunnel, MnaEndEvent, resultData);
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
