/*
 * A process-wide singleton holds the monitoring parameters and the requests it started, and every
 * method that touches them is synchronized on it. Diagnosis does something only between
 * monitorBegin and monitorEnd.
 */
package com.bytedance.gsdk.ttnet.diagnosis;

import timber.log.Timber;

/**
 * In-game network monitoring: monitorBegin names the game server being played on; each
 * doDiagnosisDuringGaming probes it (a timed connection, request type 1) with the scene and the
 * monitoring's extra info in the report; monitorEnd cancels the probes running and ends monitoring.
 */
public class TTGameDiagnosisService {
    private static final TTGameDiagnosisService sInstance = new TTGameDiagnosisService();
    private static final int MONITOR_TIMEOUT_MS = 10000;
    private MonitorBeginParams mParams;
    /**
     * Every request started since the last monitorEnd is kept here, finished or not, so monitorEnd
     * can cancel them all.
     */
    private final java.util.List<IDiagnosisRequest> mRunning = new java.util.ArrayList<>();

    public static class MonitorBeginParams {
        public String target;
        public String dispatchFeature;
        public String extraInfo;
    }

    public static TTGameDiagnosisService inst() {
        return sInstance;
    }

    public void monitorBegin(String target, String dispatchFeature) {
        MonitorBeginParams params = new MonitorBeginParams();
        params.target = target;
        params.dispatchFeature = dispatchFeature;
        // This form leaves extraInfo null, which later diagnoses pass to setUserExtraInfo.
        monitorBegin(params);
    }

    public synchronized void monitorBegin(MonitorBeginParams params) {
        // A second monitorBegin replaces the parameters but keeps the requests already running.
        mParams = params;
    }

    public void monitorEnd() {
        monitorEnd(null);
    }

    public synchronized void monitorEnd(String extraMessage) {
        for (IDiagnosisRequest request : mRunning) {
            request.cancel();
        }
        mRunning.clear();
        mParams = null;
    }

    public synchronized void doDiagnosisDuringGaming(String scene) {
        if (mParams == null || mParams.target == null) {
            return;
        }
        TTNetDiagnosisService.RequestParams p = new TTNetDiagnosisService.RequestParams();
        p.requestType = 1;
        p.targets = java.util.Collections.singletonList(mParams.target);
        p.dispatchFeature = mParams.dispatchFeature;
        p.timeoutMs = MONITOR_TIMEOUT_MS;
        IDiagnosisRequest request = TTNetDiagnosisService.createRequest(p);
        // Scene and extra info are set before start so the request has them when it starts.
        request.doExtraCommand("scene", scene);
        request.setUserExtraInfo(mParams.extraInfo);
        mRunning.add(request);
        // The report is only logged through Timber at info level, not passed back to the caller.
        request.start(report -> Timber.tag("TTGameDiagnosisService").i(report));
    }
}
