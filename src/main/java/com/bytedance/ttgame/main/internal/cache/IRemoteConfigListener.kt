/*
 * Callback with no arguments, run when a remote configuration update is delivered.
 */
package com.bytedance.ttgame.main.internal.cache

/**
 * 远程配置更新监听器
 */
interface IRemoteConfigListener {

    fun onUpdate()

}
