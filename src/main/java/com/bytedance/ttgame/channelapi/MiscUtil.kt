/*
 * Gathers app-level lookups for the channel layer: values from the bundled config.json asset, plus
 * device ID, open ID, sandbox flag and access token fetched by reflection from SDK classes.
 * initConfigJson must run first, because getAppId, getPublicKey and getCommonValue dereference
 * configJsonMap with !! and throw while it is null. The reflective lookups catch their exceptions
 * and return empty or false defaults. Only the device ID is cached, in a file-level variable.
 */
package com.bytedance.ttgame.channelapi

import android.content.Context
import android.util.Log

import com.google.gson.Gson

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Cache for getDeviceId. It stays empty until a lookup returns a non-empty string, so a failed
 * lookup is retried on the next call.
 */
private var did = ""
private var TAG = "gsdk_api_i18n"
/**
 * Null until initConfigJson succeeds. It stays null if the asset is missing or cannot be parsed,
 * because errors are only printed.
 */
var configJsonMap: Map<String, Any>? = null

fun initConfigJson(app: Context) {
    try {
        Log.d(TAG, "initConfigJson")
        val inputStream = app.assets.open("config.json")
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))

        // 使用gson库来解析输入流为Map对象
        val gson = Gson()
        // use closes the reader and the asset stream even if parsing throws. Gson returns nested
        // JSON objects as maps, which the getters below cast.
        val map = bufferedReader.use { gson.fromJson(it, Map::class.java) as Map<String, Any>? }

        configJsonMap = map
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getAppId(): String? {
    // Reads app.app_id. This throws NullPointerException if the config was never loaded or has no
    // "app" object. It throws ClassCastException if the value is not a string; for example, a
    // numeric app_id parsed by Gson as a Double.
    return (configJsonMap!!["app"] as Map<String, Any>?)!!["app_id"] as String?
}

fun getPublicKey(): String? {
    return (configJsonMap!!["channel"] as Map<String, Any>?)!!["public_key"] as String?
}

fun getCommonValue(key: String): String? {
    // Reads any key from the "channel" object. For example, getCommonValue("public_key") equals
    // getPublicKey(). The failure rules are the same as getAppId.
    return (configJsonMap!!["channel"] as Map<String, Any>?)!![key] as String?
}

fun getDeviceId(context: Context): String {
    if (did.length > 0) {
        return did
    }
    try {
        // Rocket is reached through its static getInstance, and getDeviceID is then called with
        // the application context. Any failure is swallowed silently and leaves did empty.
        val clazz = Class.forName("com.bytedance.ttgame.rocketapi.Rocket")
        val getRocket = clazz.getDeclaredMethod("getInstance")
        val getDeviceIdMethod =
            clazz.getDeclaredMethod("getDeviceID", Context::class.java)
        did = (getDeviceIdMethod.invoke(
            getRocket.invoke(null),
            context.applicationContext
        ) as? String).orEmpty()
    } catch (e: Exception) {
    }

    Log.d(TAG, "get device id: $did")
    return did
}

fun getSdkOpenId(context: Context): String {
    var openid = ""
    try {
        val clazz = Class.forName("com.bytedance.ttgame.rocketapi.Rocket")
        val getRocket = clazz.getDeclaredMethod("getInstance")
        val getOpenIdMethod =
            clazz.getDeclaredMethod("getSdkOpenId", Context::class.java)
        // A null or non-String result becomes an empty string. Unlike getDeviceId, nothing is
        // cached, so every call repeats the reflection.
        openid = getOpenIdMethod.invoke(
            getRocket.invoke(null),
            context.applicationContext
        ) as? String ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }
    Log.d(TAG, "get sdk open id: $openid")
    return openid
}

fun getAccessToken(context: Context): String {
    try {
        val clazz = Class.forName("com.bytedance.ttgame.main.internal.IGameSdkConfigService")
        // If no service object is found, invoking the instance method on null throws, and the
        // catch returns an empty string.
        val service = moduleManagerGetService(clazz)
        val token =
            clazz.getDeclaredMethod("getAccessToken")
                .invoke(service) as String
        // Only whether the token is empty is logged, never its value.
        Log.d(TAG, "get access token: ${if (token.isEmpty()) "empty" else "present"}")
        return token
    } catch (e: Exception) {
        Log.e(TAG, "Fail to get access token")
        e.printStackTrace()
    }
    return ""
}

private fun moduleManagerGetService(classParam: Class<*>): Any? {
    try {
        // !! turns a missing module manager class into NullPointerException, which is caught below
        // so the result is null.
        val moduleManagerClass = getModuleManagerClass()!!
        // ModuleManager is read as a Kotlin object: its static INSTANCE field holds the singleton,
        // and the argument to get is ignored for static fields.
        val ins = moduleManagerClass.getDeclaredField("INSTANCE").get(moduleManagerClass)
        val method = moduleManagerClass.getDeclaredMethod("getService", Class::class.java)
        return method.invoke(ins, classParam)
    } catch (e: Exception) {
        Log.e(TAG, "Fail to get an object")
        e.printStackTrace()
    }
    return null
}

private fun getModuleManagerClass(): Class<*>? {
    var instanceClass: Class<*>? = null
    try {
        // Two package locations are tried in order. The second is tried only if the first is not
        // found.
        instanceClass = Class.forName("com.bytedance.ttgame.library.module_manager.ModuleManager")
    } catch (e: Exception) {
        Log.w(TAG, "Fail to find module manager class by way 1")
    }
    if (instanceClass == null) {
        try {
            instanceClass =
                Class.forName("com.bytedance.ttgame.framework.module.spi.ModuleManager")
        } catch (e: Exception) {
            Log.w(TAG, "Fail to find module manager class by way 2")
        }
    }
    return instanceClass
}

fun isSandboxEnable(context: Context): Boolean {
    var ret = false
    try {
        val clazz = Class.forName("com.bytedance.ttgame.rocketapi.Rocket")
        val getRocket = clazz.getDeclaredMethod("getInstance")
        val isSandboxEnable =
            clazz.getDeclaredMethod("isSandboxEnable", Context::class.java)
        // A null or non-Boolean result throws, which is caught and leaves ret false.
        ret = isSandboxEnable.invoke(
            getRocket.invoke(null),
            context.applicationContext
        ) as Boolean
    } catch (e: Exception) {
        e.printStackTrace()
    }
    Log.d(TAG, "is Sandbox Enable: $ret")
    return ret
}

fun getHostDomain(context: Context): String {
    // The host is chosen on every call, so each call repeats the reflective sandbox lookup.
    return if (isSandboxEnable(context)) "https://test-host.example" else "https://host.example";
}

fun isHgame(context: Context): Boolean {
    return context.packageName.startsWith("com.hermes.h1game")
}
