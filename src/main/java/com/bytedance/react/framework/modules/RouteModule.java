/*
 * Gives JavaScript page navigation. push sends URLs not starting with "rn" or "http" to
 * BRNManager's route parser. Other URLs are turned by parseScheme into a Bundle holding pageType,
 * moduleName and an optional params sub-bundle. An "rn" pageType starts GReactNativeActivity
 * carrying that bundle, and back finishes the current activity.
 */
package com.bytedance.react.framework.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.react.framework.core.BRNManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import javax.annotation.Nonnull;

@ReactModule(name = RouteModule.MODULE_NAME)
public class RouteModule extends ReactContextBaseJavaModule {
  private static final String TAG = "RouteModule";
  public static final String MODULE_NAME = "RouteModule";

  public RouteModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * @param url B://index/index1?type=1
   */
  @ReactMethod
  public void push(String url, Callback errorCallback) {
    BridgeLogUtil.reportBegin(getName() + "-push", url);
    if (url == null ||  url.isEmpty()) {
      // A null or empty URL returns before reportEnd, so only the begin report is logged.
      return;
    }

    if (!url.startsWith("rn") && !url.startsWith("http") && !url.startsWith("https")) {
      BRNManager.newInstance().parserRoute(url);
    } else {
      Bundle bundle = parseScheme(url);
      // parseScheme returns null for an unrecognised scheme or malformed query, and nothing is
      // opened.
      if (bundle == null || bundle.isEmpty()) {
        return;
      }
      if (bundle.getString("pageType").equals("rn")) {
        Intent intent = new Intent(getReactApplicationContext(), GReactNativeActivity.class);
        // The whole parsed bundle, not just the module name, travels under the "rctModuleName"
        // extra.
        intent.putExtra("rctModuleName", bundle);
        Activity activity = getCurrentActivity();
        if (activity != null) {
          activity.startActivity(intent);
        }
      } else if (bundle.getString("pageType").equals("h5")) {
      }
    }
    BridgeLogUtil.reportEnd(getName() + "-push", url);
  }

  @ReactMethod
  public void back(Callback errorCallback) {
    BridgeLogUtil.reportBegin(getName() + "-back", "");
    Activity activity = getCurrentActivity();
    if (activity != null) {
      activity.finish();
    }
    BridgeLogUtil.reportEnd(getName() + "-back", "");
  }

  private Bundle parseScheme(String url) {
    if (url == null && url.isEmpty()) {
      return null;
    }
    Bundle bundle = new Bundle();
    if (url.startsWith("rn://")) {
      bundle.putString("pageType", "rn");
    } else if (url.startsWith("native://")) {
      bundle.putString("pageType", "native");
    } else if (url.startsWith("http") || url.startsWith("https")) {
      bundle.putString("pageType", "h5");
    } else {
      return null;
    }

    String moduleName;
    // tmp[1] is the text between the first and second "//".
    String[] tmp = url.split("//");
    if (url.contains("?")) {
      String[] t = tmp[1].split("\\?");
      if (t.length < 2) {
        return null;
      }
      moduleName = t[0];
      Bundle paramBundle = new Bundle();
      // The "&" test runs on the whole URL. Without one, the query is read as a single key=value
      // pair.
      if (url.contains("&")) {
        String[] params = t[1].split("&");
        for (String param : params) {
          String[] tmp1 = param.split("=");
          if (tmp1.length < 2) {
            return null;
          }
          paramBundle.putString(tmp1[0], tmp1[1]);
        }
      } else {
        String[] params = t[1].split("=");
        if (params.length < 2) {
          return null;
        }
        paramBundle.putString(params[0], params[1]);
      }
      bundle.putBundle("params", paramBundle);
    } else {
      moduleName = tmp[1];
    }
    bundle.putString("moduleName", moduleName);

    return bundle;
  }

  @Nonnull
  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
