/*
 * Keeps one static, host-registered callback that can supply an extra ReactPackage, which
 * BRNPreloadFullPack adds to every preloaded instance. getDefaultReactPackage returns null until
 * setBRNReactManager is called, and setting it through any instance replaces it for all.
 */
package com.bytedance.react.framework.core;

import com.facebook.react.ReactPackage;

public class BRNReactManager {

    public interface BRNReactCallBack {

        ReactPackage getDefaultReactPackage();
    }

    private static BRNReactCallBack mBRNReactCallBack;
    private static BRNReactManager mBRNReactManager;

    public static BRNReactManager newInstance() {
        if (null == mBRNReactManager) {
            mBRNReactManager = new BRNReactManager();
        }
        return mBRNReactManager;
    }

    public ReactPackage getDefaultReactPackage() {
        if (mBRNReactCallBack != null) {
            return mBRNReactCallBack.getDefaultReactPackage();
        }
        return null;
    }

    public void setBRNReactManager(BRNReactCallBack callBack) {
        mBRNReactCallBack = callBack;
    }
}
