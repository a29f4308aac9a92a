/*
 * Lets JavaScript check, explain and request Android runtime permissions when the host activity is
 * not a PermissionAwareActivity. It does this by attaching a PermissionsFragment tagged with the
 * module name and sending requests through it. Each request stores a callback in mCallbacks under
 * a rising request code and passes this module as listener. When the result arrives,
 * onRequestPermissionsResult finds that callback, which resolves the JS promise with "granted",
 * "denied" or "never_ask_again". The fragment is ensured on host resume and removed on host
 * destroy; initialize registers the module so these events arrive.
 */
package com.bytedance.react.framework.modules;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.SparseArray;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;

/**
 * 如果页面用的是ReactActivity，那么可以直接使用RN原有的PermissionsModule来作为权限管理。但是如果自己单独弄一个Activity，因为没继承ReactActivity，
 * 所以不实现PermissionAwareActivity接口，导致不能注入这个模块。所以需要自己写一个模块拦截请求，并且把它注入到Activity中，
 * 再把权限请求的结果通过PermissionListener回调到这个模块中
 */
@ReactModule(name = PermissionsFragmentModule.NAME)
public class PermissionsFragmentModule extends ReactContextBaseJavaModule implements PermissionListener, LifecycleEventListener {

  /**
   * Also used as the fragment tag, so findFragmentByTag finds the fragment this module added.
   */
  public static final String NAME = "PermissionsFragmentModule";

  private static final String ERROR_INVALID_ACTIVITY = "E_INVALID_ACTIVITY";
  private final String GRANTED = "granted";
  private final String DENIED = "denied";
  private final String NEVER_ASK_AGAIN = "never_ask_again";

  /**
   * Incremented after each request handed to the fragment, so every pending callback gets its own
   * key. It starts at 0 and is never reset.
   */
  private int mRequestCode = 0;
  /**
   * Keyed by request code; an entry is removed when its result is delivered.
   */
  private final SparseArray<Callback> mCallbacks;


