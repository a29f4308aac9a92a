/*
 * A headless fragment that stands in for PermissionAwareActivity. It forwards permission checks to
 * its host activity and issues runtime requests itself. It holds the request result and hands it
 * to the stored listener only on the next onResume.
 */
package com.bytedance.react.framework.modules;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

public class PermissionsFragment extends Fragment implements PermissionAwareActivity {
  /**
   * Set by onRequestPermissionsResult, run once and cleared on the next onResume.
   */
  @Nullable
  private Callback mPermissionsCallback;
  @Nullable
  private PermissionListener mPermissionListener;


  @Override
  public void onResume() {
    super.onResume();
    if (mPermissionsCallback != null) {
      mPermissionsCallback.invoke();
      mPermissionsCallback = null;
    }
  }

  @Override
  public int checkPermission(String permission, int pid, int uid) {
    if (getActivity() != null) {
      return getActivity().checkPermission(permission, pid, uid);
    }
    // With no host activity the permission is reported as granted.
    return PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public int checkSelfPermission(String permission) {
    // Below API 23 this reports every permission as granted.
    if (getActivity() != null && Build.VERSION.SDK_INT >= 23) {
      return getActivity().checkSelfPermission(permission);
    }
    return PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void requestPermissions(
    String[] permissions, int requestCode, PermissionListener listener) {
    mPermissionListener = listener;
    if (Build.VERSION.SDK_INT >= 23) {
      // Below API 23 no request is made, so the listener is never called.
      requestPermissions(permissions, requestCode);
    }
  }

  @Override
  public void onRequestPermissionsResult(
    final int requestCode, final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The result is deferred into a callback that runs in onResume. The listener is dropped only
    // when it returns true, which PermissionsFragmentModule does once it has no pending requests.
    mPermissionsCallback = new Callback() {
      @Override
      public void invoke(Object... args) {
        if (mPermissionListener != null
            && mPermissionListener.onRequestPermissionsResult(
          requestCode, permissions, grantResults)) {
          mPermissionListener = null;
        }
      }
    };
  }
}
