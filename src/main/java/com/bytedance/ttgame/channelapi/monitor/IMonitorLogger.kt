package com.bytedance.ttgame.channelapi.monitor

/** A channel's monitor sink: one event with its status, metrics and extras. */
interface IMonitorLogger {
    fun log(event: String, status: Int, metrics: Map<String, Any?>?, extras: Map<String, Any?>?)
}
