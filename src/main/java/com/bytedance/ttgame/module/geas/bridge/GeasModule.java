/*
 * Exposes the Geas service to the bridge: each GBridgeMethod maps one callName string to an
 * IGeasService method and forwards its GBridgeParam arguments. The service is fetched from
 * ServiceManager in the constructor and fetched again by any call that finds it still null, so the
 * calls work in any order. setExtraParams turns the JSON object into a map with Gson before
 * forwarding.
 */
package com.bytedance.ttgame.module.geas.bridge;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.geas.api.IGeasService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeasModule implements BaseModule {
    /**
     * These strings are the callName values in the GBridgeMethod annotations below; renaming the
     * Java methods leaves them unchanged.
     */
    public static final String Initialize = "initAndStartUDPCommonTest";
    public static final String StartManually = "startUDPSceneTest";
    public static final String EndManually = "endUDPSceneTest";
    public static final String SetExtraParams = "setExtraParams";

    private String mTunnel;
    private IApplicationProvider app;

    public GeasModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        SdkLog.i("SdkInteraction", "UdpModule()");
        this.app = app;
        if (service == null)
            service = ServiceManager.get().getService(IGeasService.class);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Declared after the constructor but with no initializer, so the constructor's lookup is not
     * overwritten; if the lookup returns null, each call below throws NullPointerException.
     */
    private IGeasService service;

    @GBridgeMethod(callName = Initialize)
    public void init() {
        SdkLog.i("SdkInteraction", "UdpModule init.");
        if (service == null)
            service = ServiceManager.get().getService(IGeasService.class);
        service.init();
    }

    @GBridgeMethod(callName = StartManually)
    public void startManually(@GBridgeParam("ip") String ip, @GBridgeParam("battleID") String extra) {
        SdkLog.i("SdkInteraction", "startManually");
        if (service == null)
            service = ServiceManager.get().getService(IGeasService.class);
        service.startManually(ip, extra);
    }


    @GBridgeMethod(callName = EndManually)
    public void endManually() {
        SdkLog.i("SdkInteraction", "endManually");
        if (service == null)
            service = ServiceManager.get().getService(IGeasService.class);
        service.endManually();
    }

    @GBridgeMethod(callName = SetExtraParams)
    public void setExtraParams(@GBridgeParam("param") JSONObject jsonObjectParams) {
        SdkLog.i("SdkInteraction", "setExtraParams");
        if (service == null)
            service = ServiceManager.get().getService(IGeasService.class);
        // A null param throws here. An empty JSONObject prints as {}, so it passes the emptiness
        // check and yields an empty map; Gson reads numbers into Object slots as Double, so
        // {"port":80} becomes port=80.0.
        String params = jsonObjectParams.toString();
        if (!TextUtils.isEmpty(params)) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            Map result = gson.fromJson(params, type);
            service.setExtraParams(result);
        }
    }
}
