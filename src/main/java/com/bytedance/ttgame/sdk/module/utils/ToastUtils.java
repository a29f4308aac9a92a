package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.widget.Toast;

/** The global flavor's plain toast (the CN flavor uses CustomToast). */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
