/*
 * Provides one process-wide storage and remote-config facade. init builds a MainProcessService or
 * SubProcessService from config.mainProcess and stores it in a volatile field, and every other
 * method forwards to it. The typed get and put methods take a repo name and a key. The opt methods
 * read strings from the fixed repo "_gsdk_remote_config_repo" and turn them into JSON or
 * primitives. Any Throwable from a forwarded call (update excepted) and any missing service (clear
 * and update excepted) is logged, and the caller gets its default, an empty result, false or no
 * effect, so init must run first for real values to come back.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import com.bytedance.ttgame.library.luffy.Luffy as AbstractLuffy
import com.bytedance.ttgame.library.luffy.core.StorageService as RemoteService
import com.bytedance.ttgame.library.luffy.core.UpdateListener as RemoteUpdateListener
import com.bytedance.ttgame.library.luffy.core.RemoteUpdateAdapter as RemoteListenerAdapter
import com.bytedance.ttgame.library.luffy.LuffyConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Forwards every storage and remote-config call to the service chosen for the current process.
 */
internal class LuffyImpl constructor() : AbstractLuffy() {
    private val tag = "LuffyImpl"
    /**
     * Starts as true and is overwritten by init from the config. Its only use is to choose which
     * service implementation gets built.
     */
    private var mainProcess = true
    private var appContext: Context? = null

    @Volatile
    private var service: RemoteService? = null

    private fun getService(): RemoteService? {
        return service
    }

    /**
     * Must run before any other call. Calling it again builds a fresh service from the new config
     * and replaces the one this object held, so later calls go only to the new one.
     */
    override fun init(context: Context, config: LuffyConfig) {
        appContext = context!!.applicationContext
        mainProcess = config!!.mainProcess
        if (mainProcess) {
            service = MainProcessService(context,config)
            LuffyLogger.d(tag, "do sdk init on main process")
        } else {
            service = SubProcessService(context,config)
            LuffyLogger.w(tag, "do sdk init on sub process")
        }
    }

    /**
     * Unlike the other forwarders, this has no try block and no log. With no service it silently
     * does nothing, and an exception from the service reaches the caller.
     */
    override fun update() {
        service?.update()
    }

    override fun getAll(repo: String): Map<String, Any> {
        // Returned when there is no service or the call fails, so callers always get a non-null,
        // possibly empty map.
        val defaultResult: Map<String, Any> = HashMap()
        if (null != this.service) {
            try {
                // The non-null cast throws if the service returns null. That exception is caught
                // below, so a null result also yields the empty default map.
                return this.service?.getAll(repo) as Map<String, Any>
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "getAll", "repo: $repo")
        }
        return defaultResult
    }

    override fun getString(repo: String, key: String, defValue: String?): String? {
        if (null != this.service) {
            try {
                val result = service?.getString(repo, key, defValue)
                // A null from the service falls back to defValue. If defValue is itself null, the
                // caller gets null.
                return result ?: defValue
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "getString", "$repo+$key")
        }
        return defValue
    }

    override fun getInt(repo: String, key: String, defValue: Int): Int {
        // Shadowed by a var so the service result can replace it. If the service throws, the
        // assignment never happens and the caller's original default is returned unchanged.
        var defValue = defValue
        if (null != this.service) {
            try {
                // Example: the service returns 7, so 7 is returned. If it returns null or throws,
                // the incoming defValue is returned.
                defValue = service?.getInt(repo, key, defValue) ?: defValue
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "getInt", "$repo+$key")
        }
        return defValue
    }

    override fun getLong(repo: String, key: String, defValue: Long): Long {
        var defValue = defValue
        if (null != this.service) {
            try {
                // Same pattern as getInt: a service result replaces the default, and a throw
                // leaves the passed default in place.
                defValue = service?.getLong(repo, key, defValue) ?: defValue
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "getLong", "$repo+$key")
        }
        return defValue
    }

    override fun getFloat(repo: String, key: String, defValue: Float): Float {
        var defValue = defValue
        if (null != this.service) {
            try {
                // Same pattern as getInt: a service result replaces the default, and a throw
                // leaves the passed default in place.
                defValue = service?.getFloat(repo, key, defValue) ?: defValue
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "getFloat", "$repo+$key")
        }
        return defValue
    }

    override fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean {
        var defValue = defValue
        if (null != this.service) {
            try {
                // Same pattern as getInt: a service result replaces the default, and a throw
                // leaves the passed default in place.
                defValue = service?.getBoolean(repo, key, defValue) ?: defValue
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "getBoolean", "$repo+$key")
        }
        return defValue
    }

    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray {
        if (null != this.service) {
            try {
                // Returns the service's array when it is non-null, otherwise the caller's
                // defValue, the same reference that was passed in.
                return service?.getBytes(repo, key, defValue) ?: defValue
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "getBytes", "$repo+$key")
        }
        return defValue
    }

    override fun getStringSet(
            repo: String,
            key: String,
            defValues: Set<String>
    ): Set<String> {
        var defValues = defValues
        if (null != this.service) {
            try {
                val result = service?.getStringSet(repo, key, defValues)
                // A null set from the service keeps the caller's defValues. If the service throws,
                // this line is skipped and defValues is returned as given.
                defValues = result ?: defValues
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "getStringSet", "$repo+$key")
        }
        return defValues
    }

    /**
     * Writes have no return value. A missing service or a thrown error is only logged, so the
     * caller cannot tell whether the value was stored.
     */
    override fun putString(repo: String, key: String, value: String?) {
        if (null != this.service) {
            try {
                service?.putString(repo, key, value)
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "putString", "$repo+$key")
        }
    }

    override fun putInt(repo: String, key: String, value: Int) {
        if (null != this.service) {
            try {
                service?.putInt(repo, key, value)
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "putInt", "$repo+$key")
        }
    }

