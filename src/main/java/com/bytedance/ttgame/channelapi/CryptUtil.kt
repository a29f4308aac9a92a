/*
 * Routes payment request encryption and response decryption through a crypto helper class that is
 * looked up by reflection at runtime, so this module compiles without that class. isCrypt decides
 * whether responses arrive encrypted. resolveData then either decrypts the "data" entry and parses
 * it as JSON, or uses it as a map directly. getEncryptionMap wraps the encrypted request
 * parameters under a single key.
 */
package com.bytedance.ttgame.channelapi

import com.google.gson.Gson

import java.util.HashMap

const val SDK_CRYPT_CLASS_NAME = "com.bytedance.ttgame.channel.utils.pay.CryptUtils"

/**
 * The method is called statically. A missing class or method, or a non-Boolean result, yields
 * false, so requests fall back to plain mode.
 */
fun isCrypt(): Boolean {
    return try {
        val clazz = Class.forName(SDK_CRYPT_CLASS_NAME)
        val method = clazz.getDeclaredMethod("isEncrypt")
        (method.invoke(null) as? Boolean) ?: false
    } catch (e: Throwable) {
        e.printStackTrace()
        false
    }
}

fun encrypt(map: Map<String, String?>): String {
    return try {
        val clazz = Class.forName(SDK_CRYPT_CLASS_NAME)
        // The method is looked up by name on every call. Any failure, or a non-String result,
        // returns an empty string instead of throwing.
        val method = clazz.getDeclaredMethod("encodeAndEncryptParameters", Map::class.java)
        (method.invoke(null, map) as? String) ?: ""
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }
}

fun decrypt(encryptMessage: String): String {
    return try {
        val clazz = Class.forName(SDK_CRYPT_CLASS_NAME)
        val method = clazz.getDeclaredMethod("decodeAndDecrypt", String::class.java)
        // The helper returns raw bytes, which become text using the platform default charset. A
        // non-ByteArray result throws ClassCastException, which the catch below turns into an
        // empty string.
        val byteArray = method.invoke(null, encryptMessage) as ByteArray
        String(byteArray)
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }
}

fun resolveData(content: Map<*, *>): Map<String, Any?> {
    return try {
        // In crypt mode, "data" must be an encrypted String whose plain text is a JSON object.
        // Otherwise it must already be a map.
        if (isCrypt()) {
            val data = content["data"] as String
            Gson().fromJson(decrypt(data), Map::class.java) as Map<String, Any?>
        } else {
            content["data"] as Map<String, Any?>
        }
    } catch (t:Throwable) {
        t.printStackTrace()
        // This fallback cast sits outside any try block, so a "data" value that is not a map
        // propagates to the caller as ClassCastException.
        content["data"] as Map<String, Any?>
    }
}

fun getEncryptionMap(params: Map<String, String?>): Map<String, String> {
    val encryptContent = encrypt(params)
    return mapOf("encrypt_msg" to encryptContent)
}

fun getQueryMap(): Map<String, String> {
    // A fresh mutable map is built on each call, so a caller can add keys without affecting other
    // callers.
    val queryMap = HashMap<String, String>()
    queryMap["pay_version"] = "v3"
    return queryMap
}
