/*
 * Builds and drives the dialog behind a window fragment, for either a platform or a
 * support-library dialog fragment, whichever was passed to the constructor. setArguments packs the
 * launch values into that fragment's arguments. onCreateDialog reads them back, creates the layout
 * init and BRNWindowDialog, registers the fragment with BRNWindowManager and attaches a floating
 * debug button. Lifecycle calls forward to the dialog and report RESUME or PAUSE under the window
 * token, and onDestroy undoes the registration. The isShow flag remembers the last show or hide so
 * onStart can hide the window again.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.DebugOptionsDialog;
import com.bytedance.react.framework.core.FloatingViewManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.WindowStateManager;
import com.bytedance.react.framework.floatingview.FloatingMagnetView;
import com.bytedance.react.framework.floatingview.MagnetViewListener;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;

public class BRNWindowFragmentDelegate {
  private BRNLayoutInit mBRNLayoutInit;
  private BRNWindowDialog mBRNWindowDialog;
  private String mModuleName;
  private Bundle mParams;
  private String mCommonBundle;
  private String mBundleName;
  private String mModule;
  private int mMode;
  private Bundle mCommonInfo;
  private BRNWindowFragment mBRNWindowFragment;
  private BRNWindowSupportFragment mBRNWindowSupportFragment;
  private String mWindowToken;
  private String mRNUrl;
  // show in first time
  private boolean isShow = true;

  /**
   * Each constructor sets exactly one of the two fragment fields, and that choice decides which
   * branch every forwarding method below takes.
   */
  public BRNWindowFragmentDelegate(BRNWindowFragment fragment) {
    mBRNWindowFragment = fragment;
  }

  public BRNWindowFragmentDelegate(BRNWindowSupportFragment fragment) {
    mBRNWindowSupportFragment = fragment;
  }

  /**
   * Packs the values under the same keys onCreateDialog reads back, so a recreated fragment can
   * restore them from its arguments; the URL, token and params are also cached so getRNUrl,
   * getWindowToken and getType answer before any dialog exists.
   */
  public void setArguments(
      String url,
      String module,
      String moduleName,
      String bundleID,
      String commonBundleID,
      Bundle commonInfo,
      int mode,
      Bundle params,
      String windowId) {
    mWindowToken = windowId;
    Bundle bundle = new Bundle();
    bundle.putString("moduleName", moduleName);
    bundle.putString("module", module);
    bundle.putString("bundleName", bundleID);
    bundle.putString("commonBundle", commonBundleID);
    bundle.putBundle("commonInfo", commonInfo);
    bundle.putParcelable("params", params);
    bundle.putInt("mode", mode);
    bundle.putString("windowId", windowId);
    bundle.putString("url", url);
    mRNUrl = url;
    mWindowToken = windowId;
    mParams = params;
    // Only the fragment given to the constructor is non-null, so exactly one fragment receives the
    // arguments.
    if (mBRNWindowFragment != null) {
      mBRNWindowFragment.setArguments(bundle);
    } else if (mBRNWindowSupportFragment != null) {
      mBRNWindowSupportFragment.setArguments(bundle);
    }
  }

  /**
   * Both fragment kinds implement IBRNWindow; this same object is what BRNWindowManager adds and
   * later removes.
   */
  public IBRNWindow getFragment() {
    return mBRNWindowFragment == null ? mBRNWindowSupportFragment : mBRNWindowFragment;
  }

  public Bundle getArguments() {
    if (mBRNWindowFragment != null) {
      return mBRNWindowFragment.getArguments();
    } else if (mBRNWindowSupportFragment != null) {
      return mBRNWindowSupportFragment.getArguments();
    } else {
      return null;
    }
  }

  public Activity getActivity() {
    if (mBRNWindowFragment != null) {
      return mBRNWindowFragment.getActivity();
    } else if (mBRNWindowSupportFragment != null) {
      return mBRNWindowSupportFragment.getActivity();
    } else {
      return null;
    }
  }

  /**
   * Reloads every field from the arguments, because a fragment rebuilt by the framework has a
   * fresh delegate whose fields setArguments never filled.
   */
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (getArguments() != null) {
      mModuleName = getArguments().getString("moduleName");
      mParams = getArguments().getParcelable("params");
      mModule = getArguments().getString("module");
      mBundleName = getArguments().getString("bundleName");
      mCommonBundle = getArguments().getString("commonBundle");
      mCommonInfo = getArguments().getParcelable("commonInfo");
      mMode = getArguments().getInt("mode");
      mWindowToken = getArguments().getString("windowId");
      mRNUrl = getArguments().getString("url");
    }

    // 添加启动时长监控
    if (savedInstanceState != null) {
      // When state is being restored, reports an open-URL event with the version and scene type
      // from params (scene defaults to "0.0"), then stamps rnPageStartTime with the current time
      // for the layout init below.
      RNPerformanceMonitorUtils.reportOpenUrl(
          mRNUrl,
          mModuleName,
          mParams.getString("moduleVersion"),
          mParams.getString("rnSceneType", "0.0"),
          1);
      mParams.putLong("rnPageStartTime", System.currentTimeMillis());
    }
    mBRNLayoutInit = new BRNLayoutInit(true, getFragment());
    mBRNLayoutInit.setRNUrl(mRNUrl);
    // Bundle.getLong gives 0 if rnPageStartTime was never stored; the scene type defaults to "0"
    // here.
    mBRNLayoutInit.setRNPageStartTime(mParams.getLong("rnPageStartTime"));
    mBRNLayoutInit.setSceneType(mParams.getString("rnSceneType", "0"));
    mBRNWindowDialog =
        new BRNWindowDialog(
            getActivity(),
            mModule,
            mModuleName,
            mBundleName,
            mCommonBundle,
            mCommonInfo,
            mMode,
            mParams,
            mBRNLayoutInit);

    // add Window
    BRNWindowManager.addWindow(getFragment());
    // Reset for each new dialog; onStart reads this flag to hide again a window the caller hid.
    isShow = true;
    // Windows flagged RN_NEED_HIDE or in preload view mode are shown and then hidden on their
    // first show; the listener removes itself so later show() calls stay visible.
    if (null != mParams
        && (mParams.getBoolean("RN_NEED_HIDE", false) || BRNPreloadViewManager.isPreloadViewMode(mParams))) {
      mBRNWindowDialog.setOnShowListener(
          new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
              BRNWindowFragmentDelegate.this.hide();
              BRNWindowFragmentDelegate.this.mBRNWindowDialog.setOnShowListener(null);
            }
          });
    }

    // The floating button is keyed by the window token and dialog window, the same pair onDestroy
    // uses to remove it; tapping it opens the debug options, and option type 1 opens the layout's
    // debug menu.
    FloatingViewManager.getInstance()
        .initFloatingView(
            getWindowToken(),
            mBRNWindowDialog.getWindow(),
            new MagnetViewListener() {
              @Override
              public void onRemove(FloatingMagnetView magnetView) {}

              @Override
              public void onClick(FloatingMagnetView magnetView) {
                DebugOptionsDialog.show(
                    getActivity(),
                    new DebugOptionsDialog.OptionSelectListener() {
                      @Override
                      public void onOptionsSelect(int type) {
                        if (type == 1) {
                          if (mBRNLayoutInit != null) {
                            mBRNLayoutInit.showDebugOption();
                          }
                        }
                      }
                    });
              }
            });
    return mBRNWindowDialog;
  }

  /**
   * Messages are dropped when the dialog has not been created yet.
   */
  public void sentMessageToRN(String message, String msg) {
    if (mBRNWindowDialog != null) {
      mBRNWindowDialog.sentMessageToRN(message, msg);
    }
  }

  /**
   * RESUME is sent to RN only once a dialog exists, and after the dialog itself resumes.
   */
  public void onResume() {
    if (getActivity() != null) {
      getActivity().onWindowFocusChanged(true);
    }
    if (mBRNWindowDialog != null) {
      mBRNWindowDialog.onResume();
      WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.RESUME);
    }
  }

  /**
   * PAUSE is sent before the dialog pauses, the reverse of onResume's order.
   */
  public void onPause() {
    if (mBRNWindowDialog != null) {
      WindowStateManager.sendStateToRN(getWindowToken(), WindowStateManager.WindowState.PAUSE);
      mBRNWindowDialog.onPause();
    }
  }

  /**
   * Unregisters the window even when no dialog was ever created, and removes the floating view
   * before destroying the dialog.
   */
  public void onDestroy() {
    BRNWindowManager.removeWindow(getFragment());
    if (mBRNWindowDialog != null) {
      FloatingViewManager.getInstance()
          .destroyFloatingView(getWindowToken(), mBRNWindowDialog.getWindow());
      mBRNWindowDialog.onDestroy();
    }
  }

  /**
   * DialogFragment shows its dialog on start, so a window last hidden is hidden again here.
   */
  public void onStart() {
    if (!isShow) {
      hide();
    }
  }

  public String getWindowToken() {
    return mWindowToken;
  }

  /**
   * Uses the support fragment manager when the activity is a FragmentActivity and a support
   * fragment is set, else the platform manager; the tag is "window_" plus the token, so token "42"
   * gives "window_42".
   */
  public void showWindow(Activity activity) {
    if (activity != null) {
      try {
        if (activity instanceof FragmentActivity && mBRNWindowSupportFragment != null) {
          FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
          mBRNWindowSupportFragment.show(fm, "window_" + getWindowToken());
        } else if (mBRNWindowFragment != null) {
          android.app.FragmentManager fm = activity.getFragmentManager();
          mBRNWindowFragment.show(fm, "window_" + getWindowToken());
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * dismissAllowingStateLoss lets the window close even after the activity has saved its state.
   */
  public void close() {
    if (mBRNWindowFragment != null) {
      mBRNWindowFragment.dismissAllowingStateLoss();
    }
    if (mBRNWindowSupportFragment != null) {
      mBRNWindowSupportFragment.dismissAllowingStateLoss();
    }
  }

  /**
   * Returns false before onCreateDialog has run, since there is no dialog to show.
   */
  public boolean show() {
    if (mBRNWindowDialog != null) {
      mBRNWindowDialog.show();
      isShow = true;
      return true;
    }
    return false;
  }

  public void hide() {
    if (mBRNWindowDialog != null) {
      mBRNWindowDialog.hide();
      isShow = false;
    }
  }

  public String getRNUrl() {
    return mRNUrl;
  }

  /**
   * A missing key gives "0" and so 0, a non-integer such as "0.0" reaches the catch and gives 0,
   * and "2" gives 2.
   */
  public int getType() {
    if (mParams != null) {
      try {
        String sceneType = mParams.getString("rnSceneType", "0");
        return Integer.parseInt(sceneType);
      } catch (NumberFormatException e) {
        return 0;
      }
    } else {
      return 0;
    }
  }

  /**
   * Reports the dialog's real visibility, not the isShow field, which only records the last
   * request.
   */
  public boolean isShow() {
    return mBRNWindowDialog.isShowing();
  }

  /**
   * Empty string when params are missing or hold no inGameID.
   */
  public String getInGameId() {
    if (mParams != null) {
      return mParams.getString("inGameID", "");
    } else {
      return "";
    }
  }

  public Window getAndroidWindow() {
    if (mBRNWindowDialog != null) {
      return  mBRNWindowDialog.getWindow();
    }
    return null;
  }
}
