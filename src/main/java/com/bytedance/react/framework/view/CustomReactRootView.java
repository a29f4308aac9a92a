/*
 * A ReactRootView that reports when its content has been drawn. After each draw pass that finds at
 * least one child, it can log a timestamp and notify a display listener, and it notifies a
 * first-display listener once. Exceptions thrown while drawing go to handleException instead of
 * propagating.
 */
package com.bytedance.react.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import javax.annotation.Nullable;

/** 自定义的ReactRootveiw */
public class CustomReactRootView extends ReactRootView {

  public interface OnReactRootViewDisplayCallback {
    void reactRootViewPageDisplay();
  }

  public interface OnReactRootViewFirstDisplayCallback {
    void onReactRootViewFirstDisplay();
  }

  private OnReactRootViewDisplayCallback mDisplayCallback;
  private OnReactRootViewFirstDisplayCallback mFirstDisplayCallback;

  private long mStartTime = 0;
  private boolean mAllowStatistic = false;
  private boolean isFirstRender = true;

  public CustomReactRootView(Context context) {
    this(context, null);
  }

  public CustomReactRootView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomReactRootView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Returns this so the statistics switch can be chained with other setup calls.
   */
  public CustomReactRootView setAllowStatistic(boolean allowStatistic) {
    this.mAllowStatistic = allowStatistic;
    return this;
  }

  public void setReactRootViewDisplayCallback(OnReactRootViewDisplayCallback callback) {
    this.mDisplayCallback = callback;
  }

  public void setFirstDisplayCallback(OnReactRootViewFirstDisplayCallback callback) {
    this.mFirstDisplayCallback = callback;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    try {
      super.dispatchDraw(canvas);

      // With no children the React content has not mounted yet, so nothing is reported.
      if (getChildCount() > 0) {
        // Logging and the display callback run on every draw pass that has children, not only the
        // first.
        if (mAllowStatistic) {
          long loadComplete = System.currentTimeMillis();
          String str = "load complete---" + loadComplete + "\n";
          Log.d("BundleLoading", str);
          // 页面渲染完成回调
          if (null != mDisplayCallback) {
            mDisplayCallback.reactRootViewPageDisplay();
          }
        }

        // The flag only clears when a listener is present, so a listener set after content first
        // appears still fires once on the next draw.
        if (mFirstDisplayCallback != null && isFirstRender) {
          // Cleared before the call so the listener runs at most once, even if it throws into the
          // catch below.
          isFirstRender = false;
          mFirstDisplayCallback.onReactRootViewFirstDisplay();
        }
      }
    } catch (Exception e){
      handleException(e);
    }

  }

  @Override
  public void startReactApplication(
      ReactInstanceManager reactInstanceManager,
      String moduleName,
      @Nullable Bundle initialProperties,
      @Nullable String initialUITemplate) {
    mStartTime = System.currentTimeMillis();

    super.startReactApplication(
        reactInstanceManager, moduleName, initialProperties, initialUITemplate);
  }
}
