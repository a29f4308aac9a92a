package com.bytedance.ttgame.module.database.api

/**
 * 标记需要加密的类或字段
 *
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NeedEncryption
