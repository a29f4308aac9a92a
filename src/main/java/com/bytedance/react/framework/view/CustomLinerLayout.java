/*
 * A LinearLayout that claims every touch gesture for itself. Intercepting always returns true, so
 * child views never receive touch events, and the layout handles them with ordinary LinearLayout
 * touch handling.
 */
package com.bytedance.react.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomLinerLayout extends LinearLayout {
  public CustomLinerLayout(Context context) {
    super(context);
  }

  public CustomLinerLayout(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  public CustomLinerLayout(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
  }

  public CustomLinerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true on the first down event sends the rest of the gesture to this layout's
    // onTouchEvent.
    return true;
  }
}
