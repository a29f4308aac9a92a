/*
 * Wraps one GameNetNetDiagnosisService, created with the proxy, and forwards each
 * IGameNetDiagnosisService method to it between onProxyApiEnter and onProxyApiExit. The proxy
 * hooks use the wrapped object's own public monitor. One call through the proxy therefore gives,
 * in order, proxy enter, the wrapped method's onApiEnter and onApiExit, then proxy exit. If the
 * wrapped call throws, the proxy exit hook is not reached.
 */
package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService;

public class Proxy__GameNetNetDiagnosisService implements IGameNetDiagnosisService {

    /**
     * Created once per proxy and never replaced; every method and getProxy use this same instance.
     */
    private GameNetNetDiagnosisService proxy = new GameNetNetDiagnosisService();

    /**
     * Returns the wrapped object itself, so calls on the result bypass the proxy hooks and emit
     * only the inner onApiEnter and onApiExit.
     */
    public IGameNetDiagnosisService getProxy() {
        return (IGameNetDiagnosisService) proxy;
    }

    @Override
    public void doDiagnosisDuringGaming(java.lang.String SceneID) {
        proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "doDiagnosisDuringGaming", new String[]{"java.lang.String"}, "void");
        ((IGameNetDiagnosisService) proxy).doDiagnosisDuringGaming(SceneID);
        proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "doDiagnosisDuringGaming", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public IGameNetDiagnosisService inst() {
        proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "inst", new String[]{}, "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService");
        // The wrapped inst() returns that object itself, so the caller gets the wrapped service
        // rather than this proxy, and later calls on it skip the proxy hooks.
        IGameNetDiagnosisService v = (IGameNetDiagnosisService) proxy.inst();
        proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "inst", new String[]{}, "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService");
        return v;
    }

    @Override
    public void monitorBegin(MonitorBeginParams params) {
        // A null params passes through unchanged; the wrapped method handles it by returning
        // early.
        proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService$MonitorBeginParams"}, "void");
        ((IGameNetDiagnosisService) proxy).monitorBegin(params);
        proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService$MonitorBeginParams"}, "void");
    }

    @Override
    public void monitorBegin(java.lang.String target, java.lang.String dispatchFeature) {
        proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"java.lang.String", "java.lang.String"}, "void");
        ((IGameNetDiagnosisService) proxy).monitorBegin(target, dispatchFeature);
        proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void monitorEnd() {
        // The wrapped monitorEnd catches nothing, so a delegate failure skips both its own exit
        // hook and the proxy's.
        proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorEnd", new String[]{}, "void");
        ((IGameNetDiagnosisService) proxy).monitorEnd();
        proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorEnd", new String[]{}, "void");
    }

    @Override
    public void monitorEnd(java.lang.String target) {
        proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorEnd", new String[]{"java.lang.String"}, "void");
        ((IGameNetDiagnosisService) proxy).monitorEnd(target);
        proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorEnd", new String[]{"java.lang.String"}, "void");
    }
}
