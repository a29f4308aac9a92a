package com.bytedance.ttgame.module.database.api

//标记已经加密成功的
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class EncryptionMark
