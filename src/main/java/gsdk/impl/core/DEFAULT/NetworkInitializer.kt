package gsdk.impl.core.DEFAULT

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.monitor.TTNetMonitorHook
import com.bytedance.ttgame.core.net.TTService
import com.bytedance.ttnet.TTNetInit

/**
 * NetworkInitializer — 初始化网络栈（TTNet / TTService）
 *
 * 负责：
 * 1. TTService 初始化
 * 2. TTNet 初始化
 * 3. Cronet 内核可选初始化
 */
object NetworkInitializer {

    /**
     * 初始化网络栈
     *
     * @param app Application Context
     */
    fun initNetwork(app: Context) {
        // The cast throws a ClassCastException unless the argument is an Application instance.
        val application = app as Application

        // TTService 与 TTNet 初始化
        TTService.init(application)
        // This runs after TTService.init.
        TTNetInit.tryInitTTNet(
            application.applicationContext,
            application,
            NetworkRequestCallback(),
            TTNetMonitorHook(app),
            null,
            true,
        )

        // Cronet 内核可选初始化
        if (SdkCoreData.getInstance().isEnableCronet) {
            // The Cronet kernel is forced only after tryInitTTNet has run, and only when
            // SdkCoreData enables Cronet.
            TTNetInit.forceInitCronetKernel()
        }
    }
}
