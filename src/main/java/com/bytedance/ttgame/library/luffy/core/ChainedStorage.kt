/*
 * Combines one main ConfigStorage with an optional, ordered list of secondary ones behind a single
 * Storage and ConfigStorage interface. Writes go only to the main storage. Reads check main first,
 * and on a miss they scan the secondaries; the first hit is written back into main, so later reads
 * of that key are answered by main alone. Removal and clearing reach every storage, so a deleted
 * key cannot come back through the fallback. init must run before any other call, and it sets up
 * every storage with the same context, preloads and executor.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import com.bytedance.ttgame.library.luffy.adapter.ConfigStorage
import com.bytedance.ttgame.library.luffy.adapter.Storage
import java.util.concurrent.Executor

// Reads fall back to the secondary storages in order; a value found there is copied into the main storage
class ChainedStorage(
        internal val mainStorage: ConfigStorage,
        private val secondaryStorages: List<ConfigStorage>?
) : Storage, ConfigStorage {

    /**
     * Main is initialised before the secondaries, which follow in list order; a null list is
     * skipped.
     */
    override fun init(context: Context, preloads: List<String>?, executor: Executor) {
        mainStorage.init(context, preloads, executor)
        secondaryStorages?.forEach { it.init(context, preloads, executor) }
    }

    override fun getAll(repo: String): HashMap<String, Any> {
        // Only main is read, so a key that exists only in a secondary and has not yet been copied
        // over is missing here. The cast fails at runtime if main returns a map that is not a
        // HashMap.
        return mainStorage.getAll(repo) as HashMap<String, Any>
    }

    override fun getString(repo: String, key: String, defValue: String?): String? {
        // Example: main lacks "a", and secondaries [s1, s2] hold "x" and "y". s1 is asked first,
        // "x" is returned and written to main, and s2 is never read.
        return if (mainStorage.contains(repo, key)) {
            mainStorage.getString(repo, key, defValue)
        } else {
            // If no storage holds the key, or the list is null, defValue is returned and nothing
            // is written to main.
            var value = defValue
            secondaryStorages?.let {
                for (c in it) {
                    if (c.contains(repo, key)) {
                        value = c.getString(repo, key, defValue)
                        // The copy happens even when the secondary answers with its own fallback,
                        // which may be null for strings.
                        mainStorage.putString(repo, key, value)
                        // Stopping at the first hit gives earlier secondaries priority over later
                        // ones.
                        break
                    }
                }
            }
            value
        }
    }

    override fun getInt(repo: String, key: String, defValue: Int): Int {
        return if (mainStorage.contains(repo, key)) {
            mainStorage.getInt(repo, key, defValue)
        } else {
            var value = defValue
            secondaryStorages?.let {
                for (c in it) {
                    if (c.contains(repo, key)) {
                        value = c.getInt(repo, key, defValue)
                        // Once copied, later reads return main's value even if the secondary
                        // changes.
                        mainStorage.putInt(repo, key, value)
                        break
                    }
                }
            }
            value
        }
    }

    override fun getLong(repo: String, key: String, defValue: Long): Long {
        return if (mainStorage.contains(repo, key)) {
            mainStorage.getLong(repo, key, defValue)
        } else {
            var value = defValue
            secondaryStorages?.let {
                for (c in it) {
                    if (c.contains(repo, key)) {
                        value = c.getLong(repo, key, defValue)
                        mainStorage.putLong(repo, key, value)
                        break
                    }
                }
            }
            value
        }
    }

    override fun getFloat(repo: String, key: String, defValue: Float): Float {
        return if (mainStorage.contains(repo, key)) {
            mainStorage.getFloat(repo, key, defValue)
        } else {
            var value = defValue
            secondaryStorages?.let {
                for (c in it) {
                    if (c.contains(repo, key)) {
                        value = c.getFloat(repo, key, defValue)
                        mainStorage.putFloat(repo, key, value)
                        break
                    }
                }
            }
            value
        }
    }

    override fun getBoolean(repo: String, key: String, defValue: Boolean): Boolean {
        return if (mainStorage.contains(repo, key)) {
            mainStorage.getBoolean(repo, key, defValue)
        } else {
            var value = defValue
            secondaryStorages?.let {
                for (c in it) {
                    if (c.contains(repo, key)) {
                        value = c.getBoolean(repo, key, defValue)
                        mainStorage.putBoolean(repo, key, value)
                        break
                    }
                }
            }
            value
        }
    }

    override fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray {
        return if (mainStorage.contains(repo, key)) {
            // A null from main is replaced by defValue, so the non-null return type holds.
            mainStorage.getBytes(repo, key, defValue) ?: defValue
        } else {
            var value = defValue
            secondaryStorages?.let {
                for (c in it) {
                    if (c.contains(repo, key)) {
                        // The same null substitution applies here, and the substituted defValue is
                        // what gets copied into main.
                        value = c.getBytes(repo, key, defValue) ?: defValue
                        mainStorage.putBytes(repo, key, value)
                        break
                    }
                }
            }
            value
        }
    }

    override fun getStringSet(repo: String, key: String, defValues: Set<String>): Set<String>? {
        return if (mainStorage.contains(repo, key)) {
            mainStorage.getStringSet(repo, key, defValues)
        } else {
            // Nullable because a secondary may return a null set, and that null is then passed on
            // to putStringSet.
            var value: Set<String>? = defValues
            secondaryStorages?.let {
                for (c in it) {
                    if (c.contains(repo, key)) {
                        value = c.getStringSet(repo, key, defValues)
                        mainStorage.putStringSet(repo, key, value)
                        break
                    }
                }
            }
            value
        }
    }

    override fun putString(repo: String, key: String, value: String?) {
        // Secondaries keep any older copy, but reads never reach it once main holds the key.
        mainStorage.putString(repo, key, value)
    }

    override fun putInt(repo: String, key: String, value: Int) {
        mainStorage.putInt(repo, key, value)
    }

    override fun putLong(repo: String, key: String, value: Long) {
        mainStorage.putLong(repo, key, value)
    }

    override fun putFloat(repo: String, key: String, value: Float) {
        mainStorage.putFloat(repo, key, value)
    }

    override fun putBoolean(repo: String, key: String, value: Boolean) {
        mainStorage.putBoolean(repo, key, value)
    }

    override fun putBytes(repo: String, key: String, value: ByteArray) {
        mainStorage.putBytes(repo, key, value)
    }

    /**
     * Unlike the other setters, key is nullable here and is passed through unchanged.
     */
    override fun putStringSet(repo: String, key: String?, values: Set<String>?) {
        mainStorage.putStringSet(repo, key, values)
    }

    override fun remove(repo: String, key: String) {
        // Removing from main alone would let the next read refill the key from a secondary.
        mainStorage.remove(repo, key)
        secondaryStorages?.forEach { it.remove(repo, key) }
    }

    override fun contains(repo: String, key: String): Boolean {
        // True if any storage holds the key, so this can report true for a key that getAll omits.
        if (mainStorage.contains(repo, key)) {
            return true
        }
        secondaryStorages?.let {
            for (c in it) {
                if (c.contains(repo, key)) {
                    return true
                }
            }
        }
        return false
    }

    override fun clear(repo: String) {
        // Every storage is cleared for the repo; otherwise the fallback would repopulate main.
        mainStorage.clear(repo)
        secondaryStorages?.forEach { it.clear(repo) }
    }
}
