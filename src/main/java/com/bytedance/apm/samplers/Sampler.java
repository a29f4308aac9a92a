/*
 * Yes/no switches that decide, per log type, service, metric or perf data type, whether that data
 * is enabled.
 */
package com.bytedance.apm.samplers;

public interface Sampler {
    boolean getLogTypeSwitch(String logType);

    boolean getServiceSwitch(String serviceName);

    boolean getMetricSwitch(String metricName);

    boolean getPerfAllowSwitch(String dataType);

    boolean getPerfFpsAllowSwitch(String dataType, String sceneType);

    boolean getPerfSecondStageSwitch(String dataType);
}
