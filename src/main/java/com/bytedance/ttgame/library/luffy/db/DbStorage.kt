package com.bytedance.ttgame.library.luffy.db

/**
 * Byte storage by repo and key that the db layer writes through; the cache service sets it.
 */
interface DbStorage {
    fun putBytes(repo: String, key: String, value: ByteArray)
    fun getBytes(repo: String, key: String, defValue: ByteArray): ByteArray?
    fun contains(repo: String, key: String): Boolean
    fun remove(repo: String, key: String)
    fun getAll(repo: String): MutableMap<String, Any>?
}

object DbStorageHolder {
    @Volatile
    private var storage: DbStorage? = null

    fun set(storage: DbStorage) {
        this.storage = storage
    }

    fun get(): DbStorage? = storage
}
