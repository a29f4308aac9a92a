/*
 * Carries one frames-per-second sample as a performance event under the "fps" service. The fps
 * value goes into the extra values, the scene into the extra status, and the refresh rate plus the
 * shared filter fields into the filters. Each builder catches any failure and returns null
 * instead. getFilters adds device refresh-rate fields on its first call only, because it clears
 * the reportMaxRefreshRate flag it reads.
 */
package com.bytedance.apm.event;

import com.bytedance.apm.util.RefreshRateUtils;
import com.bytedance.apm6.perf.base.PerfFilterManager;
import com.bytedance.apm6.perf.base.model.PerfBaseEvent;

import org.json.JSONObject;

public class FpsData extends PerfBaseEvent {
    private static final String FPS_KEY = "fps";
    private static final String REFRESH_RATE_KEY = "refresh_rate";
    private static final String FPS_LABEL = "fps";
    private float fps;
    private String scene;
    private int refreshRate;
    /**
     * Read and cleared by getFilters; once cleared it stays false for the life of this instance.
     */
    private boolean reportMaxRefreshRate;

    public FpsData(float fps, String scene, int MHz, boolean reportMaxRefreshRate) {
        this.fps = fps;
        this.scene = scene;
        this.refreshRate = MHz;
        this.reportMaxRefreshRate = reportMaxRefreshRate;
    }

    @Override
    protected String getServiceName() {
        return FPS_LABEL;
    }

    @Override
    protected JSONObject getExtraValues() {
        try {
            JSONObject extValue = new JSONObject();
            // org.json rejects NaN and infinite numbers, so an fps of NaN makes put throw and this
            // method return null.
            extValue.put(FPS_KEY, fps);

            return extValue;
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    protected JSONObject getExtraStatus() {
        try {
            JSONObject extLog = new JSONObject();
            extLog.put("scene", scene);
            return extLog;
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    protected JSONObject getFilters() {
        try {
            JSONObject json = PerfFilterManager.getInstance().getPerfFiltersJson();

            // The refresh rate is written into the JSONObject returned by PerfFilterManager, next
            // to its filter fields.
            json.put(REFRESH_RATE_KEY, refreshRate);
            if(reportMaxRefreshRate){
                // Cleared before the device values are read, so a later call adds no device fields
                // even if this call throws midway.
                reportMaxRefreshRate = false;
                json.put("device_max_refresh_rate", RefreshRateUtils.getDeviceMaxRefreshRate());
                json.put("refresh_rate_restricted", !RefreshRateUtils.isUsingMaxRefreshRate());

            }
            return json;
        } catch (Throwable ignore) {
        }
        return null;
    }
}
