/*
 * Reacts to changes of the config URI in secondary processes by reading the new config and feeding
 * it to the ConfigManager, the same way a fetched reply is handled.
 */
package com.bytedance.frameworks.baselib.cls.config;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.bytedance.frameworks.baselib.cls.utils.ClsTask;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.frameworks.baselib.cls.utils.TaskScheduler;
import com.bytedance.frameworks.baselib.cls.utils.ThreadType;

public class ConfigUriObserver extends ContentObserver {

    private static final String TAG = ConfigUriObserver.class.getSimpleName();

    private final Context context;
    public ConfigUriObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Logger.debug(TAG, "onChange " + Thread.currentThread().getName());

        // The provider query runs on the IO scheduler; handleResponse's result is ignored and
        // nothing is saved in this process.
        TaskScheduler.get(ThreadType.IO)
                .schedule(new ClsTask() {
                    @Override
                    public void run() {
                        String configJson = ConfigStore.queryConfig(context, uri);
                        ConfigManager.getInstance().handleResponse(configJson);
                    }
                });
    }
}
