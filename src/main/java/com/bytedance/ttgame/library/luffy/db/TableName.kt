package com.bytedance.ttgame.library.luffy.db

/**
 * Table name of an entity stored by QueryableDaoImpl.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TableName(val value: String)

/**
 * Marks the primary key field of such an entity.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKeyName
