/*
 * Reports a Dart error as a crash: the public call only checks the upload filter and posts the
 * work to the default runtime handler, so it returns before anything is built or sent. On the
 * handler the entity is wrapped with the captured start time, assembled, given custom fields and
 * native logcat, and uploaded. The optional callback then learns whether the upload succeeded.
 */
package com.bytedance.crash.dart;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.IUploadCallback;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashEntity;
import com.bytedance.crash.runtime.LogcatCollector;
import com.bytedance.crash.runtime.RuntimeExecutors;
import com.bytedance.crash.runtime.assembly.CrashAssembler;
import com.bytedance.crash.upload.CrashUploader;
import com.bytedance.crash.upload.UploadFilter;

import java.util.Map;

import org.json.JSONObject;

public class DartReporter {

    /**
     * manual and json go into the custom object only when manual is non-null; json alone is
     * ignored. Every failure is swallowed, so callers never see an exception.
     */
    public static void reportError(final String message,
                                   final Map<? extends String, ? extends String> manual,
                                   final Map<String, String> json,
                                   final IUploadCallback callback
    ) {
        // Taken on the calling thread, so the time is when the error was reported, not when the
        // handler runs the task.
        final long startTime = System.currentTimeMillis();
        try {
            if (UploadFilter.isFiltered(null, CrashType.DART)) {
                return;
            }
            RuntimeExecutors.getDefaultHandler().post(new Runnable() {
                @Override
                public void run() {
                    boolean success = false;
                    try {
                        Context context = NpthBus.getApplicationContext();
                        CrashEntity entity = CrashEntity.warpDart(startTime, context, message);
                        CrashEntity assembled = CrashAssembler.getInstance().assemblyCrash(CrashType.DART, entity);
                        if(manual != null) {
                            JSONObject customJson = assembled.getJson().optJSONObject("custom");
                            // Reuses an existing custom object so the fields already in it are
                            // kept alongside the map entries.
                            if (customJson == null) {
                                customJson = new JSONObject();
                            }
                            CrashEntity.putJson(customJson, manual);
                            if(json != null) {
                                CrashEntity.putJson(customJson, json);
                            }
                            entity.put("custom", customJson);
                        }
                        assembled.put("logcat", LogcatCollector.getLogcatFromNative(NpthBus.newNativeUUID()));
                        success = CrashUploader.getInstance().uploadDart(startTime, assembled.getJson());
                    } catch (Throwable e) {
                        // ignore
                    }

                    // Runs even when building or uploading threw, passing false in that case; an
                    // exception from the callback is swallowed too.
                    if (callback != null) {
                        try {
                            callback.afterUpload(success);
                        } catch (Throwable e) {
                            // ignore
                        }
                    }
                }
            });
        } catch (Throwable e) {
            //ignore
        }
    }


    /**
     * Shorthand with no custom fields and no callback.
     */
    public static void reportError(final String message) {
        reportError(message, null, null, null);
    }

}
