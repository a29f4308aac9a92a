/*
 * Implements the Sampler switches by delegating to singletons: the log type, service and metric
 * switches are read from ApmDelegate, and the perf allow, FPS and second-stage switches are read
 * from PerfManager. No state is kept here, so each call returns whatever those singletons
 * currently report.
 */
package com.bytedance.apm.sampler;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.perf.PerfManager;
import com.bytedance.apm.samplers.Sampler;

public class ApmSwitchSampler implements Sampler {
    @Override
    public boolean getLogTypeSwitch(String logType) {
        return ApmDelegate.getInstance().getLogTypeSwitch(logType);
    }

    @Override
    public boolean getServiceSwitch(String serviceName) {
        return ApmDelegate.getInstance().getServiceNameSwitch(serviceName);
    }

    @Override
    public boolean getMetricSwitch(String metricType) {
        return ApmDelegate.getInstance().getMetricsTypeSwitch(metricType);
    }

    @Override
    public boolean getPerfAllowSwitch(String dataType) {
        return PerfManager.getInstance().getPerfAllowSwitch(dataType);
    }

    @Override
    public boolean getPerfFpsAllowSwitch(String dataType, String sceneType) {
        return PerfManager.getInstance().getPerfFpsAllowSwitch(dataType, sceneType);
    }

    @Override
    public boolean getPerfSecondStageSwitch(String dataType) {
        return PerfManager.getInstance().getPerfSecondStageSwitch(dataType);
    }
}
