/*
 * Module API for writing content at one of five levels, getting an Int back. It also registers
 * extra log files, or directories, by path list.
 */
package com.bytedance.ttgame.main.module.log.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface ILogService : IModuleApi {

   enum class LogLevel {

        Warn,

        Error,

        Exception,

        Assert,

        ProcessInfo
    }

    fun log(level: LogLevel, content: String): Int


    fun setExternalLogFilePathList(externalLogFilePathList: List<String>)

   fun setExternalLogFileDirPathList(externalLogFileDirPathList: List<String>)
}
