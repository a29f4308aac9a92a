/*
 * Declares the monitoring calls a module exposes through the module SPI: rate success and failure
 * events, timed costs, reports, scene logs and hardware queries. The three costId methods take the
 * same api and costId, so one timing can span a start, any stages and an end. monitorCost instead
 * takes a duration that is already measured.
 */
package com.bytedance.ttgame.module.gpm.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Map;

@InternalApi
public interface IGPMService extends IModuleApi {
    void monitorRateSuccess(String api, String code, Map<String, Object> extra);

    void monitorRateFailed(String api, String code, Map<String, Object> extra);

    void monitorCostStart(String api, String costId, String code, Map<String, Object> extra);

    void monitorCostStage(String api, String costId, String stage);

    void monitorCostEnd(String api, String costId, String code, Map<String, Object> extra);

    void monitorCost(String api, String costId, long duration, Map<String, Object> extra);

    void monitorReport(String api, String code, Map<String, Object> extra);

    void logSceneStart(String taskId, String preTaskId, Map<String, Object> extras);

    /**
     * Status is taken as an int here and as a String in the overload below.
     */
    void logSceneInfo(String taskId, String infoKey, String infoVal, int status);

    void logSceneInfo(String taskId, String infoKey, String infoVal, String status);

    void logSceneEnd(String taskId, String finalErr, boolean success);

    void logSceneEnd(String taskId, String finalErr);

    String getGLExtensions();
    String getGPUModel();
    String getCPUModel();
    int getRAMSize();

    void logMemoryUsage();
}
