/*
 * Persists Serializable entities of one class as serialized blobs in ByteStore, keyed by a table
 * name taken from the TableName annotation and by the string form of the PrimaryKeyName field.
 * Writes serialize each object and store it under its key. Reads load every blob of the table,
 * deserialize them, and then filter, sort or slice them in memory. Query calls share a per-thread
 * list: snapshot fills it, filter, orderBy and range replace it, and takeCached returns and clears
 * it, so a chain must begin with snapshot on the same thread.
 */
package com.bytedance.ttgame.library.luffy.db

import android.util.Log

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.Modifier

/**
 * P.S 这里考虑到将所有的数据进行全量保存，其查询时候将其整体全部查询出来然后在内存中进行过滤，
 *
 * 声明：所有参与序列化的字段必须是可序列化的在较低版本不可序列化的数据结构，在较高版本可以序列化成功，
 *       但是可能数据结构会发生变化，如果业务一定要使用这种数据市结构作为缓存数据，请保证数据结构的一致
 *
 * PPS 数据操作仅仅使用了 ThreadLocal ，所以需要在线程内部自己保证操作的安全性
 */
class QueryableDaoImpl<T : Serializable>(private val entityClass: Class<T>) :
    QueryableDao<T> {

    /**
     * Set once in init from the annotation with ".table" appended, so a value of "user" becomes
     * "user.table".
     */
    private var tableName: String = ""

    /**
     * Name of the declared field marked with PrimaryKeyName; its value, read by reflection,
     * becomes the store key for each object.
     */
    private var primaryKey: String = ""

    /**
     * Checks run in this order: serialVersionUID must be a static final field, then TableName must
     * be present with a non-empty value, then at least one field must carry PrimaryKeyName; any
     * miss throws at construction.
     */
    init {
        // the entity must declare serialVersionUID, or data migration will fail!
        readSerialVersionUid(entityClass) ?: run {
            throw RuntimeException("you must add explicit serialVersionUID field, or data migration would be failed~")
        }
        entityClass.getAnnotation(TableName::class.java)?.apply {
            tableName = this.value
            if (tableName.isEmpty()) {
                throw RuntimeException("table name cannot be empty!")
            }
            // fixed name
            tableName = "$tableName.table"
        } ?: run {
            throw RuntimeException("entity should add TableName annotation!")
        }
        // the last annotated field wins
        var hasPrimaryKey = false
        entityClass.declaredFields.forEach {
            if (it.isAnnotationPresent(PrimaryKeyName::class.java)) {
                primaryKey = it.name
                hasPrimaryKey = true
            }
        }
        if (!hasPrimaryKey) {
            throw RuntimeException("your entity should has a primary key!")
        }
        if (primaryKey.isEmpty()) {
            throw RuntimeException("your primary key filed is empty!")
        }
    }

    /**
     * If serialization fails the bytes are null and nothing is stored, leaving only a log entry.
     */
    override fun save(data: T) {
        val bytes = serialize(data)
        bytes?.let {
            ByteStore.instance.saveBlob(tableName, primaryKeyValue(data), it)
        }
    }

    /**
     * An item that fails to serialize is skipped, and the remaining items are still saved.
     */
    override fun saveAll(data: List<T>) {
        data.forEach {
            save(it)
        }
    }

    /**
     * Returns 1 only when ByteStore.delete reports success, and only then removes the blob;
     * otherwise it returns 0 and deleteBlob is not called.
     */
    override fun delete(data: T): Int {
        var success = 0
        if (ByteStore.instance.delete(tableName, primaryKeyValue(data))) {
            success = 1
            ByteStore.instance.deleteBlob(tableName, primaryKeyValue(data))
        }
        return success
    }

    /**
     * Works on stored data, not on the per-thread query list. It loads every row, keeps those
     * matching where, writes each set entry into the matching object by field name, and saves the
     * object again under its primary key.
     */
    override fun updateWhere(
        set: HashMap<String, Any?>, where: HashMap<String, Any?>
    ) {
        filterList(fetchAll(), where).forEach { item ->
            set.forEach {
                item.writeField(it.key, it.value)
            }
            val bytes = serialize(item)
            bytes?.let {
                ByteStore.instance.saveBlob(tableName, primaryKeyValue(item), it)
            }
        }
    }

    /**
     * Keeps an item only when every where entry equals the field of that name, compared with
     * equals, so an empty where keeps all items. For example, "age" to 3 matches an Int field
     * holding 3 but not a Long field holding 3.
     */
    private fun filterList(list: List<T>, where: HashMap<String, Any?>): List<T> {
        val tmpResult = mutableListOf<T>()
        list.forEach { fildeValue ->
            if (where.all { fildeValue.readField(it.key) == it.value }) {
                tmpResult.add(fildeValue)
            }
        }
        return tmpResult
    }

    /**
     * Null blob values and blobs that fail to deserialize are skipped. An exception while
     * iterating is logged, and the rows collected so far are returned.
     */
    override fun fetchAll(): List<T> {
        val result = mutableListOf<T>()
        try {
            ByteStore.instance.getBlob(tableName).forEach {
                if (it.value != null) {
                    deserialize(it.value as ByteArray)?.let { t ->
                        result.add(t)
                    }
                }
            }
        } catch (e: Throwable) {
            Log.e("Luffy", "getAll failed $e")
            e.printStackTrace()
        }
        return result
    }

    /**
     * Holds the current query result per thread, so one instance can serve chains on several
     * threads without mixing their state.
     */
    private val cache = ThreadLocal<List<T>>()

    override fun snapshot(): QueryableDao<T> {
        cache.set(fetchAll())
        return this
    }

    /**
     * Without a prior snapshot on this thread the list is null, and the call does nothing.
     */
    override fun filter(where: HashMap<String, Any?>): QueryableDao<T> {
        cache.get()?.let {
            cache.set(filterList(it, where))
        }
        return this
    }

    /**
     * Sorts by the toString form of the field, so values compare as text: ascending, 10 comes
     * before 9. The descending branch swaps the operands. A null list leaves the state untouched.
     */
    override fun orderBy(key: String, desc: Boolean): QueryableDao<T> {
        val curList = cache.get()
        if (desc) {
            curList?.sortedWith(Comparator<T> { o1, o2 ->
                val field1: String = o2.readField(key).toString()
                val field2: String = o1.readField(key).toString()
                return@Comparator compareValues(field1, field2)
            })?.let {
                cache.set(it)
            }
        } else {
            curList?.sortedWith(Comparator<T> { o1, o2 ->
                val field1: String = o1.readField(key).toString()
                val field2: String = o2.readField(key).toString()
                return@Comparator compareValues(field1, field2)
            })?.let {
                cache.set(it)
            }
        }
        return this
    }

    /**
     * Indices are relative to the current list and end is exclusive, so range(1, 3) on five items
     * keeps positions 1 and 2. Out-of-bounds indices log a warning and keep the list unchanged.
     * With no list present, the state becomes an empty list.
     */
    override fun range(start: Int, end: Int): QueryableDao<T> {
        try {
            cache.set(cache.get()?.subList(start, end) ?: emptyList())
        } catch (e: IndexOutOfBoundsException) {
            Log.w("Luffy", "your query result length can not match your need, current length is ${cache.get()?.size}")
        } catch (e: Throwable) {
            Log.w("Luffy", e)
        }
        return this
    }

    /**
     * Removing the value ends the chain, so the next query on this thread must start again with
     * snapshot.
     */
    override fun takeCached(): List<T>? {
        val result = cache.get()
        cache.remove()
        return result
    }

    /**
     * Returns null on any failure. The object stream is closed before its byte buffer, and each
     * close is guarded on its own.
     */
    private fun serialize(data: T): ByteArray? {
        var stream: ObjectOutputStream? = null
        var bytes: ByteArrayOutputStream? = null
        try {
            bytes = ByteArrayOutputStream()
            stream = ObjectOutputStream(bytes)
            stream.writeObject(data)
            stream.flush()
            return bytes.toByteArray()
        } catch (e: Throwable) {
            Log.e("Luffy", "serial error $e")
            e.printStackTrace()
        } finally {
            try {
                stream?.close()
            } catch (e: Throwable) {
                Log.e("Luffy", "close stream error $e")
                e.printStackTrace()
            }
            try {
                bytes?.close()
            } catch (e: Throwable) {
                Log.e("Luffy", "close stream error $e")
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * Returns null when the bytes cannot be read back as an object; fetchAll treats that as a row
     * to skip.
     */
    private fun deserialize(bytes: ByteArray): T? {
        var stream: ObjectInputStream? = null
        var bytes1: ByteArrayInputStream? = null
        try {
            bytes1 = ByteArrayInputStream(bytes)
            stream = ObjectInputStream(bytes1)
            return stream.readObject() as T
        } catch (e: Throwable) {
            Log.e("Luffy", "deSerial error $e")
            e.printStackTrace()
        } finally {
            try {
                bytes1?.close()
            } catch (e: Throwable) {
                Log.e("Luffy", "close stream error $e")
                e.printStackTrace()
            }
            try {
                stream?.close()
            } catch (e: Throwable) {
                Log.e("Luffy", "close stream error $e")
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Masks the modifiers down to static and final and accepts the field only if both are set.
     * getLong(null) reads it as a static value. A missing, non-static or non-long field yields
     * null.
     */
    private fun readSerialVersionUid(clazz: Class<T>): Long? {
        try {
            val field = clazz.getDeclaredField("serialVersionUID")
            val modifiers = field.modifiers and (Modifier.STATIC or Modifier.FINAL)
            if (modifiers == Modifier.STATIC or Modifier.FINAL) {
                field.isAccessible = true
                return field.getLong(null)
            }
        } catch (ex: Exception) {
        }

        return null
    }

    /**
     * A null value in the key field maps to the empty string as the key.
     */
    private fun primaryKeyValue(data: T): String {
        return entityClass.getDeclaredField(primaryKey).apply { isAccessible = true }.get(data)?.toString() ?: ""
    }

    /**
     * Looks the field up by name on every call, so an unknown name throws NoSuchFieldException to
     * the caller.
     */
    private fun T.readField(key: String): Any {
        return entityClass.getDeclaredField(key).apply { isAccessible = true }.get(this)
    }

    /**
     * Uses the same lookup as readField; the value must fit the field's type, or set throws.
     */
    private fun T.writeField(key: String, value: Any?) {
        entityClass.getDeclaredField(key).apply { isAccessible = true }.set(this, value)
    }

}
