package com.ttnet.gsdk.net.impl;

import java.util.List;

/**
 * A network diagnosis request of the engine, made by its Builder (GameSdkContext's
 * newNetDiagnosisRequestBuilder); the report reaches the Callback on the request's executor.
 */
public abstract class GameSdkDiagnosisRequest {
    public interface Callback {
        void onNetDiagnosisRequestComplete(GameSdkDiagnosisRequest request, String report);
    }

    public abstract static class Builder {
        public abstract Builder setRequestType(int reqType);

        public abstract Builder setTargets(List<String> targets);

        public abstract Builder setHost(String host);

        public abstract Builder setNetDetectType(int netDetectType);

        public abstract Builder setMultiNetAction(int multiNetAction);

        public abstract Builder setTimeout(int timeoutMs);

        public abstract GameSdkDiagnosisRequest build();
    }

    public abstract void start();

    public abstract void cancel();
}
