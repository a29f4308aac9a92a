/*
 * Contract that turns one report JSON object into a returned JSON object.
 */
package com.bytedance.apm6.service.tob;

import org.json.JSONObject;

/**
 * TOB上报服务
 */

public interface TobReportService {

    JSONObject changeReportData(JSONObject data);
}
