/*
 * Service contract that returns device information as one JSON object.
 */
package com.bytedance.apm6.service.device;

import org.json.JSONObject;

/**
 * 设备信息服务
 */

public interface DeviceInfoService {
    JSONObject getDeviceInfo();
}
