/*
 * Command whose execute returns nothing and instead reports its outcome through an
 * IWebAidlResultCallback.
 */
package com.bytedance.ttgame.module.webview.api.aidl;

import android.content.Context;

import java.util.Map;

public interface AsyncCommand extends Command{

    @Override
    String name();

    void execute(Context context, Map params, IWebAidlResultCallback callback);

}
