/*
 * Applies the retention limits for COMMON logs: cleanup runs every 4 hours, files expire after 7
 * days, and at most 40 are kept. The limits can be overridden in the main process from the
 * "storage" object of a settings update.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import org.json.JSONObject;

public class CommonLogStorage extends LogStorage {
    private static final int CHECK_INTERVAL_HOURS = 4 ;
    /**
     * 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int.
     */
    private static final int MAX_AGE_MILLIS = 7 * 24 * 3600 * 1000;
    private static final int MAX_FILE_COUNT = 40;

    CommonLogStorage(Context context, ClsFileManager dir, ClsTypeResolver fileTagProvider) {
        super(context, dir, CHECK_INTERVAL_HOURS, MAX_FILE_COUNT, MAX_AGE_MILLIS, LogType.COMMON, fileTagProvider);
    }

    @Override
    public void onConfigUpdate(JSONObject sett) {
        if( null == sett || false == ProcessUtils.isInMainProcess(Cls.getConfig().getContext()) ) {
            return;
        }

        JSONObject storage = sett.optJSONObject("storage");

        if( null == storage ) {
            return;
        }

        // -1 is the "key absent" marker, so a missing entry keeps the current limit.
        int maxFile = storage.optInt("max_files",-1);
        if (maxFile != -1) {
            maxFileCount = maxFile;
        }

        double maxHours = storage.optDouble("max_hours",-1);
        if (maxHours != -1) {
            // Hours convert to milliseconds with the fraction kept before the int cast; for
            // example, 1.5 becomes 5,400,000 ms.
            maxAgeMillis = (int) (maxHours * ONE_HOUR_MILLIS);
        }

    }
}
