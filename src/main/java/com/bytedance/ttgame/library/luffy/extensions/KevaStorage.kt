/*
 * Keeps typed key-value settings in named Keva repositories behind the ConfigStorage adapter. init
 * configures the shared KevaBuilder once and opens any preloaded repositories. Every other call
 * goes through getRepo, which returns a cached Keva or opens one on first use. The repos map is
 * the state shared by all these paths.
 */
package com.bytedance.ttgame.library.luffy.extensions

import android.content.Context
import android.util.Log
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.ttgame.library.luffy.adapter.ConfigStorage as StorageAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class KevaStorage : StorageAdapter {
    private val tag = "LuffyKevaStorage"
    private val initialized = AtomicBoolean(false)
    /**
     * Maps each repo name to its opened Keva, so later calls for the same name reuse one instance.
     */
    private val repos = ConcurrentHashMap<String, Keva>()

    override fun init(context: Context, preloads: List<String>?, executor: Executor) {
        // Only the first call configures the builder and preloads; any later call is ignored,
        // along with its context, executor and preload list.
        if (initialized.compareAndSet(false, true)) {
            // The builder is configured before the preload loop, so it already holds this context
            // and executor when repositories are opened.
            KevaBuilder.getInstance()
                .setContext(context)
                .setExecutor(executor)
            // A null or empty list skips preloading; getRepo then opens those repositories on
            // first use.
            if (preloads != null && preloads.isNotEmpty()) {
                preloads.forEach {
                    createRepo(it)
                }
            }
        }
    }

    override fun getAll(repo: String): Map<String, Any> {
        // The cast is unchecked, so the map's values have whatever types were stored.
        return getRepo(repo).getAll() as Map<String, Any>
    }

    override fun getString(repo: String, key: String, defValue: String?): String? {
        return getRepo(repo).getString(key, defValue)
    }

    override fun getInt(repo: String, key: String, defValue: Int): Int {
        return getRepo(repo).getInt(key, defValue)
    }

    override fun getLong(repo: String, key: String, defValue: Long): Long {
        return getRepo(repo).getLong(key, defValue)
    }

    override fun getFloat(repo: String, key: String, defValue: Float): Float {
        return getRepo(repo).getFloat(key, defValue)
    }

    override fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean {
        return getRepo(repo).getBoolean(key, defValue)
    }

    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray {
        return getRepo(repo).getBytes(key, defValue)
    }

    override fun getStringSet(repo: String, key: String, defValues: Set<String>): Set<String> {
        return getRepo(repo).getStringSet(key, defValues)
    }

    override fun putString(repo: String, key: String, value: String?) {
        getRepo(repo).storeString(key, value)
    }

    override fun putInt(repo: String, key: String, value: Int) {
        getRepo(repo).storeInt(key, value)
    }

    override fun putLong(repo: String, key: String, value: Long) {
        getRepo(repo).storeLong(key, value)
    }

    override fun putFloat(repo: String, key: String, value: Float) {
        getRepo(repo).storeFloat(key, value)
    }

    override fun putBoolean(repo: String, key: String, value: Boolean) {
        getRepo(repo).storeBoolean(key, value)
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        getRepo(repo).storeBytes(key, value)
    }

    override fun putStringSet(repo: String, key: String?, values: Set<String>?) {
        getRepo(repo).storeStringSet(key, values)
    }

    override fun remove(repo: String, key: String) {
        getRepo(repo).erase(key)
    }

    override fun contains(repo: String, key: String): Boolean {
        return getRepo(repo).contains(key)
    }

    override fun clear(repo: String) {
        getRepo(repo).clear()
    }

    /**
     * Used only by init; caching the result means getRepo finds these names without opening them
     * again.
     */
    private fun createRepo(repo: String): Keva {
        return Keva.getRepo(repo, 1).also {
            repos[repo] = it
            Log.d(tag, "create keva repo $repo")
        }
    }


    /**
     * Used only on a getRepo cache miss; like createRepo, it caches the result before returning
     * it.
     */
    private fun createRepoSync(repo: String): Keva {
        return Keva.getRepoSync(repo, 1).also {
            repos[repo] = it
            Log.d(tag, "create keva repo $repo")
        }
    }

    private fun getRepo(repo: String): Keva {
        // A missing name is opened and cached here, so callers may use any repo name without
        // preloading it.
        return repos[repo] ?: createRepoSync(repo)
    }

}
