/*
 * Collects diagnosis request settings through chained setters and, on build, passes them to
 * GameSdkContext.createNetDiagnosisRequest together with the callback, executor and context fixed
 * at construction. Settings never set keep their defaults: 0 for the int fields and null for
 * targets and host.
 */
package com.ttnet.gsdk.net.impl;

import java.util.List;
import java.util.concurrent.Executor;

public class GameSdkDiagnosisRequestBuilderImpl extends GameSdkDiagnosisRequest.Builder {
    private static final String TAG = GameSdkDiagnosisRequestBuilderImpl.class.getSimpleName();

    private final GameSdkContext mGameSdkContext;
    private final GameSdkDiagnosisRequest.Callback mCallback;
    private final Executor mExecutor;
    private int mReqType;
    private List<String> mTargets;
    private String host;
    private int mNetDetectType;
    private int mMultiNetAction;
    private int mTimeoutMs;

    GameSdkDiagnosisRequestBuilderImpl(GameSdkDiagnosisRequest.Callback callback, Executor executor, GameSdkContext gameSdkContext) {
        mGameSdkContext = gameSdkContext;
        mCallback = callback;
        mExecutor = executor;
    }

    @Override
    public GameSdkDiagnosisRequest.Builder setRequestType(int reqType) {
        mReqType = reqType;
        return this;
    }

    @Override
    public GameSdkDiagnosisRequest.Builder setTargets(List<String> targets) {
        mTargets = targets;
        return this;
    }

    @Override
    public GameSdkDiagnosisRequest.Builder setHost(String host) {
        this.host = host;
        return this;
    }

    @Override
    public GameSdkDiagnosisRequest.Builder setNetDetectType(int netDetectType) {
        mNetDetectType = netDetectType;
        return this;
    }

    @Override
    public GameSdkDiagnosisRequest.Builder setMultiNetAction(int multiNetAction) {
        mMultiNetAction = multiNetAction;
        return this;
    }

    @Override
    public GameSdkDiagnosisRequest.Builder setTimeout(int timeoutMs) {
        mTimeoutMs = timeoutMs;
        return this;
    }

    /**
     * Each call builds a new request from the current field values, so the builder can be changed
     * and built again; nothing is validated here.
     */
    @Override
    public GameSdkDiagnosisRequest build() {
        return mGameSdkContext.createNetDiagnosisRequest(mCallback, mExecutor,
                mReqType, mTargets, host, mNetDetectType, mMultiNetAction, mTimeoutMs);
    }
}
