/*
 * The constructor builds the whole page at once. After that, the owner must drive the lifecycle,
 * since onResume, onPause and onDestroy are plain methods here, not dialog callbacks. Back presses
 * go first to the React instance, and the dialog acts as that instance's default back handler.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.react.framework.core.BRNLayoutInit;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * The dialog of an "rndialog" RN window: a transparent full-size dialog holding the page's root view,
 * which the layout init loads as the full-screen window does. Host lifecycle goes on to the
 * instance; the back key the page leaves unhandled closes the dialog.
 */
public class BRNWindowDialog extends Dialog implements DefaultHardwareBackBtnHandler {
    private final Activity mActivity;
    private final BRNLayoutInit mBRNLayoutInit;

    public BRNWindowDialog(Activity activity, String module, String moduleName, String bundleName, String commonBundle,
                           Bundle commonInfo, int mode, Bundle params, BRNLayoutInit layoutInit) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mActivity = activity;
        mBRNLayoutInit = layoutInit;
        CustomReactRootView rootView = new CustomReactRootView(activity);
        // The root view is set before setupLayout so the page loads into this dialog's view.
        layoutInit.setRootView(rootView);
        layoutInit.setupLayout(module, moduleName, bundleName, commonBundle, commonInfo, mode, activity, params, module);
        // Fills the dialog with the root view; the window is then made transparent and full size,
        // since a dialog window otherwise wraps its content.
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Emits only when both an instance and a running React context exist; otherwise the event is
     * dropped without an error.
     */
    public void sentMessageToRN(String eventName, String params) {
        ReactInstanceManager instanceManager = mBRNLayoutInit.getReactInstanceManager();
        if (instanceManager != null) {
            ReactContext reactContext = instanceManager.getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
            }
        }
    }

    @Override
    public void onBackPressed() {
        ReactInstanceManager instanceManager = mBRNLayoutInit.getReactInstanceManager();
        if (instanceManager != null) {
            // The instance passes the press on to the page; without an instance, the dialog's own
            // default handling runs instead.
            instanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        dismiss();
    }

    public void onResume() {
        ReactInstanceManager instanceManager = mBRNLayoutInit.getReactInstanceManager();
        if (instanceManager != null) {
            // Registers this dialog as the default back handler, so invokeDefaultOnBackPressed can
            // reach it only after onResume has run.
            instanceManager.onHostResume(mActivity, this);
        }
    }

    public void onPause() {
        ReactInstanceManager instanceManager = mBRNLayoutInit.getReactInstanceManager();
        if (instanceManager != null) {
            instanceManager.onHostPause(mActivity);
        }
    }

    public void onDestroy() {
        // Tears down the layout init first, then dismisses only if the dialog is still showing, so
        // calling this on a closed dialog does not dismiss it twice.
        mBRNLayoutInit.ondestory(mActivity);
        if (isShowing()) {
            dismiss();
        }
    }
}
