/*
 * Exposes photo picking and camera capture to JS, delegating each to a MultiMediaModule built
 * around the JS callback. The module listens for activity results on the React context. Each start
 * method stores its handler in mHashMap under the request code it launches with: 10092 for the
 * gallery, 10091 for the camera. onActivityResult then removes the entry for the returned code and
 * forwards the result to it. Starting the same action again before the earlier result arrives
 * replaces the stored handler. Lifecycle hooks and onNewIntent are registered but empty.
 */
package com.bytedance.react.framework.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.utils.MultiMediaModule;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.util.HashMap;

import javax.annotation.Nonnull;

@ReactModule(name = MultipeMediaModule.name)
public class MultipeMediaModule extends ReactContextBaseJavaModule implements LifecycleEventListener, ActivityEventListener {

    /**
     * Keys are request codes as strings; results whose code has no entry are ignored.
     */
    private HashMap<String,MultiMediaModule> mHashMap = new HashMap<>();

    public final static String name = "MultiMediaModule";

    public MultipeMediaModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
    }

    @Nonnull
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Removing rather than reading the entry means each handler receives at most one result
        // and is then released.
        MultiMediaModule multiMediaModule = mHashMap.remove(String.valueOf(requestCode));
        if(multiMediaModule != null) {
            multiMediaModule.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @ReactMethod
    public void startPhotoPicker(String data,
                                 Callback callback){
        BridgeLogUtil.reportBegin(getName()+"-startPhotoPicker", data);
        Activity activity = getCurrentActivity();
        // Without an activity nothing is launched and the callback is left uninvoked.
        if(activity!=null){
            MultiMediaModule module = new MultiMediaModule(callback);
            mHashMap.put(String.valueOf(10092), module);
            module.openGallery(activity, 10092);
        }
        BridgeLogUtil.reportEnd(getName()+"-startPhotoPicker", data);
    }

    @ReactMethod
    public void startCamera(String data, Callback callback){
        BridgeLogUtil.reportBegin(getName()+"-startCamera", data);
        // The permission check runs only while an activity is attached.
        if (Build.VERSION.SDK_INT >= 23 && getCurrentActivity() != null && ContextCompat.checkSelfPermission(getCurrentActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The callback gets the error response from RNUtil.getErrorRsp, and reportError takes
            // the place of reportEnd on this early return.
            callback.invoke(RNUtil.getErrorRsp("no permission"));
            BridgeLogUtil.reportError(getName()+"-startCamera", data, "no permission");
            return;
        }
        // shareDir defaults to true. A JSON "shareDir" given as a boolean is used as is. A string
        // goes through Boolean.parseBoolean, so "TRUE" gives true while "yes" gives false. Any
        // other type keeps the default.
        boolean shareDir = true;
        if (!TextUtils.isEmpty(data)) {
            Object isSaveToAlbum = RNUtil.convertJsonToBundle(data).get("shareDir");
            if (isSaveToAlbum instanceof Boolean) {
                shareDir = (boolean)isSaveToAlbum;
            } else if (isSaveToAlbum instanceof String) {
                shareDir = Boolean.parseBoolean((String)isSaveToAlbum);
            }
        }
        Activity activity = getCurrentActivity();
        if(activity!=null){
            MultiMediaModule module = new MultiMediaModule(callback);
            mHashMap.put(String.valueOf(10091), module);
            // The camera is opened with request code 10091, the same code used as this handler's
            // key, so onActivityResult routes the capture back to it.
            module.openCamera(activity, 10091, shareDir);
        }
        BridgeLogUtil.reportEnd(getName()+"-startCamera", data);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }
}
