package com.bytedance.ttgame.module.database.api

/**
 * 标记解密方法
 *
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Decryption
