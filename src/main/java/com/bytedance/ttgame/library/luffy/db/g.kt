package com.bytedance.ttgame.library.luffy.db

/**
 * Table name of an entity stored by QueryableDaoImpl (read there as TableName).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class g(val value: String)

/**
 * Marks the primary key field of such an entity (read there as PrimaryKeyName).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class f
