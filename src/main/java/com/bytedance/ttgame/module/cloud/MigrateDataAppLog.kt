/*
 * Reports table data-migration progress as analytics events. Each method fills a JSONObject with
 * the login id, the table name and its own fields, then passes it to IMainInternalService.sendLog
 * under its own event name. appLogTableMigrateStart increments an attempt counter kept by the
 * cache service under keyName in the gsdk_cache_repo store. appLogTableMigrateEnd reads that
 * counter back, so start must run before end for the end event to carry the current count.
 */
package com.bytedance.ttgame.module.cloud

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import org.json.JSONException
import org.json.JSONObject

object MigrateDataAppLog {

  @JvmStatic
  fun appLogTableMigrateJudge(
    isNoDB: Boolean,
    isMigratedSuccess: Boolean,
    defaultValue: Boolean,
    tableName: String,
  ) {
    val jsonObject = JSONObject()
    try {
      // Each boolean becomes 1 or 0; for example, isNoDB false gives settings_value_no_db 0.
      if (isNoDB) {
        jsonObject.put("settings_value_no_db", 1)
      } else {
        jsonObject.put("settings_value_no_db", 0)
      }
      if (defaultValue) {
        jsonObject.put("default_value_no_db", 1)
      } else {
        jsonObject.put("default_value_no_db", 0)
      }
      if (isMigratedSuccess) {
        jsonObject.put("data_migrate_success", 1)
      } else {
        jsonObject.put("data_migrate_success", 0)
      }
      // The service lookups use !!, so a missing service throws a NullPointerException, which this
      // JSONException handler does not catch and which reaches the caller.
      jsonObject.put(
        "login_id",
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId
      )
      jsonObject.put("table_name", tableName)
      ModuleManager.getService(IMainInternalService::class.java)!!
        .sendLog("table_migrate_judge", jsonObject)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  @JvmStatic
  fun appLogTableMigrateStart(tableName: String, keyName: String) {
    val jsonObject = JSONObject()

    try {
      jsonObject.put(
        "login_id",
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId
      )
      jsonObject.put("table_name", tableName)
      // A key that was never written reads as the 0L default, so the first start for a key logs
      // migration_time 1, and a stored 3 becomes 4.
      val migrationTime =
        ModuleManager.getService(ICacheService::class.java)!!.getLong("gsdk_cache_repo", keyName, 0L)!!
      // Count migration attempts, saturating at Long.MAX_VALUE
      val updateTime =
        if (migrationTime < Long.MAX_VALUE - 1) migrationTime + 1 else Long.MAX_VALUE
      // The counter is written back before sending, so the matching end event reads the same
      // count.
      ModuleManager.getService(ICacheService::class.java)!!
        .putLong("gsdk_cache_repo", keyName, updateTime)
      jsonObject.put("migration_time", updateTime)
      ModuleManager.getService(IMainInternalService::class.java)!!
        .sendLog("table_migrate_start", jsonObject)
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  @JvmStatic
  fun appLogTableMigrateEnd(
    errorCode: Int,
    dataAmount: Int,
    duration: Long,
    queryDBDuration: Long,
    luffyInsertDuration: Long,
    tableName: String,
    keyName: String,
    failPath: String,
  ) {
    val jsonObject = JSONObject()
    try {
      jsonObject.put("data_amount", dataAmount)
      jsonObject.put("duration", duration)
      jsonObject.put("query_db_duration", queryDBDuration)
      jsonObject.put("insert_luffy_duration", luffyInsertDuration)
      // The counter is read without being changed, so with no earlier start for keyName this is 0.
      jsonObject.put(
        "migration_time",
        ModuleManager.getService(ICacheService::class.java)!!.getLong("gsdk_cache_repo", keyName, 0L)
      )
      jsonObject.put(
        "login_id",
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId
      )
      jsonObject.put("error_code", errorCode)
      jsonObject.put("fail_path", failPath)
      jsonObject.put("table_name", tableName)
      ModuleManager.getService(IMainInternalService::class.java)!!
        .sendLog("table_migrate_end", jsonObject)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private const val REQUEST_CLOUD_TABLE_CRASH_DURING_DATA_MIGRATE =
    "request_cloud_table_crash_during_data_migrate"

  /**
   * Unlike the other methods, JSON errors propagate to the caller, while a missing config service
   * leaves ui_flag null and a missing log service skips sending.
   */
  @JvmStatic
  @Throws(JSONException::class)
  fun crashOccursDuringDataMigrate(threadName: String?, crashInfo: String?) {
    val json = JSONObject()
    // JSONObject.put removes the name for a null value, so a null threadName, crashInfo or ui_flag
    // leaves that key out of the event.
    json.put("thread_name", threadName)
    json.put("crash_info", crashInfo)
    json.put(
      "ui_flag",
      (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)?.uiFlag
    )
    json.put("timestamp", System.currentTimeMillis())
    (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?)?.let { it ->
      it.sendLog(
        REQUEST_CLOUD_TABLE_CRASH_DURING_DATA_MIGRATE,
        json
      )
    }
  }

}
