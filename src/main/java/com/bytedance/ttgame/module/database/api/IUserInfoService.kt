/*
 * Declares the module API for user info storage, with the same shape as the fusion variant but
 * typed on UserInfoDao. It exposes a luffy DAO used for migration and a database DAO, plus flags
 * for skipping the database and for migration success. Its initDataStorageSettings also takes an
 * application Context. The companion adds one more key, GSDK_ONLY_LUFFY_TO_DB, beside the local
 * and settings switch pairs.
 */
package com.bytedance.ttgame.module.database.api

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import org.json.JSONObject

/**
 *
 * 用户信息数据库管理类
 *
 */
interface IUserInfoService : IModuleApi {

    companion object {
        /**
         * 只写luffy本地
         */
        const val GSDK_ONLY_LUFFY_TO_DB = "gsdk_only_luffy_db"
        /**只写luffy*/
        const val GSDK_USER_INFO_WRITE_ONLY_LUFFY = "gsdk_user_info_write_only_luffy"

        /**
         * Local counterpart of GSDK_USER_INFO_WRITE_ONLY_LUFFY, matching the local and settings
         * pairing of the no-DB keys below.
         */
        const val GSDK_USER_INFO_WRITE_ONLY_LUFFY_LOCAL = "gsdk_user_info_write_only_luffy_local"
        /**本地开关决绝使用db*/
        const val GSDK_USER_INFO_NO_DB_LOCAL = "gsdk_user_info_no_db_local"
        /**不存历史记录了,服务端settings*/
        const val GSDK_USER_INFO_NO_DB_SETTINGS = "gsdk_user_info_no_db"
        /**迁移时间settings
         * 迁移历史记录到数据库*/
        const val GSDK_USER_INFO_MIGRATION_TIME = "gsdk_user_info_migration_time"
        /**存储迁移是否成功 */
        const val GSDK_USER_INFO_MIGRATE_SUCCESS = "gsdk_user_info_migrate_success"
    }

    /**
     * 数据保存到luffy，用于迁移
     */
    fun getLuffyDaoImpl(): UserInfoDao

    /**
     * 数据保存到db
     */
    fun getDBDaoImpl(): UserInfoDao

    /**
     * 是否不使用db
     */
    fun isNoDB(): Boolean

    /**
     * 是否迁移成功
     */
    fun isMigratedSuccess(): Boolean

    /**
     * 迁移时间的默认值
     */
    fun getMigrateDefaultValue(): Boolean

    /**
     * 初始化数据存储配置
     */
    fun initDataStorageSettings(app: Context, gsdkDataStorage: JSONObject)

}