  public PermissionsFragmentModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mCallbacks = new SparseArray<>();
  }

  @Override
  public void initialize() {
    super.initialize();
    // Without this registration onHostResume and onHostDestroy would never be called.
    getReactApplicationContext().addLifecycleEventListener(this);
  }

  /**
   * 初始化权限Fragment，通过add方式添加到当前Activity
   */
  private PermissionAwareActivity initPermissionsFragment() throws IllegalStateException {
    if (getCurrentActivity() == null) {
      throw new IllegalStateException("Tried to use permissions API while not attached to an " + "Activity.");
    }
    // An existing fragment under the tag is reused if it implements the interface. Otherwise it is
    // removed first, so the tag stays on one fragment.
    Fragment fragment = getCurrentActivity().getFragmentManager().findFragmentByTag(NAME);
    if (fragment != null) {
      if (fragment instanceof PermissionAwareActivity) {
        return ((PermissionAwareActivity) fragment);
      } else {
        removeFragment(fragment);
      }
    }
    PermissionsFragment permissionsFragment = new PermissionsFragment();
    try {
      // commitAllowingStateLoss lets the add go through even after the activity saved its state.
      // The commit is asynchronous, so the returned fragment may not be attached yet.
      getCurrentActivity().getFragmentManager().beginTransaction().add(permissionsFragment, NAME).commitAllowingStateLoss();
      return permissionsFragment;
    } catch (Exception e) {
      // Transaction failures are rethrown as IllegalStateException, the type every ReactMethod
      // catches to reject with E_INVALID_ACTIVITY.
      throw new IllegalStateException("Tried to use permissions API when add fragment error");
    }
  }

  private void removeFragment(Fragment fragment) throws IllegalStateException {
    try {
      // Any failure here, including a null current activity, surfaces as IllegalStateException.
      getCurrentActivity().getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    } catch (Exception e) {
      throw new IllegalStateException("Tried to use permissions API when add fragment error");
    }
  }


  /**
   * 获取权限管理fragment
   *
   * @return {@link PermissionAwareActivity}
   * @throws IllegalStateException 未附加到Activity时
   */
  private PermissionAwareActivity getPermissionAwareActivity() throws IllegalStateException {
    if (getCurrentActivity() == null) {
      throw new IllegalStateException("Tried to use permissions API while not attached to an " + "Activity.");
    }
    Fragment fragment = getCurrentActivity().getFragmentManager().findFragmentByTag(NAME);
    // A fragment of the wrong type is removed and replaced, a missing one is created, and a
    // matching one is returned as is.
    if (fragment != null && !(fragment instanceof PermissionAwareActivity)) {
      removeFragment(fragment);
      return initPermissionsFragment();
    }
    if (fragment == null) {
      return initPermissionsFragment();
    }
    return (PermissionAwareActivity) fragment;
  }

  /**
   * 查看权限是否有被授予过
   */
  @ReactMethod
  public void checkPermission(String permission, Promise promise) {
    Context context = getReactApplicationContext().getBaseContext();
    // Below API 23 the check uses this process's pid and uid; from 23 it uses checkSelfPermission.
    // Anything not granted maps to "denied", never "never_ask_again".
    if (Build.VERSION.SDK_INT < 23) {
      promise.resolve(context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED ? DENIED : GRANTED);
    } else {
      promise.resolve(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED ? DENIED : GRANTED);
    }
  }

  /**
   * 查看多个权限是否被授予过
   */
  @ReactMethod
  public void checkMultiplePermissions(ReadableArray permissions, Promise promise) {
    // The result is keyed by permission name. A repeated name overwrites its own entry, and an
    // empty array resolves with an empty map.
    WritableMap permissionsMap = new WritableNativeMap();
    Context context = getReactApplicationContext().getBaseContext();
    for (int i = 0; i < permissions.size(); i++) {
      String permission = permissions.getString(i);
      if (Build.VERSION.SDK_INT < 23) {
        permissionsMap.putString(permission, context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED ? DENIED : GRANTED);
      } else {
        permissionsMap.putString(permission, context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED ? DENIED : GRANTED);
      }
    }
    promise.resolve(permissionsMap);
  }

  /**
   * 是否需要向用户说明请求该权限的原因，SDK 23 以下始终返回false
   */
  @ReactMethod
  public void shouldShowRequestPermissionRationale(String permission, Promise promise) {
    if (Build.VERSION.SDK_INT < 23) {
      promise.resolve(false);
      return;
    }
    try {
      PermissionAwareActivity activity = getPermissionAwareActivity();
      promise.resolve(activity.shouldShowRequestPermissionRationale(permission));
    } catch (IllegalStateException e) {
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }


  @ReactMethod
  public void shouldShowRequestMultiplePermissionRationale(ReadableArray permissions, Promise promise) {
    try {
      WritableMap permissionsMap = new WritableNativeMap();
      for (int i = 0; i < permissions.size(); i++) {
        String permission = permissions.getString(i);
        if (Build.VERSION.SDK_INT < 23) {
          permissionsMap.putBoolean(permission, false);
        } else {
          // The fragment is looked up per permission. A missing activity rejects the whole call
          // and discards entries already filled.
          permissionsMap.putBoolean(permission, getPermissionAwareActivity().shouldShowRequestPermissionRationale(permission));
        }
      }
      promise.resolve(permissionsMap);
    } catch (IllegalStateException e) {
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }

  /**
   * 打开系统权限设置页
   */
  @ReactMethod
  public void openSettings(Promise promise) {
    try {
      ReactApplicationContext context = getReactApplicationContext();
      Intent intent = new Intent();
      String packageName = context.getPackageName();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // NEW_TASK is needed because the activity is started from the application context rather
      // than an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Uri uri = Uri.fromParts("package", packageName, null);
      intent.setData(uri);
      context.startActivity(intent);
      // Resolves true once the intent is dispatched; it says nothing about what the user changes.
      promise.resolve(true);
    } catch (Exception e) {
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }

  /**
   * 请求权限结果显示弹窗，返回授予结果，只有单次请求权限
   * GRANTED = 'granted';
   * DENIED = 'denied';
   * NEVER_ASK_AGAIN = 'never_ask_again';
   */
  @ReactMethod
  public void requestPermission(final String permission, final Promise promise) {
    Context context = getReactApplicationContext().getBaseContext();
    if (Build.VERSION.SDK_INT < 23) {
      promise.resolve(context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED ? DENIED : GRANTED);
    } else {
      // An already granted permission resolves without a dialog and uses no request code.
      if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
        promise.resolve(GRANTED);
        return;
      }
      try {
        PermissionAwareActivity activity = getPermissionAwareActivity();
        // The callback is stored before the request so the result can find it. args[0] is the
        // grant array and args[1] is the permission-aware fragment.
        mCallbacks.put(mRequestCode, new Callback() {
          @Override
          public void invoke(Object... args) {
            int[] results = (int[]) args[0];
            // An empty result array is not treated as granted and falls through to the rationale
            // check.
            if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
              promise.resolve(GRANTED);
            } else if (((PermissionAwareActivity) args[1]).shouldShowRequestPermissionRationale(permission)) {
              promise.resolve(DENIED);
            } else {
              promise.resolve(NEVER_ASK_AGAIN);
            }
          }
        });
        // mRequestCode is read before the increment, so the stored key and the request code match.
        activity.requestPermissions(new String[]{permission}, mRequestCode, this);
        mRequestCode++;
      } catch (IllegalStateException e) {
        promise.reject(ERROR_INVALID_ACTIVITY, e);
      }
    }
  }

  /**
   * 请求多个权限结果显示弹窗
   * 请求权限结果，返回授予结果（可同时请求权限），结果以WritableMap返回
   * GRANTED = 'granted';
   * DENIED = 'denied';
   * NEVER_ASK_AGAIN = 'never_ask_again';
   */
  @ReactMethod
  public void requestMultiplePermissions(ReadableArray permissions, final Promise promise) {
    final WritableMap grantedPermissions = new WritableNativeMap();
    final ArrayList<String> permissionsToCheck = new ArrayList<>();
    final Context context = getReactApplicationContext().getBaseContext();
    // Counts permissions that need no dialog. Below API 23 every permission counts whatever its
    // state, so that path always resolves at once. Example: CAMERA granted and RECORD_AUDIO not,
    // on API 30, gives 1 of 2, so a request is made.
    int alreadyGrantedNum = 0;
    for (int i = 0; i < permissions.size(); i++) {
      String permission = permissions.getString(i);
      if (Build.VERSION.SDK_INT < 23) {
        grantedPermissions.putString(permission, (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) ? DENIED : GRANTED);
        alreadyGrantedNum++;
      } else {
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
          permissionsToCheck.add(permission);
        } else {
          grantedPermissions.putString(permission, GRANTED);
          // Granted permissions are still added to permissionsToCheck. The request and final map
          // therefore cover every input permission in input order, and results[i] matches
          // permissionsToCheck index i.
          permissionsToCheck.add(permission);
          alreadyGrantedNum++;
        }
      }
    }
    if (permissions.size() == alreadyGrantedNum) {
      promise.resolve(grantedPermissions);
      return;
    }

    try {
      // The callback fills this fresh map; grantedPermissions is used only for the early resolve.
      final WritableMap finalGrantedPermissions = Arguments.createMap();
      PermissionAwareActivity activity = getPermissionAwareActivity();
      mCallbacks.put(mRequestCode, new Callback() {
        @Override
        public void invoke(Object... args) {
          int[] results = (int[]) args[0];
          PermissionAwareActivity awareActivity = (PermissionAwareActivity) args[1];
          for (int i = 0; i < permissionsToCheck.size(); i++) {
            String permission = permissionsToCheck.get(i);
            if (results.length > 0 && results[i] == PackageManager.PERMISSION_GRANTED) {
              finalGrantedPermissions.putString(permission, GRANTED);
            } else if (awareActivity.shouldShowRequestPermissionRationale(permission)) {
              finalGrantedPermissions.putString(permission, DENIED);
            } else {
              finalGrantedPermissions.putString(permission, NEVER_ASK_AGAIN);
            }
          }
          promise.resolve(finalGrantedPermissions);
        }
      });
      activity.requestPermissions(permissionsToCheck.toArray(new String[0]), mRequestCode, this);
      mRequestCode++;
    } catch (IllegalStateException e) {
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }

  @Override
  public boolean onRequestPermissionsResult(int requestCode,
                                            String[] permissions,
                                            int[] grantResults) {
    // Called through PermissionsFragment on its resume. The callback receives a fresh fragment
    // lookup for rationale checks. Returning true once no callbacks remain lets the fragment drop
    // this listener; with requests still pending it keeps it.
    mCallbacks.get(requestCode).invoke(grantResults, getPermissionAwareActivity());
    mCallbacks.remove(requestCode);
    return mCallbacks.size() == 0;
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
  }

  @Override
  public void onHostResume() {
    try {
      // Makes sure the tagged fragment exists each time the host resumes, so it is usually
      // attached before a request. Errors such as a missing activity are ignored.
      initPermissionsFragment();
    } catch (Exception e) {
    }
  }

  @Override
  public void onHostPause() {

  }

  @Override
  public void onHostDestroy() {
    // Removes the fragment, then unregisters the lifecycle listener; a failure in one step is
    // ignored so the other still runs.
    Activity activity = getCurrentActivity();
    if (activity != null) {
      FragmentManager fragmentManager = activity.getFragmentManager();
      if (fragmentManager != null) {
        Fragment fragment = fragmentManager.findFragmentByTag(NAME);
        if (fragment != null) {
          try {
            removeFragment(fragment);
          } catch (Exception e) {

          }
        }
      }
    }
    try {
      ReactApplicationContext context = getReactApplicationContext();
      if (context != null) {
        context.removeLifecycleEventListener(this);
      }
    } catch (Exception e) {

    }

  }

  @Override
  public String getName() {
    return NAME;
  }
}
