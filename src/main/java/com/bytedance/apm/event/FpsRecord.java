/*
 * Packages one frame-rate sample as a perf model of type "fps". The metrics hold the fps value,
 * the scene object holds the scene name, and the filters are those returned by PerfManager with
 * this record's refresh rate added. Each builder catches any Throwable and returns null rather
 * than a partly built object.
 */
package com.bytedance.apm.event;

import com.bytedance.apm.util.RefreshRateUtil;
import com.bytedance.apm6.perf.base.PerfManager;
import com.bytedance.apm6.perf.base.model.BasePerfModel;

import org.json.JSONObject;

public class FpsRecord extends BasePerfModel {
  private static final String FPS_KEY = "fps";
  private static final String FPS_TYPE = "fps";
  private static final String REFRESH_RATE_KEY = "refresh_rate";
  private float fps;
  private int refreshRate;
  private String scene;
  private boolean shouldUpdateFilter;

  public FpsRecord(float fps, String scene, int refreshRate, boolean shouldUpdateFilter) {
    this.fps = fps;
    this.scene = scene;
    this.refreshRate = refreshRate;
    this.shouldUpdateFilter = shouldUpdateFilter;
  }

  @Override
  protected JSONObject buildMetrics() {
    try {
      JSONObject metrics = new JSONObject();
      metrics.put("fps", (double) this.fps);
      return metrics;
    } catch (Throwable ignored) {
      return null;
    }
  }

  @Override
  protected JSONObject buildScene() {
    try {
      JSONObject sceneJson = new JSONObject();
      sceneJson.put("scene", this.scene);
      return sceneJson;
    }catch (Throwable ignored) {
    }
    return null;
  }

  @Override
  protected JSONObject getFilters() {
    try {
      JSONObject filters = PerfManager.getInstance().getPerfFiltersJson();
      filters.put("refresh_rate", this.refreshRate);
      // Device refresh rate details are reported only once
      if (this.shouldUpdateFilter) {
        // The flag is cleared before the two lookups below, so if either throws, these device keys
        // are not retried for this record.
        this.shouldUpdateFilter = false;
        filters.put("device_max_refresh_rate", RefreshRateUtil.getDeviceMaxRefreshRate());
        // XOR with true inverts the result, so the value is true when the device is not running at
        // its maximum refresh rate.
        filters.put("refresh_rate_restricted", RefreshRateUtil.isUsingMaxRefreshRate() ^ true);
      }

      return filters;
    } catch (Throwable ignored) {
      return null;
    }
  }

  @Override
  protected String getType() {
    return "fps";
  }

  @Override
  public boolean isValid() {
    return false;
  }
}
