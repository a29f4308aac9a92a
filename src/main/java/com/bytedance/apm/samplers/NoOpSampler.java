/*
 * A Sampler that disables everything: every switch returns false whatever its arguments, so any
 * check made through it is denied.
 */
package com.bytedance.apm.samplers;

/**
 * Sampler whose switches always return false
 */

public class NoOpSampler implements Sampler {
    @Override
   public boolean getLogTypeSwitch(String logType) {
        return false;
    }

    @Override
   public boolean getServiceSwitch(String serviceName) {
        return false;
    }

    @Override
   public boolean getMetricSwitch(String metricType) {
        return false;
    }

    @Override
    public boolean getPerfAllowSwitch(String dataType) {
        return false;
    }

    @Override
    public boolean getPerfFpsAllowSwitch(String dataType, String sceneType) {
        // Both the data type and the scene type are ignored.
        return false;
    }

    @Override
    public boolean getPerfSecondStageSwitch(String dataType) {
        return false;
    }
}
