package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Factory for diagnosis requests. The overloads differ in single or multiple targets and an extra
 * multi-network action. Timeouts are in milliseconds.
 */
public interface INetExperienceService extends IModuleApi {
    String TAG = "INetExperienceService";

    /**
     * create request for multiple targets
     *
     *  @param requestType {@link NetExperienceRequestType}
     *  @param targets request addresses
     *  @param netDetectType  detection type
     *  @param timeout timeout (ms)
     *  @param callback Network diagnosis callback
     */
    INetDiagnosisRequest createRequest(int requestType, List<String> targets, int netDetectType,
                                       int timeout/*ms*/, INetDiagnosisCallback callback);

    /**
     * create request for a single target
     *
     *  @param requestType {@link NetExperienceRequestType}
     *  @param target request address
     *  @param netDetectType  detection type
     *  @param timeout timeout (ms)
     *  @param callback Network diagnosis callback
     */
    INetDiagnosisRequest createRequest(int requestType, String target, int netDetectType,
                                       int timeout/*ms*/, INetDiagnosisCallback callback);

    /**
     * create netType detect api request
     *
     *  @param requestType {@link NetExperienceRequestType}
     *  @param target request address
     *  @param netDetectType  detection type
     *  @param multiNetAction multi netType detection
     *  @param timeout timeout (ms)
     *  @param callback Network diagnosis callback
     */
    INetDiagnosisRequest createRequest(int requestType, String target, int netDetectType, int multiNetAction,
                                       int timeout/*ms*/, INetDiagnosisCallback callback);

    /**
     * create request with advanced parameters
     *
     * @param para {@link RequestParams}
     * @param callback result callback {@link INetDiagnosisCallback}
     */
    default INetDiagnosisRequest createRequest(RequestParams para, INetDiagnosisCallback callback) {
        // The default returns null. An implementation that does not override this overload yields
        // no request, so callers need a null check.
        return null;
    }

    /**
     * report user logs
     *
     * @param log log message
     */
    void reportUserLog(String log);

    /**
     * Unset int fields are 0, which makes requestType DNS_RESOLVE_TARGET and timeoutMs zero. Unset
     * targets and dispatchFeature stay null.
     */
    class RequestParams{
        /**
         * one of {@link NetExperienceRequestType}
         */
        public int requestType;
        /**
         * API address
         */
        public List<String> targets;
        /**
         * the dispatch feature
         */
        public String dispatchFeature;
        /**
         * detection type
         */
        public int detectType;
        /**
         * multi netType detection action
         */
        public int multiNetAction;
        /**
         * timeout of detection, milliseconds (ms)
         */
        public int timeoutMs;

        /**
         * Targets print through List.toString, e.g. [a, b]. Only dispatchFeature is quoted.
         */
        @Override
        public String toString() {
            return "RequestParams{" +
                    "requestType=" + requestType +
                    ", targets=" + targets +
                    ", dispatchFeature='" + dispatchFeature + '\'' +
                    ", detectType=" + detectType +
                    ", multiNetAction=" + multiNetAction +
                    ", timeoutMs=" + timeoutMs +
                    '}';
        }
    }
}
