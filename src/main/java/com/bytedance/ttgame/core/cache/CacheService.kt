/*
 * Implements the cache service as a thin facade over the LuffyManager singleton, with every read,
 * write and remote-config query wrapped in usage reporting. init must run first: it builds one
 * configuration (background executor, process flag, a primary KevaStorage, one
 * SharedPreferencesStorage as secondary storage, and an SDK and an APP request) and hands it to
 * LuffyManager. It then registers an adapter with DbStorageHolder so that the db layer's
 * byte-level calls reach the same singleton. Each later override brackets a single LuffyManager
 * call between moduleApiMonitor.onApiEnter and onApiExit and passes the delegate's result back
 * unchanged. The monitor and the LuffyManager singleton are the only state the methods share.
 */
package com.bytedance.ttgame.core.cache

import android.content.Context

import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.library.luffy.LuffyConfig
import com.bytedance.ttgame.library.luffy.Luffy as LuffyManager
import com.bytedance.ttgame.library.luffy.core.UpdateListener
import com.bytedance.ttgame.library.luffy.db.DbStorage
import com.bytedance.ttgame.library.luffy.db.DbStorageHolder
import com.bytedance.ttgame.library.luffy.extensions.KevaStorage
import com.bytedance.ttgame.library.luffy.extensions.SharedPreferencesStorage
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no cache state of its own; all data lives behind LuffyManager.getInstance(), which every
 * method looks up on each call rather than keeping a reference.
 */
