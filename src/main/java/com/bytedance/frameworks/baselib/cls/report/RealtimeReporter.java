/*
 * Configures the base reporter for realtime logs with a 5-second starting interval, a 512 KiB body
 * cap, retry waits from 5 to 320 seconds, and settings read from the realtime_report object of
 * config updates.
 */
package com.bytedance.frameworks.baselib.cls.report;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.data.ClsFileManager;
import com.bytedance.frameworks.baselib.cls.data.LogType;

import org.json.JSONObject;

public class RealtimeReporter extends BaseReporter {

    private static final String TAG2 = RealtimeReporter.class.getSimpleName();
    private static final String PATH = "/cls/log/realtime_collect";
    private static final int MAX_BODY_BYTES = 512 * 1024;
    private static final int MIN_BODY_BYTES = 64 * 1024;
    private static final int TIMEOUT_MS = 5 * 1000;
    private static final int MAX_RETRY_COUNT3 = 1;
    private static final int[] RETRY_INTERVALS = {0, 5, 20, 80, 160, 320};

    public RealtimeReporter(Context context, ClsFileManager fileManager, ReportListener cleaner) {
        super(context, fileManager, TIMEOUT_MS, MAX_RETRY_COUNT3, cleaner,
                LogType.REALTIME, PATH, MAX_BODY_BYTES, RETRY_INTERVALS);
    }

    /**
     * report_interval_ms is taken in milliseconds and restarts the timer only when it changes.
     * max_body_bytes is floored at 64 KiB, so 10000 becomes 65536. A null config, a missing object
     * or non-positive values leave the settings untouched.
     */
    @Override
    public void onConfigUpdate(JSONObject config) {
        if (config == null) {
            return;
        }
        JSONObject reportSettings = config.optJSONObject("realtime_report");

        if (reportSettings == null) {
            return;
        }

        int reportMs = reportSettings.optInt("report_interval_ms", -1);

        if (reportMs > 0 && reportMs != reportIntervalMs) {
            reportIntervalMs = reportMs;
            restartTimer();
        }

        int maxBodyBytes = reportSettings.optInt("max_body_bytes", -1);
        if (maxBodyBytes > 0) {
            this.maxBodyBytes = Math.max(maxBodyBytes, MIN_BODY_BYTES);
        }

    }
}
