/*
 * Configures the base reporter for common logs with a 60-second starting interval, a 1 MiB body
 * cap, retry spacing from 2 up to 32 minutes, and settings read from the report object of config
 * updates.
 */
package com.bytedance.frameworks.baselib.cls.report;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.data.ClsFileManager;
import com.bytedance.frameworks.baselib.cls.data.LogType;

import org.json.JSONObject;

public class CommonReporter extends BaseReporter {

    private static final int MIN_BODY_BYTES = 256 * 1024;
    private static final int TIMEOUT_MS = 60 * 1000;
    private static final int MAX_RETRY_COUNT2 = 4;
    private static final String PATH = "/cls/log/collect";
    private static final int MAX_BODY_BYTES = 1024 * 1024;
    /**
     * Seconds between retries, indexed by retryCount; counts start at 1, so index 0 is not
     * reached.
     */
    private static final int[] RETRY_INTERVALS = {0, 2 * 60, 4 * 60, 8 * 60, 16 * 60, 32 * 60};

    public CommonReporter(Context context, ClsFileManager fileManager, ReportListener cleaner) {
        super(context, fileManager, TIMEOUT_MS, MAX_RETRY_COUNT2, cleaner,
                LogType.COMMON, PATH, MAX_BODY_BYTES, RETRY_INTERVALS);
    }

    /**
     * max_body_bytes is floored at 256 KiB, so a value of 100000 becomes 262144. interval is given
     * in seconds and restarts the timer only when it differs from the current value. Missing keys
     * and values of zero or less are ignored.
     */
    @Override
    public void onConfigUpdate(JSONObject config) {
        JSONObject reportSettings = config.optJSONObject("report");
        if (reportSettings == null) {
            return;
        }

        int maxBodyBytes = reportSettings.optInt("max_body_bytes", -1);
        if (maxBodyBytes > 0) {
            this.maxBodyBytes = Math.max(maxBodyBytes, MIN_BODY_BYTES);
        }

        int fileLimit = reportSettings.optInt("file_count", -1);
        if (fileLimit > 0) {
            this.fileCountLimit = fileLimit;
        }

        int intervalSec = reportSettings.optInt("interval", -1);
        if (intervalSec > 0 && reportIntervalMs != intervalSec * 1000) {
            reportIntervalMs = intervalSec * 1000;
            restartTimer();
        }
    }
}
