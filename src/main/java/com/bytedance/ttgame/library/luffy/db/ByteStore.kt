package com.bytedance.ttgame.library.luffy.db

/**
 * Table blobs of QueryableDaoImpl: a table is a repo of the storage in DbStorageHolder.
 */
class ByteStore private constructor() {
    companion object {
        val instance = ByteStore()
    }

    private fun storage(): DbStorage = DbStorageHolder.get() ?: throw IllegalStateException("DbStorage not set")

    fun saveBlob(table: String, key: String, value: ByteArray) = storage().putBytes(table, key, value)

    fun delete(table: String, key: String): Boolean = storage().contains(table, key)

    fun deleteBlob(table: String, key: String) = storage().remove(table, key)

    fun getBlob(table: String): Map<String, Any?> = storage().getAll(table) ?: emptyMap()
}
