/*
 * Implements the ConfigStorage adapter on Android SharedPreferences, with one private preferences
 * file per repo name. init records the application context once and loads each preloaded file.
 * Every other method fetches the file through getPreferences, then reads it or applies one change.
 * Byte arrays are stored as Base64 text under the same key through putString and getString.
 */
package com.bytedance.ttgame.library.luffy.extensions

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.bytedance.ttgame.library.luffy.adapter.ConfigStorage as StorageAdapter
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class SharedPreferencesStorage : StorageAdapter {

    /**
     * Stays null until the first init call, and getPreferences needs it.
     */
    private var appContext: Context? = null
    private val tag: String = "LuffySPStorage"
    private val initialized = AtomicBoolean(false)

    override fun init(context: Context, preloads: List<String>?, executor: Executor) {
        // Only the first call records the context and preloads; later calls do nothing.
        if (initialized.compareAndSet(false, true)) {
            appContext = context.applicationContext
            if (preloads != null && preloads.isNotEmpty()) {
                //预先创建各个SP
                preloads.forEach {
                    // Called only to load each named file; the returned instance is discarded.
                    getPreferences(it)
                }
            }
        }
    }

    private fun getPreferences(repo: String): SharedPreferences {
        // The !! throws NullPointerException if init has not run, so every read and write needs
        // init first.
        return (appContext?.getSharedPreferences(repo, Context.MODE_PRIVATE))!!
    }

    override fun getAll(repo: String): Map<String, Any> {
        return getPreferences(repo).all as Map<String, Any>
    }

    override fun getString(repo: String, key: String, defValue: String?): String? {
        return getPreferences(repo).getString(key, defValue) ?: defValue
    }

    override fun getInt(repo: String, key: String, defValue: Int): Int {
        return getPreferences(repo).getInt(key, defValue)
    }

    override fun getLong(repo: String, key: String, defValue: Long): Long {
        return getPreferences(repo).getLong(key, defValue)
    }

    override fun getFloat(repo: String, key: String, defValue: Float): Float {
        return getPreferences(repo).getFloat(key, defValue)
    }

    override fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean {
        return getPreferences(repo).getBoolean(key, defValue)
    }

    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray {
        // A missing key and a stored empty string both return defValue without decoding.
        val value = (getString(repo, key, "") ?: "").takeIf { it.isNotEmpty() } ?: return defValue
        // Text that fails to decode is logged and returns defValue instead of throwing.
        return try {
            Base64.decode(value.toByteArray(), Base64.DEFAULT) ?: defValue
        } catch (e: Throwable) {
            Log.e(tag, "getBytes error $e")
            defValue
        }
    }

    override fun getStringSet(repo: String, key: String, defValues: Set<String>): Set<String> {
        return getPreferences(repo).getStringSet(key, defValues) ?: defValues
    }

    override fun putString(repo: String, key: String, value: String?) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new value.
        return getPreferences(repo).edit().putString(key, value).apply()
    }

    override fun putInt(repo: String, key: String, value: Int) {
        return getPreferences(repo).edit().putInt(key, value).apply()
    }

    override fun putLong(repo: String, key: String, value: Long) {
        return getPreferences(repo).edit().putLong(key, value).apply()
    }

    override fun putFloat(repo: String, key: String, value: Float) {
        return getPreferences(repo).edit().putFloat(key, value).apply()
    }

    override fun putBoolean(repo: String, key: String, value: Boolean) {
        return getPreferences(repo).edit().putBoolean(key, value).apply()
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        try {
            // With DEFAULT flags, bytes 1, 2, 3 encode to the text AQID followed by a newline;
            // getBytes decodes with the same flags.
            val encoded: ByteArray = Base64.encode(value, Base64.DEFAULT)
            // Because the bytes are stored as a string, getString on this key returns the Base64
            // text, and getAll lists it as a string.
            putString(repo, key, String(encoded))
        } catch (e: Throwable) {
            // A failure is only logged, and the key keeps its previous value.
            Log.e(tag, "putBytes error $e")
        }
    }

    override fun putStringSet(repo: String, key: String?, values: Set<String>?) {
        return getPreferences(repo).edit().putStringSet(key, values).apply()
    }

    override fun remove(repo: String, key: String) {
        return getPreferences(repo).edit().remove(key).apply()
    }

    override fun contains(repo: String, key: String): Boolean {
        return getPreferences(repo).contains(key)
    }

    override fun clear(repo: String) {
        return getPreferences(repo).edit().clear().apply()
    }

}
