/*
 * Encrypts and decrypts fields for the DAO calls that DbInvocationHandler intercepts. Before a
 * write, operateEncryptMethod takes each argument whose class has NeedEncryption and whose
 * EncryptionMark field is false. It encrypts every NeedEncryption field in place, sets the mark to
 * true, and then calls the dao. After a read, operateDecryptMethod calls the dao and reverses this
 * on each list item whose mark is true, clearing the mark. LiveData results are decrypted as each
 * list arrives. Strings go through AesCbcUtils, Longs are XORed with a fixed key, and other types
 * pass through unchanged.
 */
package com.bytedance.ttgame.module.database

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bytedance.ttgame.module.database.api.EncryptionMark
import com.bytedance.ttgame.module.database.api.NeedEncryption
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils
import java.lang.reflect.Method
import timber.log.Timber

object GsdkDb {

    const val TAG = "GsdkDb"
    /**
     * XOR with the same key is its own inverse, so dbDecrypt undoes dbEncrypt for Long fields: (x
     * xor k) xor k == x.
     */
    private val ENCRYPT_KEY by lazy {
        3182195L
    }

    /**
     * Calls the dao, then decrypts the result in place when it is a List; any other result that is
     * not LiveData is returned as is.
     */
    fun operateDecryptMethod(
            args: Array<out Any>?,
            method: Method,
            loadUserInfoDao: Any
    ): Any? {
        var result = if (args != null) {
            method.invoke(loadUserInfoDao, *args.copyOf())
        } else method.invoke(loadUserInfoDao)
        if (result is List<*>) {
            //处理list
            decryptList(result)
        } else if (result is LiveData<*>) {
            //处理liveData 使得liveData处理完成之后再返回
            val resultLiveData = MutableLiveData<Any>()
            // Each list the source emits is decrypted and then pushed into one shared
            // resultLiveData, so observers see only plaintext. Emissions that are not lists are
            // not forwarded, and the last list value stays.
            return Transformations.switchMap(result as LiveData<Any>) {
                if (it is List<*>) {
                    Timber.tag(TAG).d("operateDecryptMethod: encrypt class:$it")
                    decryptList(it)
                    Timber.tag(TAG).d("operateDecryptMethod: origin class:$it")
                    // setValue is only allowed on the main thread, so other threads use postValue,
                    // which delivers the value later.
                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                        resultLiveData.value = it
                    } else {
                        resultLiveData.postValue(it)
                    }
                }
                resultLiveData
            }
        }
        Timber.tag(TAG).d("operateDecryptMethod: origin class:$result")
        return result
    }

    /**
     * Changes each item in place. It decrypts only if some EncryptionMark field reads true, and
     * after decrypting it sets the mark back to false. Items saved without encryption are left
     * untouched.
     */
    private fun decryptList(result: List<*>) {
        result.forEach { item ->
            var needEncrypt = false
            item?.javaClass?.declaredFields?.forEach { field ->
                field.annotations.forEach {
                    if (it is EncryptionMark
                            && field.get(item) == true
                    ) {
                        needEncrypt = true
                    }
                }
            }
            //有注解且已经加密了,才进行解密查询
            if (needEncrypt) {
                item?.javaClass?.declaredFields?.forEach { field ->
                    field.annotations.forEach { annotation ->
                        when (annotation) {
                            is NeedEncryption -> {
                                //修改访问权限后修改
                                field.isAccessible = true
                                //解密并修改
                                field[item] = dbDecrypt(field.get(item))
                            }
                            is EncryptionMark -> {
                                field[item] = false
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Rewrites the caller's argument objects in place, so after the call they still hold
     * ciphertext and a true mark. Only arguments whose class is annotated NeedEncryption are
     * changed.
     */
    fun operateEncryptMethod(method: Method, args: Array<out Any>?, loadUserInfoDao: Any) {
        args?.forEach {
            Timber.tag(TAG).d("operateEncryptMethod: origin class:$it")
            //有注解
            it.javaClass.annotations.forEach { annotation ->
                if (annotation is NeedEncryption) {
                    //这里进行一个判断,判断是否需要加密
                    var needEncrypt = true
                    it.javaClass.declaredFields.forEach { field ->
                        field.annotations.forEach { mark ->
                            if (mark is EncryptionMark) {
                                field.isAccessible = true
                                // A true mark means the object is already encrypted, so it is not
                                // encrypted twice; if there are several mark fields, the last one
                                // read decides.
                                needEncrypt = !(field.get(it) as Boolean)
                            }
                        }
                    }
                    Timber.tag(TAG).d("operateEncryptMethod:$needEncrypt")
                    //不需要加密就不处理了
                    if (!needEncrypt) {
                        // Leaves only this annotation's lambda and skips encrypting this object;
                        // the dao is still invoked below.
                        return@forEach
                    }
                    it.javaClass.declaredFields.forEach { field ->
                        field.annotations.forEach { annotation ->
                            when (annotation) {
                                is NeedEncryption -> {
                                    field.isAccessible = true
                                    val value = field.get(it)
                                    if (value == null) {
                                        // Null fields stay null and keep no mark change from this
                                        // field.
                                        return@forEach
                                    }
                                    //修改访问权限后修改
                                    field.isAccessible = true
                                    //加密并修改
                                    field[it] = dbEncrypt(value)
                                }
                                is EncryptionMark -> {
                                    //修改访问权限后修改
                                    field.isAccessible = true
                                    field[it] = true
                                }
                            }
                        }
                    }
                }
            }
            Timber.tag(TAG).d("operateEncryptMethod: encrypt class:$it")
        }
        // The dao is invoked on every call, whether or not any argument was encrypted.
        if (args != null) {
            method.invoke(loadUserInfoDao, *args.copyOf())
        } else method.invoke(loadUserInfoDao)
    }

    private fun dbEncrypt(value: Any?): Any? {
        return when (value) {
            is String -> {
                // Blank strings are stored as is, and dbDecrypt passes them through unchanged as
                // well.
                if (value.isBlank()) {
                    return value
                }
                return AesCbcUtils.encrypt(value)
            }
            is Long -> value xor ENCRYPT_KEY
            else -> value
        }
    }

    /**
     * Mirrors dbEncrypt: blank strings and values that are neither String nor Long come back
     * unchanged.
     */
    private fun dbDecrypt(value: Any?): Any? {
        return when (value) {
            is String -> {
                if (value.isBlank()) {
                    return value
                }
                return AesCbcUtils.decrypt(value)
            }
            is Long -> value xor ENCRYPT_KEY
            else -> value
        }
    }
}
