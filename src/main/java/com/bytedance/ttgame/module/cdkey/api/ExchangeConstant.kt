/*
 * Pairs negative codes in the -20000 range with message strings, and names the process_id and
 * activity_id keys.
 */
package com.bytedance.ttgame.module.cdkey.api

/**
 * 缺失access_token -20001
 */
const val DEFICIENCY_ACCESSTOKEN = -20001
const val DEFICIENCY_ACCESSTOKEN_MSG = "缺失 access_token"

/**
 * 服务端返回数据异常 -20002
 */
const val RESPONSE_EXCEPTION = -20002
const val RESPONSE_EXCEPTION_MSG = "服务端返回数据异常"

/**
 * 缺失各种字段 -20000
 */
const val FIELD_DEFICIENCY = -20000
/**
 * Both missing-field messages share the one code FIELD_DEFICIENCY.
 */
const val DEFICIENCY_PROCESS_ID = "缺失process_id"
const val DEFICIENCY_ACTIVITY_ID = "缺失activity_id"
const val PROCESS_ID = "process_id"
const val ACTIVITY_ID = "activity_id"

/**
 * 网络异常-20003
 */
const val NET_ERROR = -20003


// 无活动 -20004
const val NOT_ACTIVITY = -20004
const val NOT_ACTIVITY_MSG = "当前无活动"
