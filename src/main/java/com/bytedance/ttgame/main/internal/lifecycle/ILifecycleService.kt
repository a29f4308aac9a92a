/*
 * Internal module API for activity lifecycle. init takes the application context, SdkConfig and a
 * flag to ignore the main activity. The main and top activities are exposed only as weak
 * references, so callers must handle a cleared reference.
 */
package com.bytedance.ttgame.main.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import java.lang.ref.WeakReference

@InternalApi
interface ILifecycleService: IModuleApi {

    fun init(application: Context, config: SdkConfig, ignoreMainActivity: Boolean = false)

    /**
     * Registering requires the extended IActivityLifecycleCallback, while unregistering accepts
     * any platform ActivityLifecycleCallbacks.
     */
    fun registerActivityLifecycleCallbacks(callback: IActivityLifecycleCallback)

    fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks)

    /**
     * 获得入口 Activity
     */
    fun getMainActivity(): WeakReference<Activity>?

    /**
     * 获得栈顶的 Activity
     */
    fun getTopActivity(): WeakReference<Activity>?

    /**
     * SDK 初始化完成之后，需要触发一些生命周期事件
     */
    fun afterSdkInitialized()
}
