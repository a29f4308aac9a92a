/*
 * Exposes IGameNetDiagnosisService to the bridge: each GBridgeMethod is invoked by its call name
 * on the tunnel given at construction and passes its arguments unchanged to the service. The
 * service is looked up from ServiceManager in the constructor, and again in each method while the
 * field is still null, so a lookup that failed at construction is retried on the next call.
 * monitorEnd and monitorEndWithLog map to the two monitorEnd overloads, with and without an extra
 * message.
 */
package com.bytedance.ttgame.module.gna.bridge;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService;

public class GameNetDiagnosisModule implements BaseModule {
    public static final String MonitorBegin = "monitorBegin";
    public static final String MonitorEnd = "monitorEnd";
    public static final String MonitorEndWithLog = "monitorEndWithLog";
    public static final String DoDiagnosisDuringGaming = "doDiagnosisDuringGaming";

    private String mTunnel;
    private IApplicationProvider app;
    private IGameNetDiagnosisService service;

    public GameNetDiagnosisModule(String tunnel, IApplicationProvider app) {
        this.mTunnel = tunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "GameNetDiagnosisModule");
        // The field is always null at this point in a new instance, so the lookup always runs
        // here; the same guarded lookup repeats in each bridge method.
        if (service == null) {
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
    }

    @GBridgeMethod(callName = MonitorBegin)
    public void monitorBegin(@GBridgeParam("target") String target, @GBridgeParam("extraInfo") String extraInfo) {
        // Retried here because the constructor's lookup may have produced null.
        if (service == null) {
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        service.monitorBegin(target, extraInfo);
    }

    @GBridgeMethod(callName = MonitorEnd)
    public void monitorEnd() {
        if (service == null) {
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        service.monitorEnd();
    }

    @GBridgeMethod(callName = MonitorEndWithLog)
    public void monitorEndWithLog(@GBridgeParam("extraInfo") String extraInfo) {
        if (service == null) {
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        service.monitorEnd(extraInfo);
    }

    @GBridgeMethod(callName = DoDiagnosisDuringGaming)
    public void doDiagnosisDuringGaming(@GBridgeParam("extraMessage") String extraMessage) {
        if (service == null) {
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        service.doDiagnosisDuringGaming(extraMessage);
    }

    /**
     * Returns the tunnel passed at construction, which binds this module's call names to that
     * channel.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
