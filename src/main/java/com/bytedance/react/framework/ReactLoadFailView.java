/*
 * A white, centered, vertical LinearLayout that shows a fixed load-error message with the
 * sign_paper_error drawable above it. The constructors only set orientation, gravity and
 * background. The message is added later by buildView, which sizes the image from the width and
 * height it is given. requestLayout additionally posts a measure and layout pass at the view's
 * current size.
 */
package com.bytedance.react.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.gumiho.sdk.R;

public class ReactLoadFailView extends LinearLayout {
    public ReactLoadFailView(Context context) {
        super(context);
        initView();
    }

    public ReactLoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReactLoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Adds a new TextView on each call, so calling it twice shows the message twice. The image is
     * a square half the smaller dimension: for 1080 by 1920, defWidth is 540.
     */
    public void buildView(int width, int height) {
        int defWidth;
        if (width < height) {
            defWidth = width >> 1;
        } else {
            defWidth = height >> 1;
        }

        TextView textView = new TextView(this.getContext());
        textView.setText("load resource error, please try again");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(dip2px(this.getContext(), 20), 0, dip2px(this.getContext(), 20), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.sign_paper_error);
        // setCompoundDrawables uses these bounds as given, which is why they are set explicitly
        // before attaching the drawable.
        drawable.setBounds(0, 0, defWidth, defWidth);
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(dip2px(this.getContext(), 20));

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.addView(textView, params);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // On a later turn of the main loop, re-measures the view with its current width and height
        // as EXACTLY specs, then lays it out at its current position.
        post(new Runnable() {
            @Override
            public void run() {
                measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        });
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 20dp at density 2.625 is 52.5,
     * which becomes 53. A null context gives 0.
     */
    private int dip2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
