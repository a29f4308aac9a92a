/*
 * A platform DialogFragment that acts as a BRN window by handing its dialog, lifecycle and window
 * calls to a BRNWindowFragmentDelegate built with each instance. newInstance keeps the params on
 * the fragment and passes every argument to the delegate, which then creates the dialog in
 * onCreateDialog. Where the delegate is null, a call does nothing or returns "", 0, false or null.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import android.app.DialogFragment;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.IBRNWindow;

/**
 * Platform DialogFragment face of a BRN window; all behaviour is forwarded to the shared delegate.
 */
public class BRNWindowFragment extends DialogFragment implements IBRNWindow {

  /**
   * Kept on the fragment as well as in the delegate, so the error path of onCreateDialog can still
   * report with the caller's params.
   */
  private Bundle mParams;
  /**
   * Built by the field initialiser with this fragment as its host, so each instance gets its own
   * delegate, whichever constructor made it.
   */
  private BRNWindowFragmentDelegate mBRNWindowFragmentDelegate =
      new BRNWindowFragmentDelegate(this);

  /**
   * The public no-argument constructor Android needs to re-create fragments; use newInstance to
   * build one with arguments.
   */
  public BRNWindowFragment() {
  }

  public static BRNWindowFragment newInstance(
      String url,
      String module,
      String moduleName,
      String bundleID,
      String commonBundleID,
      Bundle commonInfo,
      int mode,
      Bundle params,
      String windowId) {
    BRNWindowFragment fragment = new BRNWindowFragment();
    fragment.mParams = params;
    if(fragment.mBRNWindowFragmentDelegate != null) {
      fragment.mBRNWindowFragmentDelegate.setArguments(
          url, module, moduleName, bundleID, commonBundleID, commonInfo, mode, params, windowId);
    }
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if(mBRNWindowFragmentDelegate != null) {
      return mBRNWindowFragmentDelegate.onCreateDialog(savedInstanceState);
    } else {
      // Without a delegate the error is reported to BRNManager with the params and the fragment
      // dismisses itself; the default dialog below is then returned so the method never returns
      // null.
      BRNManager.newInstance()
          .handleError(
              new Exception("cannot show"), mParams);
      dismissAllowingStateLoss();
    }
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onStart() {
    // The platform's onStart runs before the delegate's, as in onResume, onPause and onDestroy.
    super.onStart();
    if(mBRNWindowFragmentDelegate != null) {
      mBRNWindowFragmentDelegate.onStart();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }


  @Override
  public void onResume() {
    super.onResume();
    if(mBRNWindowFragmentDelegate != null) {
      mBRNWindowFragmentDelegate.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if(mBRNWindowFragmentDelegate != null) {
      mBRNWindowFragmentDelegate.onPause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(mBRNWindowFragmentDelegate != null) {
      mBRNWindowFragmentDelegate.onDestroy();
    }
  }

  @Override
  public String getWindowToken() {
    if(mBRNWindowFragmentDelegate != null) {
      return mBRNWindowFragmentDelegate.getWindowToken();
    } else {
      return "";
    }
  }

  @Override
  public void sentMessageToRN(String message, String msg) {
    if(mBRNWindowFragmentDelegate != null) {
      mBRNWindowFragmentDelegate.sentMessageToRN(message, msg);
    }
  }


  @Override
  public void showWindow(Activity activity) {
    if(mBRNWindowFragmentDelegate != null) {
      mBRNWindowFragmentDelegate.showWindow(activity);
    }
  }

  @Override
  public boolean onBackPress() {
    // The fragment never consumes a back press itself.
    return false;
  }

  @Override
  public boolean hide() {
    if(mBRNWindowFragmentDelegate != null) {
      mBRNWindowFragmentDelegate.hide();
    }
    // Reports true even when there is no delegate, whereas show returns the delegate's result or
    // false.
    return true;
  }

  @Override
  public boolean show() {
    if(mBRNWindowFragmentDelegate != null) {
      return mBRNWindowFragmentDelegate.show();
    }
    return false;
  }


  @Override
  public String getParentWindowCallbackID() {
    return "";
  }

  @Override
  public String getRNUrl() {
    if(mBRNWindowFragmentDelegate != null) {
      return mBRNWindowFragmentDelegate.getRNUrl();
    } else {
      return "";
    }
  }

  @Override
  public int getType() {
    if(mBRNWindowFragmentDelegate != null) {
      return mBRNWindowFragmentDelegate.getType();
    } else {
      return 0;
    }
  }

  @Override
  public boolean isShow() {
    if(mBRNWindowFragmentDelegate != null) {
      return mBRNWindowFragmentDelegate.isShow();
    } else {
      return false;
    }
  }

  @Override
  public String getInGameId() {
    if(mBRNWindowFragmentDelegate != null) {
      return mBRNWindowFragmentDelegate.getInGameId();
    } else {
      return "";
    }
  }


  @Override
  public Window getAndroidWindow() {
    if(mBRNWindowFragmentDelegate != null) {
      return mBRNWindowFragmentDelegate.getAndroidWindow();
    } else {
      // Null when there is no delegate, so callers must check before using the Window.
      return null;
    }
  }

  @Override
  public void close() {
    if(mBRNWindowFragmentDelegate != null) {
      mBRNWindowFragmentDelegate.close();
    }
  }
}
