/*
 * Module API with a manual start and end, an extra-parameter setter and a deprecated init.
 */
package com.bytedance.ttgame.module.geas.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGeasService : IModuleApi {
    fun endManually()

    @Deprecated("280版本后不需要接入方手动调用")
    fun init()

    fun setExtraParams(map: Map<String, Any>)

    fun startManually(address: String, tag: String)
}
