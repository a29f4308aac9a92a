/*
 * String keys and two Int flags shared inside the account module. They cover a log tag, a storage
 * name, the luffy and db type names, and table names. Also included are event and field names used
 * when recording table migration steps, durations and error codes.
 */
package com.bytedance.ttgame.module.account.api

internal class Constant {

    companion object {

        const val TAG = "gsdk_account"

        const val GSDK_DATA_STORAGE = "gsdk_data_storage"

        const val LUFFY_TYPE = "luffy"

        const val DB_TYPE = "db"

        const val TABLE_NAME_USER_INFO = "user_info"

        const val TABLE_NAME_REQUEST_CLOUD = "request_cloud"

        const val TABLE_NAME_FUSION_USERINFO = "fusion_userinfo"

        const val TABLE_NAME = "table_name"

        const val TYPE = "type"

        const val DEFAULT_VALUE_NO_DB = "default_value_no_db"

        const val SETTINGS_VALUE_NO_DB = "settings_value_no_db"

        /**
         * These three event names come first; the constants through
         * MIGRATION_INSERT_LUFFY_DURATION are field keys.
         */
        const val EVENT_TABLE_MIGRATE_JUDGE = "table_migrate_judge"

        const val EVENT_TABLE_MIGRATE_START = "table_migrate_start"

        const val EVENT_TABLE_MIGRATE_END = "table_migrate_end"

        const val EVENT_DATA_DAO = "data_dao"

        const val DATA_MIGRATE_SUCCESS = "data_migrate_success"

        const val FAIL_PATH = "fail_path"

        const val LOGIN_ID = "login_id"

        const val LOGIN_EVENT_SEQ = "event_seq"

        const val MIGRATE_DATA_AMOUNT = "data_amount"

        const val MIGRATION_TIME = "migration_time"

        const val MIGRATION_DURATION = "duration"

        const val MIGRATION_ERROR_CODE = "error_code"

        const val MIGRATION_QUERY_DB_DURATION = "query_db_duration"

        const val MIGRATION_INSERT_LUFFY_DURATION = "insert_luffy_duration"

        /**
         * These are the only Int constants, 0 and 1, unlike the string keys above.
         */
        const val WITHOUT_UI = 0

        const val WITH_UI = 1
    }


}
