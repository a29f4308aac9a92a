/*
 * Serves every Storage call by passing it to a ChainedStorage built from the config's main and
 * secondary stores, and refreshes remote configs. The constructor installs the logger, picks an
 * executor and initializes the chained storage with the preload list. update() runs on that
 * executor. It calls each request provider in turn and writes each successful result's keys as
 * strings into the REMOTE_CONFIG repo of the main storage, firing any listener waiting on a
 * delivered key. It deletes stale keys once every provider has succeeded. It then sets the
 * process-wide requested flag and notifies the remaining listeners. Listeners added before that
 * flag is set wait in a map keyed by config key; listeners added after it are called at once.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import android.os.SystemClock
import com.bytedance.ttgame.library.luffy.LuffyConfig
import com.bytedance.ttgame.library.luffy.adapter.RequestData
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class MainProcessService(private val context: Context, private val config: LuffyConfig) : StorageService {

    /**
     * One waiting listener per key: registering the same key again before the flag is set replaces
     * the earlier listener, and each entry is removed once it has been called.
     */
    private val listeners = ConcurrentHashMap<String, RemoteUpdateAdapter>()

    private var executor: Executor

    private var storageManager: ChainedStorage

    /**
     * Reset to the provider count on each update and decremented only for providers that return
     * successful data.
     */
    private val pendingCount: AtomicInteger = AtomicInteger(0)

    /**
     * Keys returned during the current update. It is filled and read only while update holds this
     * list's lock; removeOfflineConfigs runs inside that lock.
     */
    private val requestedKeys = ArrayList<String>()


    init {
        config.logger?.let {
            LuffyLogger.set(it)
        }
        // When no executor is supplied, each service creates its own pool of two threads.
        executor = if (config.executor != null) {
            config.executor
        } else {
            Executors.newFixedThreadPool(2)
        }

        // Non-null main storage is ensured in builder
        storageManager = ChainedStorage(config.mainStorage!!, config.secondaryStorage)
        // Runs in the constructor, so the chained storage is initialized before any delegated call
        // can reach it.
        storageManager.init(context, config.preloads, executor)
    }

    /**
     * Returns at once; all fetching, storing and notifying happen on executor threads.
     */
    override fun update() {
        executor.execute {
            val begin = SystemClock.uptimeMillis()
            // The lock is held across all provider calls, so two overlapping updates run their
            // request phases one after the other.
            if (config.request != null) synchronized(requestedKeys) {
                // For example, with 3 providers that all succeed, the count goes 3, 2, 1, 0 and
                // pruning runs after the third; if the second returns null, the count ends at 1.
                pendingCount.set(config.request.size)
                // Keys from an earlier update are cleared so they cannot protect entries from
                // pruning in this one.
                requestedKeys.clear()
                config.request.forEach { provider ->
                    provider.request()?.takeIf { it.success }?.let {
                        requestedKeys.addAll(storeRequestConfigs(it))
                        // Only providers that return successful data decrement, so pruning runs
                        // only when every provider succeeded.
                        if (pendingCount.decrementAndGet() == 0) {
                            removeOfflineConfigs()
                        }
                    }
                }
            }
            // Setting the flag under the listeners lock means a concurrent addRemoteUpdateListener
            // either sees true and calls back itself, or has already queued its listener for the
            // loop below.
            synchronized(listeners) { requested.compareAndSet(false, true) }
            // notify listeners whose keys were not delivered by any request
            executor.execute {
                try {
                    for (entry in listeners) {
                        entry.value.onUpdate()
                        listeners.remove(entry.key)
                        LuffyLogger.v(tag, "call back for ${entry.key} after requested")
                    }
                } catch (t: Throwable) {
                    LuffyLogger.e(tag, "call back left listener failed, $t")
                }
            }
            // The logged cost covers only the request and storage phase, not the notify task
            // queued above.
            LuffyLogger.d(tag, "update configs cost ${SystemClock.uptimeMillis() - begin}ms")
        }
    }

    // drops stored remote configs that no request returned any more
    private fun removeOfflineConfigs() {
        // An update that returned no keys deletes nothing, even if every provider succeeded.
        if (requestedKeys.size > 0) {
            try {
                // Only the main storage's remote-config repo is checked; secondary stores are not
                // touched here.
                val originalKeys: Set<String> = storageManager.mainStorage.getAll(LuffyConstants.REMOTE_CONFIG).keys
                // Prunes only when some stored key was not returned, e.g. 5 stored and 3
                // returned deletes the 2 not returned.
                if (!requestedKeys.containsAll(originalKeys)) {
                    originalKeys.forEach {
                        if (!requestedKeys.contains(it)) {
                            storageManager.mainStorage.remove(LuffyConstants.REMOTE_CONFIG, it)
                            LuffyLogger.w(tag, "config $it deleted because of it is offline")
                        }
                    }
                }
            } catch (t: Throwable) {
                LuffyLogger.e(tag, "removeOfflineConfigs failed $t")
            }
        }
    }

    /**
     * A null listener is ignored. Before the first update finishes, the listener is queued under
     * its key; afterwards it is called on the caller's thread, or posted to the main looper by the
     * adapter.
     */
    override fun addRemoteUpdateListener(key: String, listener: RemoteUpdateAdapter?) {
        if (listener != null) {
            try {
                synchronized(listeners) {
                    if (requested.get()) {
                        listener.onUpdate()
                        LuffyLogger.v(tag, "call back for $key directly")
                    } else {
                        listeners[key] = listener
                    }
                }
            } catch (t: Throwable) {
                LuffyLogger.e(tag, "addRemoteConfigListener failed, $t")
            }
        }
    }

    /**
     * Values are written as JSONObject.optString of the converted map, so non-string values are
     * stored as text, e.g. an Int 3 becomes "3". The returned key list covers every config key
     * even when some writes fail.
     */
    private fun storeRequestConfigs(data: RequestData?): List<String> {
        if (data == null) {
            LuffyLogger.e(tag, "storeRequestConfigs failed, data is null")
            return emptyList()
        }
        val (success, message, configs) = data
        // A successful result with an empty config map returns an empty list; in update, that
        // provider still decrements the pending count but adds no keys.
        if (success && configs != null && !configs.isEmpty()) {

            val json = JSONObject(configs)
            // For each key, the write happens first and the key's waiting listener fires after it,
            // so a callback finds the new value stored. The listener is then dropped, so it fires
            // at most once.
            json.keys().forEach {
                try {
                    storageManager.mainStorage.putString(LuffyConstants.REMOTE_CONFIG, it, json.optString(it))
                } catch (t: Throwable) {
                    LuffyLogger.e(tag, "storeRequestConfigs failed, $t")
                }
                try {
                    listeners[it]?.let { listener ->
                        listener.onUpdate()
                        listeners.remove(it)
                        LuffyLogger.v(tag, "call back for $it when requested")
                    }
                } catch (t: Throwable) {
                    LuffyLogger.e(tag, "callback failed")
                }
            }
            LuffyLogger.d(tag, "successfully store ${configs.size} configs.")
            return configs.keys.toList()
        }
        return emptyList()
    }

    /**
     * Initialized after the init block runs, so it must not be used from that block.
     */
    private val tag = "Internal"

    /**
     * Each Storage method below only delegates to the chained storage; the remote-config
     * bookkeeping above writes to mainStorage directly.
     */
    override fun getAll(repo: String): Map<String, Any?> {
        return storageManager.getAll(repo)
    }

    override fun getString(repo: String, key: String, defValue: String?): String? {
        return storageManager.getString(repo, key, defValue)
    }

    override fun getInt(repo: String, key: String, defValue: Int): Int {
        return storageManager.getInt(repo, key, defValue)
    }

    override fun getLong(repo: String, key: String, defValue: Long): Long {
        return storageManager.getLong(repo, key, defValue)
    }

    override fun getFloat(repo: String, key: String, defValue: Float): Float {
        return storageManager.getFloat(repo, key, defValue)
    }

    override fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean {
        return storageManager.getBoolean(repo, key, defValue)
    }

    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray? {
        return storageManager.getBytes(repo, key, defValue)
    }

    override fun getStringSet(repo: String, key: String, defValues: Set<String>): Set<String>? {
        return storageManager.getStringSet(repo, key, defValues)
    }

    override fun putString(repo: String, key: String, value: String?) {
        storageManager.putString(repo, key, value)
    }

    override fun putInt(repo: String, key: String, value: Int) {
        storageManager.putInt(repo, key, value)
    }

    override fun putLong(repo: String, key: String, value: Long) {
        storageManager.putLong(repo, key, value)
    }

    override fun putFloat(repo: String, key: String, value: Float) {
        storageManager.putFloat(repo, key, value)
    }

    override fun putBoolean(repo: String, key: String, value: Boolean) {
        storageManager.putBoolean(repo, key, value)
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        storageManager.putBytes(repo, key, value)
    }

    override fun putStringSet(repo: String, key: String?, values: Set<String>?) {
        storageManager.putStringSet(repo, key, values)
    }

    override fun remove(repo: String, key: String) {
        storageManager.remove(repo, key)
    }

    override fun contains(repo: String, key: String): Boolean {
        return storageManager.contains(repo, key)
    }

    override fun clear(repo: String) {
        storageManager.clear(repo)
    }

    companion object {

        /**
         * Held in the companion, so it is shared by every instance in the process. Nothing shown
         * resets it, so after the first update every later registration is called immediately.
         */
        @JvmStatic
        val requested = AtomicBoolean(false)
    }
}
