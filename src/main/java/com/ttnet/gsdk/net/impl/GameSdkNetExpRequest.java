package com.ttnet.gsdk.net.impl;

import com.bytedance.gsdk.ttnet.diagnosis.IDiagnosisRequest;
import com.bytedance.gsdk.ttnet.diagnosis.TTNetDiagnosisService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The engine's diagnosis request: the targets (or the host when none is given) are resolved and
 * probed by TTNetDiagnosisService; the report goes to the callback on the executor.
 */
class GameSdkNetExpRequest extends GameSdkDiagnosisRequest {
    private final GameSdkDiagnosisRequest.Callback mCallback;
    private final Executor mExecutor;
    private final IDiagnosisRequest mRequest;

    GameSdkNetExpRequest(GameSdkContext context, GameSdkDiagnosisRequest.Callback callback, Executor executor,
                         int reqType, List<String> targets, String host, int netDetectType,
                         int multiNetAction, int timeout) {
        mCallback = callback;
        mExecutor = executor;
        List<String> all = new ArrayList<>();
        if (targets != null) {
            all.addAll(targets);
        } else if (host != null) {
            all.add(host);
        }
        mRequest = TTNetDiagnosisService.createRequest(reqType, all, netDetectType, timeout);
    }

    @Override
    public void start() {
        mRequest.start(report -> mExecutor.execute(
                () -> mCallback.onNetDiagnosisRequestComplete(this, report)));
    }

    @Override
    public void cancel() {
        mRequest.cancel();
    }
}
