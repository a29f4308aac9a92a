/*
 * Receives exceptions from React Native native-module calls and passes them, with module metadata,
 * to BRNManager. It then either hands each exception to a registered listener or keeps it in
 * public fields for later. updateVersionCode fills the shared map that handleException attaches,
 * and clearStatus drops the listener and empties that map.
 */
package com.bytedance.react.framework.core;

import android.text.TextUtils;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;

import java.util.HashMap;

/**
 * 本类可以对RN的异常进行上报。
 */
public class BRNExceptionHandler implements NativeModuleCallExceptionHandler {


    private HashMap<String, String> mHashMap;
    private BRNExceptionLisener mBRNExceptionLisener;
    /**
     * Set, together with mException, only when an exception arrives while no listener is
     * registered; nothing in this class resets them.
     */
    public boolean mHashHappend = false;
    public Exception mException;



    public BRNExceptionHandler(HashMap<String, String> hashMap) {
        mHashMap = hashMap;

    }
    public void setBRNExceptionLisener(BRNExceptionLisener exceptionLisener) {
        mBRNExceptionLisener = exceptionLisener;
    }

    public void updateVersionCode(String moduleVersion, String moduleName) {
        if (mHashMap != null) {
            // Empty or null values are skipped, so an earlier value for the key stays in place.
            if (!TextUtils.isEmpty(moduleVersion)) {
                mHashMap.put("moduleVersion", moduleVersion);
            }

            if (!TextUtils.isEmpty(moduleName)) {
                mHashMap.put("moduleName", moduleName);
            }

        }
    }


    /**
     * After this, exceptions are not posted again until updateVersionCode supplies a module name.
     */
    public void clearStatus() {
        mBRNExceptionLisener = null;
        if (mHashMap != null) {
            mHashMap.clear();
        }
    }

    @Override
    public void handleException(Exception e) {
        //主要是将获得的exception传递到宿主上，让宿主自己处理。
        if(e != null){
            if(mHashMap != null){
                // With a map but no module name, nothing is posted, though the listener step below
                // still runs.
                if(mHashMap.containsKey("moduleName")){
                    BRNLogger.d("BRN","postException 1 "+e+" " +mHashMap.toString());
                    BRNManager.newInstance().postReactException(e, mHashMap);
                }
            }else{
                BRNLogger.d("BRN","postException 2 "+e+" " +mHashMap);
                BRNManager.newInstance().postReactException(e,null);
            }
            if (mBRNExceptionLisener != null) {
                mBRNExceptionLisener.onExcepton(e);
            } else {
                mHashHappend = true;
                mException = e;
            }
        }
    }
}
