/*
 * Guards and times SDK initialization by polling for a server device id until a timeout.
 * startTimer rejects overlapping calls through the shared sIsInitializing flag. Otherwise it
 * starts a countdown whose ticks check TeaAgent for the id. When the id appears, the caller is
 * notified or initialization continues, depending on retry. If the countdown ends first, the
 * caller gets a network or timeout error. Each outcome is sent to the monitoring services through
 * reportMonitor.
 */
package com.bytedance.ttgame.core.init

import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.ss.android.common.applog.TeaAgent
import org.json.JSONObject
import timber.log.Timber

class InitTimerUtils {
    companion object {
        /**
         * Volatile so that timer callbacks and later callers on other threads see the latest value
         * of the in-progress flag.
         */
        @Volatile
        var sIsInitializing = false
        private const val MonitorInitTAG = "init_result_status"
        private const val MonitorLogTAG = "game_debug_monitor"

        const val MAX_CHECK_INIT_TIME_OUT = 30 * 1000L
        const val INIT_INTERVAL = 2 * 1000L
        const val TAG = "gsdk_init";

        fun startTimer(
            sdkConfig: SdkConfig,
            callback: ICallback<SdkEngineCallback>?,
            retry: Boolean
        ) {
            // A second call while a timer is running is refused with -901004 and reported with
            // status 1, and the running timer is left untouched.
            if (sIsInitializing) {
                //正在初始化中，请勿重复初始化
                val failResult = SdkEngineCallback()
                failResult.code = -901004
                failResult.message = if(isCnFlavor()) "正在初始化中，请勿重复初始化" else "Initializing, please do not repeat initialization"
                Timber.tag(TAG).e("初始化失败,请勿重复初始化")
                callback?.onFailed(failResult)
                reportMonitor(1, failResult.code)
                return
            }
            // A configured timeout of 0 falls back to 30000 ms, so with 2000 ms intervals the id
            // is polled roughly fifteen times.
            val timeOut: Long = if (sdkConfig.gsdkInitTimeout.toInt() == 0) {
                MAX_CHECK_INIT_TIME_OUT
            } else {
                sdkConfig.gsdkInitTimeout
            }

            val countDownTimer = object : CountDownTimer(timeOut, INIT_INTERVAL) {
                override fun onFinish() {
                    var result: SdkEngineCallback? = null
                    // When the countdown expires, the error code depends on connectivity: -901003
                    // with no network, otherwise -901002.
                    if(!SdkCoreData.isNetworkAvailable()) {
                        //请检查您的网络连接，然后重试
                        result = getSucEngineResult(-901003, "", if(isCnFlavor()) "请检查您的网络连接，然后重试" else "Please check your network connection, please try again")
                        Timber.tag(TAG).e("请检查您的网络连接，然后重试")
                    } else {
                        //初始化失败，请稍后再试 -901002
                        result = getSucEngineResult(-901002, "", if(isCnFlavor()) "初始化失败，超时请重试" else "init timeout")
                        Timber.tag(TAG).e("初始化失败,定时检查停止")
                    }
                    reportMonitor(1, result!!.code)
                    // The flag is cleared before the failure callback, so the callback may call
                    // startTimer again.
                    sIsInitializing = false
                    callback?.onFailed(result)
                }

                override fun onTick(millisUntilFinished: Long) {
                    // An empty id means initialization has not finished yet, and the tick simply
                    // waits for the next interval.
                    val deviceId = TeaAgent.getServerDeviceId()
                    if (TextUtils.isEmpty(deviceId)) {
                        return
                    }

                    Timber.tag(TAG).d("初始化已经成功,定时检查结束，返回初始化结果")
                    // With retry the caller receives code 0 and the device id directly. Otherwise
                    // the id goes to CoreModuleIniter.initAfterDidReady, which requires a non-null
                    // callback.
                    if(retry) {
                        callback?.onSuccess(getSucEngineResult(0, TeaAgent.getServerDeviceId(), ""))
                    } else {
                        CoreModuleIniter.initAfterDidReady(TeaAgent.getServerDeviceId(), callback!!)
                    }

                    // Cancelling stops later ticks and prevents onFinish from reporting a timeout
                    // after success.
                    cancel()
                    sIsInitializing = false
                    reportMonitor(0, 0)
                }
            }
            countDownTimer.start()

            Timber.tag(TAG).d("初始化检查，计时器开始")
            // The flag is set only after the timer has started.
            sIsInitializing = true
        }

        fun getSucEngineResult(code: Int, did: String, msg: String): SdkEngineCallback {
            val result = SdkEngineCallback()
            result.code = code
            result.did = did
            result.message = msg
            return result
        }

        /**
         * Builds a payload such as {"status":1,"error_code":-901002} and sends it to both monitor
         * services when they are registered. Any exception is swallowed, so reporting never
         * affects the init flow.
         */
        fun reportMonitor(status: Int, errorCode: Int) {
            var jsonObject = JSONObject()
            try {
                jsonObject.put("status", status)
                jsonObject.put("error_code", errorCode)
                val sdkMonitorLogService =
                    ModuleManager.getService<ISdkMonitorLogService>(
                        ISdkMonitorLogService::class.java
                    )
                sdkMonitorLogService?.monitorEvent(
                    MonitorInitTAG,
                    jsonObject,
                    JSONObject(),
                    JSONObject()
                )
                sdkMonitorLogService?.monitorCommonLog(MonitorLogTAG, jsonObject)

                val coreService =
                    ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)

                coreService?.monitorEvent(
                    MonitorInitTAG,
                    jsonObject,
                    JSONObject(),
                    JSONObject()
                )
                coreService?.monitorCommonLog(MonitorLogTAG, jsonObject)
            } catch (e: Exception) {

            }
        }
    }
}
