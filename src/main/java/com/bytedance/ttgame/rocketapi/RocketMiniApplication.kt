/*
 * Base Application that installs MultiDex in attachBaseContext and then reflectively calls a
 * static hook on a partition class. When that class or method is missing, it logs instead of
 * failing. getApplicationContext returns the application itself.
 */
package com.bytedance.ttgame.rocketapi

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.multidex.MultiDex

open class RocketMiniApplication : Application() {

    override fun getApplicationContext(): Context {
        return this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        /* 安装multidex后再attachBaseContext其他分包中相应的业务类 */
        MultiDex.install(this)
        attachBaseContextAfterMultiDexInstall()
    }

    private fun attachBaseContextAfterMultiDexInstall() {
        // 通过反射调用，找不到对应类时只记录日志
        try {
            val clazz: Class<*> =
                Class.forName("com.bytedance.ttgame.rocketapi.RocketMiniApplicationPartition")
            val declaredMethod = clazz.getMethod("attachBaseContextAfterMultiDexInstall", Context::class.java)
            // The null receiver requires a static method; a non-static one throws and lands in the
            // catch.
            declaredMethod.invoke(null, this)
        } catch (t: Exception) {
            Log.i("gsdk_init", "RocketMini attachBaseContextAfterMultiDexInstall fail.")
        }
    }
}
