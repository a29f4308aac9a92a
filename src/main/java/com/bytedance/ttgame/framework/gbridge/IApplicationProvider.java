/*
 * Lets bridge modules reach the current Activity and the Application;
 * GBridgeManager.getBridgeInstance passes one to a module's (String, IApplicationProvider)
 * constructor.
 */
package com.bytedance.ttgame.framework.gbridge;

import android.app.Activity;
import android.app.Application;

public interface IApplicationProvider {

    /**
     * 获取当前Activity的引用
     */
    Activity getCurrentActivity();

    /**
     * 获取Application的引用
     */
    Application getApplication();
}
