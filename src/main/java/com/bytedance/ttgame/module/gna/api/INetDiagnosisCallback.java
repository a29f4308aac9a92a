package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Receives the final status and the report text for one request. The bridge forwards both in a
 * single event.
 */
public interface INetDiagnosisCallback {
    /**
     *  Task completion callback
     *
     *  @param error
     *  Diagnosis status at task completion
     *
     *  @param diagnosisInfo
     *  Diagnostic Report Log
     *
     */
    void onDiagnosisComplete(GSDKError error, String diagnosisInfo);
}
