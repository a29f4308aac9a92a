/*
 * Shows a toast-like message as a centered, full-screen Dialog holding either a text or a caller's
 * view. The dialog fades in, stays for a set time, fades out, and is then dismissed. A newBuilder
 * factory creates the dialog and inflates the layout at once, and showToast starts the timed
 * sequence. Fade-in lasts 250 ms after a 5 ms post, the hold is 1500 or 2000 ms, fade-out lasts
 * 150 ms, and dismissal comes 500 ms after fade-out is posted. The Handlers bind to the calling
 * thread's Looper, so showToast needs a Looper thread; otherwise the Handler constructor throws
 * and the outer catch only prints it.
 */
package com.bytedance.ttgame.framework.module.util;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.ttgame.gsdk_base_utils.R;

public class GToast {
    /**
     * Used only when the duration code is 0; any other code gets LONG_TIME.
     */
    public static final int          SHORT_TIME = 1500;
    public static final int          LONG_TIME  = 2000;
    private             Context      context;
    private             Dialog       dialog;
    /**
     * A duration code, not milliseconds; show maps it to SHORT_TIME or LONG_TIME.
     */
    private             int          mDuration;
    private             View         rootView;

    public static GToast newBuilder(Context context, String message) {
        return new GToast(context, message, null);
    }

    /**
     * The given view replaces all the default content of the layout's root frame.
     */
    public static GToast newBuilder(Context context, View view) {
        return new GToast(context, null, view);
    }

    private GToast(Context context, String message, View view) {
        this.context = context;
        init(message, view);
    }

    private void init(String message, View contentView) {
        dialog = new Dialog(context, R.style.GToastDialogStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_g_toast, null);
        dialog.setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().getAttributes().windowAnimations = R.style.GToastWindowAnim;

        FrameLayout fl_root_view = rootView.findViewById(R.id.fl_root_view);
        // With a custom view, the root frame's children are removed and the message is ignored.
        // Otherwise the message goes into the default text view.
        if(contentView!=null){
            fl_root_view.removeAllViews();
            fl_root_view.addView(contentView);
        }else{
            TextView tv_content=rootView.findViewById(R.id.tv_content);
            tv_content.setText(message);
        }
    }

    public GToast showToast() {
        // Passes code 1, which is not 0, so the toast stays for LONG_TIME (2000 ms).
        return showToast(1);
    }

    public GToast showToast(int duration) {
        show(duration);
        return this;
    }

    private void show(int duration) {
        try {
            this.mDuration = duration;
            // A second call while the dialog is showing does nothing, though mDuration has already
            // been overwritten above.
            if (this.dialog == null || this.dialog.isShowing()) {
                return;
            }
            try {
                // NOT_FOCUSABLE is set only around show and the full-screen setup, then cleared,
                // so the dialog ends up focusable.
                this.dialog.getWindow().setFlags(FLAG_NOT_FOCUSABLE, FLAG_NOT_FOCUSABLE);
                this.dialog.show();
                setFullScreen();
                // Reapplies the full-screen flags each time system UI visibility changes, for
                // example when the bars reappear.
                dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        setFullScreen();
                    }
                });
                this.dialog.getWindow().clearFlags(FLAG_NOT_FOCUSABLE);
            } catch (Exception e) {
                // A failure here is only logged; the fade-in and the timed dismissal are still
                // scheduled below.
                Log.e("GToast", "GToast(" + this.hashCode() + "):" + e.getLocalizedMessage());
            }

            viewAnim(true);
            // showToast(0) waits 1500 ms, while showToast(1) or showToast(7) waits 2000 ms before
            // fading out.
            int delay = this.mDuration == 0 ? SHORT_TIME : LONG_TIME;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    viewAnim(false);
                    // The 150 ms fade-out starts 5 ms after it is posted, so the view is fully
                    // transparent well before this dismissal.
                    new Handler().postDelayed(new Runnable() { // 消失动画完成后，再移除
                        public void run() {
                            if (dialog != null) {
                                try {
                                    // Exceptions from dismiss are printed instead of being thrown
                                    // to the Handler.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }, 500);
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setFullScreen(){
        dialog.getWindow().setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN);
        dialog.getWindow().getDecorView().setSystemUiVisibility( SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | SYSTEM_UI_FLAG_FULLSCREEN
                | SYSTEM_UI_FLAG_LAYOUT_STABLE
                | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void viewAnim(final boolean isIn) {
        // The animation starts 5 ms later on the Handler's thread, not synchronously.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Fade-in takes alpha from 0 to 1 over 250 ms; fade-out takes it from 1 to 0 over
                // 150 ms.
                int duration = isIn ? 250 : 150;
                ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "alpha", isIn ? 0.0F : 1.0F
                        , isIn ? 1.0F : 0.0F);
                animator.setDuration(duration);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            }
        }, 5);

    }

}