class CacheService: ICacheService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Configures and starts LuffyManager, then installs the db storage adapter. That order means
     * the adapter is only set once the singleton it forwards to has been initialised.
     */
    override fun init(context: Context) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "init", arrayOf("android.content.Context"), "void")
        // The builder is used only inside this call, so each call to init builds a fresh
        // configuration from scratch.
        val builder = LuffyConfig.Builder();
        // 1 selects the background executor
        val executor = SchedulerService.getInstance().getExecutor(1);
        // ProcessUtils.isInMainProcess is evaluated once here, so the process flag is fixed for
        // the life of this configuration. Both request entries get their own empty HashMap; the
        // two differ only in their SettingsMode, SDK first and APP second.
        val config = builder
                .executor(executor)
                .mainProcess(ProcessUtils.isInMainProcess(context))
                .mainStorage(KevaStorage())
                .secondaryStorage(listOf(SharedPreferencesStorage()))
                .request(listOf(
                        LuffyRequestImpl(SettingsMode.SDK, HashMap<String, Any>()),
                        LuffyRequestImpl(SettingsMode.APP, HashMap<String, Any>())
                ))
                .build()
        // From this call on, the other overrides, which all go through getInstance(), work against
        // this configuration.
        LuffyManager.getInstance().init(context, config);

        // Route the db layer's storage through the shared cache instance
        DbStorageHolder.set(object :
            DbStorage {

            // Each adapter method forwards to LuffyManager.getInstance() with the same arguments.
            // Because getInstance() is resolved on every call, the adapter follows the singleton
            // rather than a copy taken when it was created.
            override fun putBytes(repo: String, key: String, value: ByteArray) {
                LuffyManager.getInstance().putBytes(repo, key, value)
            }

            // Returns the delegate's result unchanged; the return type is nullable even though a
            // non-null default is passed in.
            override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray? {
                return LuffyManager.getInstance().getBytes(repo, key, defValue)
            }

            // Answers for one repo and key, with the same two-argument form that
            // CacheService.contains(repo, key) uses.
            override fun contains(repo: String, key: String): Boolean {
                return LuffyManager.getInstance().contains(repo, key)
            }

            // Deletes one key within the given repo and nothing else.
            override fun remove(repo: String, key: String) {
               LuffyManager.getInstance().remove(repo, key)
            }

            // The cast only retypes the delegate's map to fit DbStorage's signature. A null result
            // passes through as null because the target type is nullable.
            override fun getAll(repo: String): MutableMap<String, Any>? {
                return LuffyManager.getInstance().getAll(repo) as MutableMap<String, Any>?
            }
        })
        // Reached only when every step above finishes; an exception thrown earlier leaves the
        // matching onApiExit unreported, since nothing here catches it.
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "init", arrayOf("android.content.Context"), "void")
    }

    /**
     * Triggers a LuffyManager refresh with no arguments. The empty parameter array passed to the
     * monitor records that the method takes no parameters.
     */
    override fun update() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "update", arrayOf(), "void")
        LuffyManager.getInstance().update()
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "update", arrayOf(), "void")
    }

    /**
     * Returns the delegate's map for the repo as is, null included. The monitor records the erased
     * return type "java.util.Map".
     */
    override fun getAll(repo: String): Map<String, *>? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", arrayOf("java.lang.String"), "java.util.Map")
        val all = LuffyManager.getInstance().getAll(repo)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", arrayOf("java.lang.String"), "java.util.Map")
        return all
    }

    /**
     * Reads a string by repo and key, falling back to defValue, which may itself be null. The
     * monitor descriptor lists three "java.lang.String" parameter types.
     */
    override fun getString(repo: String, key: String, defValue: String?): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "java.lang.String")
        val string = LuffyManager.getInstance().getString(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "java.lang.String")
        return string
    }

    /**
     * Int? in Kotlin is a boxed value on the JVM, so the descriptor reports "java.lang.Integer" as
     * the return type while the default parameter stays primitive "int". The optInt method below
     * returns a non-null Int and reports "int" instead.
     */
    override fun getInt(repo: String, key: String, defValue: Int): Int? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", arrayOf("java.lang.String", "java.lang.String", "int"), "java.lang.Integer")
        val int = LuffyManager.getInstance().getInt(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", arrayOf("java.lang.String", "java.lang.String", "int"), "java.lang.Integer")
        return int;
    }

    /**
     * Same shape as getInt: the parameter is primitive "long" and the return type is the boxed
     * "java.lang.Long".
     */
    override fun getLong(repo: String, key: String, defValue: Long): Long? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", arrayOf("java.lang.String", "java.lang.String", "long"), "java.lang.Long")
        val long = LuffyManager.getInstance().getLong(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", arrayOf("java.lang.String", "java.lang.String", "long"), "java.lang.Long")
        return long
    }

    /**
     * The float default is primitive "float" and the nullable result is reported as
     * "java.lang.Float".
     */
    override fun getFloat(repo: String, key: String, defValue: Float): Float? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", arrayOf("java.lang.String", "java.lang.String", "float"), "java.lang.Float")
        val float = LuffyManager.getInstance().getFloat(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", arrayOf("java.lang.String", "java.lang.String", "float"), "java.lang.Float")
        return float
    }

    /**
     * The result is Boolean?, so callers must handle null even though defValue is non-null.
     */
    override fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", arrayOf("java.lang.String", "java.lang.String", "boolean"), "java.lang.Boolean")
        val boolean = LuffyManager.getInstance().getBoolean(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", arrayOf("java.lang.String", "java.lang.String", "boolean"), "java.lang.Boolean")
        return boolean
    }

    /**
     * The same LuffyManager.getBytes call that the db adapter uses, so both paths read the same
     * stored bytes. The descriptor uses the Java array name "byte[]".
     */
    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBytes", arrayOf("java.lang.String", "java.lang.String", "byte[]"), "byte[]")
        val bytes = LuffyManager.getInstance().getBytes(repo, key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBytes", arrayOf("java.lang.String", "java.lang.String", "byte[]"), "byte[]")
        return bytes
    }

    /**
     * defValues is a MutableSet handed to the delegate as is, while the result is typed as a
     * read-only Set. The descriptor records the erased "java.util.Set" for both.
     */
    override fun getStringSet(repo: String, key: String, defValues: MutableSet<String>): Set<String>? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", arrayOf("java.lang.String", "java.lang.String", "java.util.Set"), "java.util.Set")
        val stringSet = LuffyManager.getInstance().getStringSet(repo, key, defValues)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", arrayOf("java.lang.String", "java.lang.String", "java.util.Set"), "java.util.Set")
        return stringSet
    }

    /**
     * A null value is forwarded to the delegate unchanged rather than being filtered out here.
     */
    override fun putString(repo: String, key: String, value: String?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "void")
        LuffyManager.getInstance().putString(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "void")
    }

    /**
     * Each put method returns nothing and reports "void" as its return type. Together with the get
     * methods, the caller names both the repo and the key.
     */
    override fun putInt(repo: String, key: String, value: Int) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", arrayOf("java.lang.String", "java.lang.String", "int"), "void")
        LuffyManager.getInstance().putInt(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", arrayOf("java.lang.String", "java.lang.String", "int"), "void")
    }

    /**
     * The stored long comes back through getLong with the same repo and key.
     */
    override fun putLong(repo: String, key: String, value: Long) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", arrayOf("java.lang.String", "java.lang.String", "long"), "void")
        LuffyManager.getInstance().putLong(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", arrayOf("java.lang.String", "java.lang.String", "long"), "void")
    }

    /**
     * The stored float comes back through getFloat with the same repo and key.
     */
    override fun putFloat(repo: String, key: String, value: Float) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", arrayOf("java.lang.String", "java.lang.String", "float"), "void")
        LuffyManager.getInstance().putFloat(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", arrayOf("java.lang.String", "java.lang.String", "float"), "void")
    }

    /**
     * The stored boolean comes back through getBoolean with the same repo and key.
     */
    override fun putBoolean(repo: String, key: String, value: Boolean) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", arrayOf("java.lang.String", "java.lang.String", "boolean"), "void")
        LuffyManager.getInstance().putBoolean(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", arrayOf("java.lang.String", "java.lang.String", "boolean"), "void")
    }

    /**
     * Writes to the same store that the db adapter's putBytes reaches.
     */
    override fun putBytes(repo: String, key: String, value: ByteArray) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBytes", arrayOf("java.lang.String", "java.lang.String", "byte[]"), "void")
        LuffyManager.getInstance().putBytes(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBytes", arrayOf("java.lang.String", "java.lang.String", "byte[]"), "void")
    }

    /**
     * value is nullable and is passed to the delegate as is.
     */
    override fun putStringSet(repo: String, key: String, value: MutableSet<String>?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", arrayOf("java.lang.String", "java.lang.String", "java.util.Set"), "void")
        LuffyManager.getInstance().putStringSet(repo, key, value)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", arrayOf("java.lang.String", "java.lang.String", "java.util.Set"), "void")
    }

    /**
     * Removes a single key from the given repo. clear below empties the whole repo instead.
     */
    override fun remove(repo: String, key: String) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", arrayOf("java.lang.String", "java.lang.String"), "void")
        LuffyManager.getInstance().remove(repo, key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", arrayOf("java.lang.String", "java.lang.String"), "void")
    }

    /**
     * Two-argument overload that checks any repo. The monitor tells it apart from the one-argument
     * overload below by the length of its parameter array: two entries here, one there.
     */
    override fun contains(repo: String, key: String): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", arrayOf("java.lang.String", "java.lang.String"), "boolean")
        val contains = LuffyManager.getInstance().contains(repo, key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", arrayOf("java.lang.String", "java.lang.String"), "boolean")
        return contains
    }

    /**
     * Always checks the fixed repo "_gsdk_remote_config_repo". For example, contains("x") is the
     * same as contains("_gsdk_remote_config_repo", "x").
     */
    override fun contains(key: String): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", arrayOf("java.lang.String"), "boolean")
        val contains = LuffyManager.getInstance().contains("_gsdk_remote_config_repo", key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", arrayOf("java.lang.String"), "boolean")
        return contains
    }

    /**
     * Clears the entire named repo in one delegate call.
     */
    override fun clear(repo: String) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", arrayOf("java.lang.String"), "void")
        LuffyManager.getInstance().clear(repo)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", arrayOf("java.lang.String"), "void")
    }

    /**
     * The opt methods take only a key, with no repo. Which store they read from is left to
     * LuffyManager. A null result is passed back unchanged.
     */
    override fun optJsonObject(key: String): JSONObject? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", arrayOf("java.lang.String"), "org.json.JSONObject")
        val `object` = LuffyManager.getInstance().optJsonObject(key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", arrayOf("java.lang.String"), "org.json.JSONObject")
        return `object`
    }

    /**
     * Like optJsonObject, returns whatever JSONArray the delegate gives back, null included.
     */
    override fun optJsonArray(key: String): JSONArray? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", arrayOf("java.lang.String"), "org.json.JSONArray")
        val array = LuffyManager.getInstance().optJsonArray(key)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", arrayOf("java.lang.String"), "org.json.JSONArray")
        return array
    }

    /**
     * fallback is non-null, but the return type stays String? because the delegate's value is
     * returned without a null check.
     */
    override fun optString(key: String, fallback: String): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", arrayOf("java.lang.String", "java.lang.String"), "java.lang.String")
        val string = LuffyManager.getInstance().optString(key, fallback)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", arrayOf("java.lang.String", "java.lang.String"), "java.lang.String")
        return string
    }

    /**
     * Unlike getBoolean, this returns a non-null Boolean, and the monitor reports it as primitive
     * "boolean".
     */
    override fun optBoolean(key: String, defValue: Boolean): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", arrayOf("java.lang.String", "boolean"), "boolean")
        val boolean = LuffyManager.getInstance().optBoolean(key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", arrayOf("java.lang.String", "boolean"), "boolean")
        return boolean
    }

    /**
     * Returns a primitive double, with defValue passed straight to the delegate.
     */
    override fun optDouble(key: String, defValue: Double): Double {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", arrayOf("java.lang.String", "double"), "double")
        val double = LuffyManager.getInstance().optDouble(key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", arrayOf("java.lang.String", "double"), "double")
        return double
    }

    /**
     * Non-null Int, reported as primitive "int"; compare getInt, which reports
     * "java.lang.Integer".
     */
    override fun optInt(key: String, defValue: Int): Int {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", arrayOf("java.lang.String", "int"), "int")
        val int = LuffyManager.getInstance().optInt(key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", arrayOf("java.lang.String", "int"), "int")
        return int
    }

    /**
     * Non-null Long, reported as primitive "long"; compare getLong, which reports
     * "java.lang.Long".
     */
    override fun optLong(key: String, defValue: Long): Long {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optLong", arrayOf("java.lang.String", "long"), "long")
        val long = LuffyManager.getInstance().optLong(key, defValue)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optLong", arrayOf("java.lang.String", "long"), "long")
        return long
    }

    /**
     * Adapts the caller's IRemoteConfigListener to LuffyManager's UpdateListener for the given
     * key. The immediately flag is passed through untouched.
     */
    override fun addRemoteUpdateListener(key: String, listener: IRemoteConfigListener?, immediately: Boolean) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", arrayOf("java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"), "void")
        // A new anonymous wrapper is created on every call, so registering the same listener twice
        // hands LuffyManager two distinct objects.
        LuffyManager.getInstance().addRemoteUpdateListener(key, object : UpdateListener {
            override fun onUpdate() {
                // With a null listener, the wrapper is still registered but its onUpdate does
                // nothing, thanks to the safe call.
                listener?.onUpdate()
            }
        }, immediately)
        // Registration with LuffyManager has completed by the time this exit event is reported.
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", arrayOf("java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"), "void")
    }
}
