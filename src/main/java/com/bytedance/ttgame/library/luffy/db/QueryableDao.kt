package com.bytedance.ttgame.library.luffy.db

import java.io.Serializable

/**
 * 核心封装，这里抽象了一个对数据操作类，其支持链式操作，对于结果进行筛选、过滤、分类、排序，读取相关数据
 */
interface QueryableDao<T : Serializable> {

    /**
     * Saving under an existing primary key value replaces that record.
     */
    fun save(data: T)
    fun saveAll(data: List<T>)
    /**
     * Returns 1 when the record was removed and 0 otherwise.
     */
    fun delete(data: T): Int
    /**
     * Map keys are entity field names. A record is updated only when every where entry equals its
     * field value.
     */
    fun updateWhere(set: HashMap<String, Any?>, where: HashMap<String, Any?>)

    /**
     *  reset the query result, start a new query
     */
    fun snapshot(): QueryableDao<T>

    /**
     * do further filter for current query result
     */
    fun filter(where: HashMap<String, Any?>): QueryableDao<T>

    /**
     * reorder the current query result
     */
    fun orderBy(key: String, desc: Boolean): QueryableDao<T>

    /**
     * reset to the range of current query result, not 0 index
     */
    fun range(start: Int, end: Int): QueryableDao<T>

    /**
     * get the data snapshot
     */
    fun fetchAll(): List<T>

    /**
     * get current filer result
     */
    fun takeCached(): List<T>?
}
