/*
 * Lazily creates one shared collector that reads the CPU rate and speed from the registered perf
 * monitor service and packs them into a JSON object.
 */
package com.bytedance.apm.perf;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.apm6.service.ServiceManager;
import com.bytedance.apm6.service.perf.PerfMonitorService;

public class PerfInfoCollector {
    private static volatile PerfInfoCollector instance;

    private PerfInfoCollector() {

    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * sure only one instance is ever assigned.
     */
    public static PerfInfoCollector getInstance() {
        if (instance == null) {
            synchronized (PerfInfoCollector.class) {
                if (instance == null) {
                    instance = new PerfInfoCollector();
                }
            }
        }
        return instance;
    }

    public JSONObject getCpuInfo() {
        JSONObject object = new JSONObject();
        try {
            PerfMonitorService perfMonitorService = ServiceManager.getService(PerfMonitorService.class);
            object.put("process_usage", perfMonitorService.getCpuRate());
            object.put("stat_speed", perfMonitorService.getCpuSpeed());
        } catch (JSONException e) {
            // On a JSON error the caller gets an empty object, not one holding only the first key.
            return new JSONObject();
        }
        return object;
    }
}
