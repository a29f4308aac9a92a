/*
 * Shows a short, centered toast whose view comes from a custom layout. The resource overload
 * resolves its text and passes it to the CharSequence overload, which sizes the text view, starts
 * a fade-in, sets the text and shows the toast. A null context or empty text shows nothing.
 */
package com.bytedance.ttgame.framework.module.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ttgame.gsdk_base_utils.R;

public class CustomToast {

    /**
     * getText keeps any styling in the string resource, because the result is passed on as a
     * CharSequence rather than a String.
     */
    public static void showToast(Context context, int resId) {
        showToast(context, context.getResources().getText(resId));
    }

    public static void showToast(Context context, CharSequence textOrigin) {
        if (context == null || TextUtils.isEmpty(textOrigin))
            return;


        final View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null);
        // The 100 ms fade from transparent to opaque starts on the view before the toast is shown,
        // so it plays as the toast appears.
        setShowAnim(view);

        //LayoutParams用来设置控件的属性
        final TextView textView = (TextView) view.findViewById(R.id.tv_custom_toast);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();

        //字数小于一定数量时只设置边距，否则固定宽度
        if (textOrigin.length() <= 8) {
            int marginLeft = DpUtils.dip2px(context, 16);
            int marginTop = DpUtils.dip2px(context, 16);
            int marginRight = DpUtils.dip2px(context, 16);
            int marginBottom = DpUtils.dip2px(context, 16);
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        } else {
            int marginLeft = DpUtils.dip2px(context, 16);
            int marginTop = DpUtils.dip2px(context, 16);
            int marginRight = DpUtils.dip2px(context, 16);
            int marginBottom = DpUtils.dip2px(context, 16);
            layoutParams.width = DpUtils.dip2px(context, 136);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setText(textOrigin);

        final Toast toast = new Toast(context);
        //toast展示的位置居中
        toast.setGravity(Gravity.CENTER, 0, 0);
        //0:LENGTH_SHORT 1:LENGTH_LONG
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private static void setShowAnim(View view) {
        ObjectAnimator outToLeftAnimation = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        outToLeftAnimation.setDuration(100);
        outToLeftAnimation.start();
    }
}
