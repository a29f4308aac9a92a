/*
 * Bridges calls to an INetMpaService resolved through ServiceManager. The constructor registers
 * three result events on the tunnel. mpaInit gives the service three callbacks and then calls
 * initMpaService. Each callback turns a service result into a JSON payload and sends it as one of
 * those events, so this module sends events only through the callbacks passed in mpaInit. The
 * other bridge methods forward their arguments and return nothing.
 */
package com.bytedance.ttgame.module.gna.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.gna.api.INetMpaService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetMpaModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider app;

    /**
     * Resolved in the constructor and resolved again by every bridge method that finds it null.
     */
    private INetMpaService service;

    public static final String MpaInit = "mpaInit";
    public static final String MpaBegin = "mpaBegin";
    public static final String MpaEnd = "mpaEnd";
    public static final String MpaSetAccAddress = "mpaSetAccAddress";
    public static final String MpaEnableWiseMultiPath = "mpaEnableWiseMultiPath";
    public static final String MpaReportUserLog = "mpaReportUserLog";

    public static final String MpaInitEvent = "mpaInitEvent";
    public static final String MpaSetAccAddressEvent = "mpaSetAccAddressEvent";
    public static final String MpaStopEvent = "mpaStopEvent";

    public NetMpaModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "NetMpaModule");
        // The three names registered here are the only events that the callbacks in mpaInit send.
        GBridgeManager.registerEvent(mTunnel, MpaInitEvent);
        GBridgeManager.registerEvent(mTunnel, MpaSetAccAddressEvent);
        GBridgeManager.registerEvent(mTunnel, MpaStopEvent);
        if (service == null) {
            service = ServiceManager.get().getService(INetMpaService.class);
        }
    }

    @GBridgeMethod(callName = MpaInit)
    public void mpaInit() {
        if (service == null) {
            service = ServiceManager.get().getService(INetMpaService.class);
        }
        // Callbacks are matched by position: the first sends the init event, the second the
        // set-address event with an extra context field, and the third the stop event.
        service.registerCallbacks(
                new INetMpaService.INetMpaCallback() {
                    @Override
                    public void onFinish(boolean result, String extraMsg) {
                        JSONObject data = new JSONObject();
                        BaseModule.add(data, "isSuccess", result);
                        BaseModule.add(data, "extraMsg", extraMsg);
                        GBridgeManager.sendEvent(mTunnel, MpaInitEvent, data);
                    }
                },
                new INetMpaService.INetMpaSetAddrCallback() {
                    @Override
                    public void onFinish(boolean result, String extraMsg, String context) {
                        JSONObject data = new JSONObject();
                        BaseModule.add(data, "isSuccess", result);
                        BaseModule.add(data, "extraMsg", extraMsg);
                        BaseModule.add(data, "context", context);
                        GBridgeManager.sendEvent(mTunnel, MpaSetAccAddressEvent, data);
                    }
                },
                new INetMpaService.INetMpaCallback() {
                    @Override
                    public void onFinish(boolean result, String extraMsg) {
                        JSONObject data = new JSONObject();
                        BaseModule.add(data, "isSuccess", result);
                        BaseModule.add(data, "extraMsg", extraMsg);
                        GBridgeManager.sendEvent(mTunnel, MpaStopEvent, data);
                    }
                }
                );

        // Called after registerCallbacks, so the service already holds all three callbacks when
        // initialisation begins.
        service.initMpaService();
    }

    @GBridgeMethod(callName = MpaBegin)
    public void mpaBegin(@GBridgeParam("beginLog") String beginLog) {
        if (service == null) {
            service = ServiceManager.get().getService(INetMpaService.class);
        }
        // beginLog goes to the service as is; this method sends no event of its own.
        service.start(beginLog);
    }

    @GBridgeMethod(callName = MpaEnd)
    public void mpaEnd(@GBridgeParam("endLog") String endLog) {
        if (service == null) {
            service = ServiceManager.get().getService(INetMpaService.class);
        }
        // endLog is passed through unchanged; like mpaBegin, nothing is returned or sent from
        // here.
        service.stop(endLog);
    }

    @GBridgeMethod(callName = MpaSetAccAddress)
    public void mpaSetAccAddress(@GBridgeParam("addressList") String jsonAddrList,
                                 @GBridgeParam("context") String context,
                                 @GBridgeParam("append") boolean append) {
        if (service == null) {
            service = ServiceManager.get().getService(INetMpaService.class);
        }

        // addressList arrives as JSON array text and is copied into a list of strings, e.g.
        // ["a","b"] becomes a two-element list in the same order.
        ArrayList<String> addrList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonAddrList);
            for (int i = 0; i < array.length(); ++i) {
                String addr = (String)array.get(i);
                addrList.add(addr);
            }

        } catch (JSONException e) {
            // Unlike mnaBegin in the other module, a parse failure here is logged and the call
            // ends without reaching setAccAddress.
            SdkLog.e("SdkInteraction", e.getLocalizedMessage());
            return;
        }

        // context and append go to the service unchanged together with the parsed list.
        service.setAccAddress(addrList, context,append);
    }

    @GBridgeMethod(callName = MpaEnableWiseMultiPath)
    public void enableWiseMultiPath(@GBridgeParam("enable") boolean enable) {
        if (service == null){
            service = ServiceManager.get().getService(INetMpaService.class);
        }
        // enable is forwarded as is; no event or result comes back from this call.
        service.enableWiseMultiPath(enable);
    }

    @GBridgeMethod(callName = MpaReportUserLog)
    public void reportUserLog(@GBridgeParam("userLog") String userLog){
        if (service == null){
            service = ServiceManager.get().getService(INetMpaService.class);
        }
        service.reportUserLog(userLog);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
