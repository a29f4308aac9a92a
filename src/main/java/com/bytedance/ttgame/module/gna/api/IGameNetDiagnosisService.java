package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Entry points for monitoring sessions and in-game diagnosis. The MonitorBeginParams overload has
 * an empty default body, so an implementation that does not override it ignores that call.
 */
public interface IGameNetDiagnosisService extends IModuleApi {
    String TAG = "IGameNetDiagnosisService";

    IGameNetDiagnosisService inst();

    /**
     *  Start watching
     *
     *  @param target
     *  The target to watch
     *
     *  @param extraInfo
     *  Additional information
     *
     */
    void monitorBegin(String target, String extraInfo);

    /**
     * begin monitor with custom parameters
     *
     * @param para {@link MonitorBeginParams}
     */
    default void monitorBegin(MonitorBeginParams para) {

    }

    /**
     * Finish watching
     *
     *
     */
    void monitorEnd();

    /**
     * Finish watching
     *
     *  @param extraMessage
     *  Additional information
     *
     */
    void monitorEnd(String extraMessage);

    /**
     * Run a diagnosis during the game
     *
     */
    void doDiagnosisDuringGaming(String extraMessage);

    /**
     * Mutable holder with public fields. Any field left unset stays null and appears as 'null' in
     * toString.
     */
    class MonitorBeginParams{
        /**
         * the target
         */
        public String target;
        /**
         * the dispatch feature
         */
        public String dispatchFeature;
        /**
         * additional information
         */
        public String extraInfo;

        @Override
        public String toString() {
            return "MonitorBeginParams{" +
                    "target='" + target + '\'' +
                    ", dispatchFeature='" + dispatchFeature + '\'' +
                    ", extraInfo='" + extraInfo + '\'' +
                    '}';
        }
    }
}
