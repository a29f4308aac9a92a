/*
 * Command whose execute hands its result straight back as a raw Map.
 */
package com.bytedance.ttgame.module.webview.api.aidl;

import android.content.Context;

import java.util.Map;

public interface SyncCommand extends Command {

    @Override
    String name();

    Map execute(Context context, Map params);

}
