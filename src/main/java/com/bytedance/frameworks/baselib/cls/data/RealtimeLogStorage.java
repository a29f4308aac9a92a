/*
 * Applies the retention limits for REALTIME logs: cleanup runs every hour, files expire after 24
 * hours, and at most 16 are kept. The limits can be overridden in the main process from the
 * "realtime_report" object of a settings update.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import org.json.JSONObject;

public class RealtimeLogStorage extends LogStorage {
    private static final int CHECK_INTERVAL_HOURS = 1;
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms.
     */
    private static final int MAX_AGE_MILLIS = 24 * 3600 * 1000;
    private static final int MAX_FILE_COUNT = 16;

    RealtimeLogStorage(Context context, ClsFileManager dir, ClsTypeResolver fileTagProvider) {
        super(context, dir, CHECK_INTERVAL_HOURS, MAX_FILE_COUNT, MAX_AGE_MILLIS, LogType.REALTIME, fileTagProvider);
    }

    @Override
    public void onConfigUpdate(JSONObject sett) {
        if( null == sett || false == ProcessUtils.isInMainProcess(Cls.getConfig().getContext()) ) {
            return;
        }

        // Overrides come from the "realtime_report" object; a missing object leaves both limits
        // unchanged.
        JSONObject report = sett.optJSONObject("realtime_report");
        if( null == report ) {
            return;
        }

        int maxFile = report.optInt("max_files",-1);
        if (maxFile != -1) {
            maxFileCount = maxFile;
        }

        // As with max_files, -1 means absent. For example, 0.5 hours becomes 1,800,000 ms after
        // the int cast.
        double maxHours = report.optDouble("max_hours",-1);
        if (maxHours != -1) {
            maxAgeMillis = (int) (maxHours * ONE_HOUR_MILLIS);
        }
    }
}
