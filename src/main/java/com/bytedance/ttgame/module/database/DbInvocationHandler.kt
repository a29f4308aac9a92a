/*
 * Proxies a DAO so that methods marked Encryption or Decryption go through GsdkDb, which rewrites
 * marked fields around the real call. All other methods are forwarded to the wrapped dao
 * unchanged. Every call first logs the method and each argument.
 */
package com.bytedance.ttgame.module.database

import com.bytedance.ttgame.module.database.api.Decryption
import com.bytedance.ttgame.module.database.api.Encryption
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import timber.log.Timber

/**
 *
 * 将加解密的逻辑放在invoke中自动执行
 * 当方法上有[Encryption]注解,执行加密操作
 * 当方法上有[Decryption]注解,执行解密操作
 */
class DbInvocationHandler(private val dao: Any) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        var needInvoke = true
        var result: Any? = null
        Timber.tag(GsdkDb.TAG).i(method?.toString() ?: "")
        args?.forEach { Timber.tag(GsdkDb.TAG).d(it.toString()) }

        // If a method has both annotations, both paths run and the dao is called twice. For an
        // Encryption method, the dao's own return value is dropped and the proxy returns null.
        method?.annotations?.forEach {
            when (it) {
                is Encryption -> {
                    needInvoke = false
                    GsdkDb.operateEncryptMethod(method, args, dao)
                }
                is Decryption -> {
                    needInvoke = false
                    result = GsdkDb.operateDecryptMethod(args, method, dao)
                }
            }
        }
        return if (needInvoke) {
            if (args != null) {
                method?.invoke(dao, *args.copyOf())
            } else {
                method?.invoke(dao)
            }
        } else result
    }
}
