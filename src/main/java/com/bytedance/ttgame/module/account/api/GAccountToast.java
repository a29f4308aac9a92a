/*
 * Shows a short message to the user, choosing between a custom inflated toast view and a plain
 * text toast. The custom view is used only when the cached "gsdk_Gtoast" flag is on (it counts as
 * on when absent) and the context is an Activity. Otherwise a text toast is shown through a helper
 * picked by build flavor.
 */
package com.bytedance.ttgame.module.account.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.GToast;
import com.bytedance.ttgame.gsdk_base_utils.R;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

/**
 * @Description: GLogin Toast
 */
public class GAccountToast {
    private static String TAG = "gsdk_account_toast";

    /**
     * Cache key read by newBuilder; a stored false forces the plain text toast path.
     */
    private static String GSDK_GTOAST = "gsdk_Gtoast";

    /**
     * show Toast
     *
     * @param context context
     * @param msg     msg
     */
    public static void newBuilder(final Context context, final String msg) {

        // A null context or a null or empty message shows nothing; only an error is logged under
        // TAG before returning.
        if (context == null || TextUtils.isEmpty(msg)) {
            LoginLogger.e(TAG, "Not invoke from main Thread");
            return;
        }


        // A missing key defaults to true, so the custom view is the default for Activity contexts.
        boolean gToastEnable = ModuleManager.INSTANCE
                .getService(ICacheService.class)
                .optBoolean(GSDK_GTOAST, true);

        if (gToastEnable && isValidContext(context)) {
            View view = init(context, msg);
            if (FlavorUtilKt.isCnFlavor()) {
                GToast.newBuilder(context, view).showToast();
            } else {
                GToast.newBuilder(context, view).showToast();
            }
        } else {
            // Fallback for a disabled flag or a non-Activity context such as an application
            // context; the message is passed as plain text.
            if (FlavorUtilKt.isCnFlavor()) {
                CustomToast.showToast(context, msg);
            } else {
                ToastUtils.showToast(context,msg);
            }
        }
    }

    /**
     * True only for Activity instances; any other Context, including a ContextWrapper around an
     * Activity, returns false.
     */
    private static boolean isValidContext(Context context) {
        if (context instanceof Activity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param context context
     * @param msg     msg
     */
    private static View init(Context context, String msg) {

        // Inflated with no parent; the layout must hold a TextView with id tv_content, or the
        // setText call below throws a NullPointerException.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_g_toast, null);

        TextView title = view.findViewById(R.id.tv_content);
        title.setText(msg);

        return view;
    }
}
