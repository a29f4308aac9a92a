/*
 * Reports a game crash from three string fields: the report is dropped when all three are empty or
 * the upload filter excludes the game type. Otherwise assembly and upload are posted to the
 * default runtime handler and the call returns at once.
 */
package com.bytedance.crash.game;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashEntity;
import com.bytedance.crash.runtime.RuntimeExecutors;
import com.bytedance.crash.runtime.assembly.CrashAssembler;
import com.bytedance.crash.upload.CrashUploader;
import com.bytedance.crash.upload.UploadFilter;
import com.bytedance.crash.util.NpthLog;

public class GameReporter {

    public static void reportError(String icv, String registry, String crashTime) {
        // Any one non-empty field is enough; e.g. only crashTime set still reports.
        if (TextUtils.isEmpty(crashTime) && TextUtils.isEmpty(icv) && TextUtils.isEmpty(registry)) {
            // 字段为完全空不上报
            return;
        }
        if (UploadFilter.isFiltered(null, CrashType.GAME)) {
            return;
        }
        RuntimeExecutors.getDefaultHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = NpthBus.getApplicationContext();
                    CrashEntity entity = CrashEntity.wrapGame(context, icv, registry, crashTime);
                    entity = CrashAssembler.getInstance().assemblyCrash(CrashType.GAME, entity);
                    CrashUploader.getInstance().uploadGame(entity.getJson());
                } catch (Throwable e) {
                    NpthLog.e(e);
                }

            }
        });
    }

}