    override fun putLong(repo: String, key: String, value: Long) {
        if (null != this.service) {
            try {
                service?.putLong(repo, key, value)
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "putLong", "$repo+$key")
        }
    }

    override fun putFloat(repo: String, key: String, value: Float) {
        if (null != this.service) {
            try {
                service?.putFloat(repo, key, value)
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "putFloat", "$repo+$key")
        }
    }

    override fun putBoolean(repo: String, key: String, value: Boolean) {
        if (null != this.service) {
            try {
                service?.putBoolean(repo, key, value)
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "putBoolean", "$repo+$key")
        }
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        if (null != this.service) {
            try {
                service?.putBytes(repo, key, value)
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "putBytes", "$repo+$key")
        }
    }

    /**
     * The key and values are nullable here, unlike the other putters, and are passed to the
     * service without any null check.
     */
    override fun putStringSet(repo: String, key: String?, values: Set<String>?) {
        if (null != this.service) {
            try {
                service?.putStringSet(repo, key, values)
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "putStringSet", "$repo+$key")
        }
    }

    /**
     * Same write pattern as the putters: the result of the removal is not reported back.
     */
    override fun remove(repo: String, key: String) {
        if (null != this.service) {
            try {
                service?.remove(repo, key)
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "remove", "$repo+$key")
        }
    }

    override fun contains(repo: String, key: String): Boolean {
        if (null != this.service) {
            try {
                // A null from the service, a thrown error or a missing service all report false,
                // so false does not tell the caller that the key is absent.
                return service?.contains(repo, key) ?: false
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "contains", "$repo+$key")
        }
        return false
    }

    override fun clear(repo: String) {
        // Has no else branch: with no service it does nothing and logs nothing, unlike the other
        // forwarders.
        try {
            service?.clear(repo)
        } catch (e: Throwable) {
            LuffyLogger.e(tag, e.toString())
        }
    }

    override fun addRemoteUpdateListener(key: String, listener: RemoteUpdateListener, mustUseSafeValue: Boolean) {
        if (null != this.service) {
            try {
                // Wraps the caller's listener with the mustUseSafeValue flag before registering
                // it, so the service only ever holds the adapter.
                service?.addRemoteUpdateListener(key, RemoteListenerAdapter(listener, mustUseSafeValue))
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "addRemoteUpdateListener")
        }
    }

    override fun optJsonObject(key: String): JSONObject {
        if (null != this.service) {
            try {
                // Example: a stored value of {"a":1} gives an object with a=1, while a missing key
                // reads as "" and gives an empty object.
                val result = service?.getString("_gsdk_remote_config_repo", key, "") ?: ""
                if (result.isNullOrEmpty()) {
                    return JSONObject()
                } else {
                    // A string that is not a JSON object, such as [1], makes the constructor throw
                    // a JSONException. The catch below then returns an empty JSONObject.
                    return JSONObject(result)
                }
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "optJsonObject")
        }
        return JSONObject()
    }

    override fun optJsonArray(key: String): JSONArray {
        if (null != this.service) {
            try {
                // Same flow as optJsonObject, but it parses an array. A missing key, an empty
                // string or malformed text all end in an empty JSONArray.
                val result = service?.getString("_gsdk_remote_config_repo", key, "") ?: ""
                if (result.isNullOrEmpty()) {
                    return JSONArray()
                } else {
                    return JSONArray(result)
                }
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "optJsonArray")
        }
        return JSONArray()
    }

    override fun optString(key: String, fallback: String): String {
        if (null != this.service) {
            try {
                // The fallback applies when the key is missing or the service returns null or
                // throws. Any non-null string, empty included, is returned as-is.
                val result = service?.getString("_gsdk_remote_config_repo", key, fallback)
                return result ?: fallback
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "optString")
        }
        return fallback
    }

    override fun optBoolean(key: String, fallback: Boolean): Boolean {
        if (null != this.service) {
            try {
                val result = service?.getString("_gsdk_remote_config_repo", key, "")
                // Reads with "" as the default, then lets ValueConverter decide. Whenever the
                // converter yields null, the caller's fallback is returned.
                return ValueConverter.toBoolean(result) ?: fallback
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "optBoolean")
        }
        return fallback
    }

    override fun optDouble(key: String, fallback: Double): Double {
        if (null != this.service) {
            try {
                val result = service?.getString("_gsdk_remote_config_repo", key, "")
                return ValueConverter.toDouble(result) ?: fallback
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "optDouble")
        }
        return fallback
    }

    override fun optInt(key: String, fallback: Int): Int {
        if (null != this.service) {
            try {
                val result = service?.getString("_gsdk_remote_config_repo", key, "")
                // Same flow as optBoolean. Only a non-null result from ValueConverter.toInteger
                // replaces the fallback.
                return ValueConverter.toInteger(result) ?: fallback
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "optInt")
        }
        return fallback
    }

    override fun optLong(key: String, fallback: Long): Long {
        if (null != this.service) {
            try {
                val result = service?.getString("_gsdk_remote_config_repo", key, "")
                // Same flow as optBoolean. Only a non-null result from ValueConverter.toLong
                // replaces the fallback.
                return ValueConverter.toLong(result) ?: fallback
            } catch (e: Throwable) {
                LuffyLogger.e(tag, e.toString())
            }
        } else {
            LuffyLogger.e(tag, "service died or null", "optLong")
        }
        return fallback
    }

    companion object {
        /**
         * Created once, when the companion object is initialized. getInstance always returns this
         * same object, so the service set by init is shared by every caller that goes through it.
         */
        private val instance = LuffyImpl()
        fun getInstance(): LuffyImpl {
            return instance
        }
    }
}
