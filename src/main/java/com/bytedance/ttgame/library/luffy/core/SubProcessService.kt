/*
 * Serves settings reads and writes in a secondary process by passing every storage call to a
 * ChainedStorage built from the LuffyConfig. Construction installs the configured logger, then
 * builds and initialises the storage, and it throws if config.mainStorage is null. Updates cannot
 * be started here. Instead, a listener is called either at once or after a one-second delay,
 * depending on what the app's own content provider answers.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.ttgame.library.luffy.LuffyConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SubProcessService(
        private val context: Context,
        private val config: LuffyConfig
) : StorageService {

    private val tag = "InternalSub"

    /**
     * A single thread runs the delayed listener callbacks, one after another.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    /**
     * Only read, never set, by the code in this class. While it is false, every listener
     * registration queries the provider.
     */
    private val ready = AtomicBoolean(false)

    private val storage: ChainedStorage

    init {
        // LuffyLogger is a process-wide object, so this replaces the logger for all of its callers
        // in the process.
        config.logger?.let {
            LuffyLogger.set(it)
        }
        storage =
                ChainedStorage(
                        config.mainStorage!!,
                        config.secondaryStorage
                )
        // Without a configured executor, each instance creates its own two-thread pool for storage
        // initialisation.
        storage.init(context, config.preloads, config.executor ?: Executors.newFixedThreadPool(2))
    }

    /**
     * Wraps a listener so the scheduler can call it later; a null listener makes the run a no-op.
     */
    private class UpdateRunnable(private val listener: RemoteUpdateAdapter?) : Runnable {
        override fun run() {
            listener?.onUpdate()
        }
    }

    override fun addRemoteUpdateListener(key: String, listener: RemoteUpdateAdapter?) {
        try {
            if (!ready.get()) {
                val bundle = queryProviderBundle()
                // No answer from the provider counts as ready; otherwise retry the callback after a second
                if (bundle?.getBoolean("result") != false) {
                    listener?.onUpdate()
                } else {
                    // Runs once, 1000 ms later on the scheduler thread, without querying the
                    // provider again.
                    scheduler.schedule(UpdateRunnable(listener), 1000L, TimeUnit.MILLISECONDS)
                }
            } else {
                listener?.onUpdate()
            }
        } catch (e: Throwable) {
            LuffyLogger.e(tag, "addRemoteConfigListener failed, $e")
        }
    }

    override fun update() {
        // Only logs an error; nothing is fetched or stored.
        LuffyLogger.e(tag, "you can not update settings under sub process!")
    }

    override fun getAll(repo: String): Map<String, Any> {
        // The result covers only the chained main storage.
        return storage.getAll(repo)
    }

    override fun getString(repo: String, key: String, defValue: String?): String? {
        return storage.getString(repo, key, defValue)
    }

    override fun getInt(repo: String, key: String, defValue: Int): Int {
        return storage.getInt(repo, key, defValue)
    }

    override fun getLong(repo: String, key: String, defValue: Long): Long {
        return storage.getLong(repo, key, defValue)
    }

    override fun getFloat(repo: String, key: String, defValue: Float): Float {
        return storage.getFloat(repo, key, defValue)
    }

    override fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean {
        return storage.getBoolean(repo, key, defValue)
    }

    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray {
        return storage.getBytes(repo, key, defValue)
    }

    override fun getStringSet(repo: String, key: String, defValues: Set<String>): Set<String>? {
        return storage.getStringSet(repo, key, defValues)
    }

    override fun putString(repo: String, key: String, value: String?) {
        storage.putString(repo, key, value)
    }

    override fun putInt(repo: String, key: String, value: Int) {
        storage.putInt(repo, key, value)
    }

    override fun putLong(repo: String, key: String, value: Long) {
        storage.putLong(repo, key, value)
    }

    override fun putFloat(repo: String, key: String, value: Float) {
        storage.putFloat(repo, key, value)
    }

    override fun putBoolean(repo: String, key: String, value: Boolean) {
        storage.putBoolean(repo, key, value)
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        storage.putBytes(repo, key, value)
    }

    override fun putStringSet(repo: String, key: String?, values: Set<String>?) {
        storage.putStringSet(repo, key, values)
    }

    override fun remove(repo: String, key: String) {
        storage.remove(repo, key)
    }

    override fun contains(repo: String, key: String): Boolean {
        return storage.contains(repo, key)
    }

    override fun clear(repo: String) {
        storage.clear(repo)
    }

    // Asks the main process's content provider whether the settings are available
    private fun queryProviderBundle(): Bundle? {
        // The authority is built from this app's package name, so the call targets the app's own
        // provider. The "request" method is sent with no argument and no extras, and the returned
        // Bundle may be null.
        val uri = Uri.parse("content://${context.packageName}.library.luffy.provider")
        return context.contentResolver.call(
                uri,
                "request",
                null,
                null)
    }
}
