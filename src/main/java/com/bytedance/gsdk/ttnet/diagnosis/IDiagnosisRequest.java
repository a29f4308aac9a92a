package com.bytedance.gsdk.ttnet.diagnosis;

/** One network diagnosis request: started once, reporting to its callback. */
public interface IDiagnosisRequest {
    void start(IDiagnosisCallback callback);

    void cancel();

    void doExtraCommand(String command, String setting);

    void setUserExtraInfo(String extraInfo);
}
