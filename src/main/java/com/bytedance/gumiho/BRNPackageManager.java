/*
 * Supplies GReactPackage as the default React package for BRNReactManager through its callback
 * interface.
 */
package com.bytedance.gumiho;

import com.bytedance.react.framework.core.BRNReactManager;
import com.facebook.react.ReactPackage;

public class BRNPackageManager implements BRNReactManager.BRNReactCallBack {

    @Override
    public ReactPackage getDefaultReactPackage() {
        ReactPackage reactPackage = new GReactPackage();
        return reactPackage;
    }
}
