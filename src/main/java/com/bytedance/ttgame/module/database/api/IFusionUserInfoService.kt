/*
 * Declares the module API for fusion user info storage. It offers two FusionUserInfoDao backends:
 * one named for luffy and used for migration, and one backed by the database. It also reports
 * whether the database is skipped and whether migration succeeded. The companion holds string keys
 * for the local and settings switches, the migration time and the migration result.
 * initDataStorageSettings receives the storage configuration as a JSONObject.
 */
package com.bytedance.ttgame.module.database.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import org.json.JSONObject

/**
 *
 * 用户体系信息数据库管理类
 *
 */
interface IFusionUserInfoService : IModuleApi {

    companion object {
        /**
         * 只写luffy本地开关
         */
        const val GSDK_FUSION_WRITE_ONLY_LUFFY_LOCAL = "gsdk_fusion_user_write_only_luffy_local"

        /**
         * 只写luffy，通过setting来控制
         */
        const val GSDK_FUSION_WRITE_ONLY_SETTINGS = "gsdk_fusion_user_write_only_luffy"

        /**
         * 本地开关决绝使用db
         */
        const val GSDK_FUSION_USER_NO_DB_LOCAL = "gsdk_fusion_user_no_db_local"

        /**
         * 不使用db，通过setting来控制
         */
        const val GSDK_FUSION_USER_NO_DB_SETTINGS = "gsdk_fusion_user_no_db"

        /**迁移时间settings
         */
        const val GSDK_FUSION_USER_MIGRATION_TIME = "gsdk_fusion_user_migration_time"

        /**存储迁移是否成功 */
        const val GSDK_FUSION_USER_MIGRATE_SUCCESS = "gsdk_fusion_user_migrate_success"
    }

    /**
     * 数据保存到luffy，用于迁移
     */
    fun getLuffyDaoImpl(): FusionUserInfoDao

    /**
     * 数据保存到db
     */
    fun getDBDaoImpl(): FusionUserInfoDao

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
    fun initDataStorageSettings(gsdkDataStorage: JSONObject)

}
