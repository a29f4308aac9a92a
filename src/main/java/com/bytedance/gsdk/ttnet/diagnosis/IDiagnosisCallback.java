package com.bytedance.gsdk.ttnet.diagnosis;

/** Receives a diagnosis request's JSON report; its "req_error" is 0 on success, else the failure's type. */
public interface IDiagnosisCallback {
    void onDiagnosisComplete(String jsonReport);
}
