/*
 * Polls for a device id and records it once: each run stops if the setting manager already holds
 * one, otherwise reads it from the common params and either stores it or reposts itself after the
 * interval.
 */
package com.bytedance.crash.runtime.task;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.util.NpthLog;

public class DeviceIdTask extends HandlerTask {
    public DeviceIdTask(Handler handler, long initialDelayMillis, long intervalMillis) {
        super(handler, initialDelayMillis, intervalMillis);
    }

    @Override
    public void run() {
        if (NpthBus.getSettingManager().isDidSet()) {
            //已经设置过返回
            return;
        }
        String deviceId = NpthBus.getCommonParams().getDeviceId();
        // An empty id or the literal "0" both count as not yet assigned.
        if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
            //没有获取到did继续
            postWithDelay(getIntervalMillis());
            NpthLog.i("[DeviceIdTask] did is null, continue check.");
        } else {
            NpthBus.getSettingManager().setDeviceId(deviceId);
            NpthLog.i("[DeviceIdTask] did is "+deviceId);
        }
    }
}
