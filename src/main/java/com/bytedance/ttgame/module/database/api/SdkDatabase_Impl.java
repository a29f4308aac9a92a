/*
 * Defines the Room database behind three tables, request_cloud, user_info and fusion_userinfo, at
 * schema version 26. createOpenHelper plugs a RoomOpenHelper delegate into the SQLite open helper.
 * When the file opens, that delegate creates the tables, runs migrations, or checks the schema on
 * disk against the expected column definitions. onOpen stores the live connection and starts the
 * invalidation tracker from createInvalidationTracker, which watches the same three tables. The
 * DAO accessors build one implementation per database instance on first use, and clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums the file.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Extends the abstract SdkDatabase and supplies what the Room runtime asks for: the open helper,
 * the invalidation tracker, table clearing and the three DAO instances.
 */
@SuppressWarnings({"unchecked","deprecation"})
public final class SdkDatabase_Impl extends SdkDatabase {

    // Cached DAO, built on the first call to requestCloudDao. It is volatile so that the unlocked
    // null check in the accessor sees a fully published instance written by another thread.
    private volatile RequestCloudDao _requestCloudDao;

    // Cached UserInfoDao, filled lazily by loadUserInfoDao under the same volatile double-check
    // pattern.
    private volatile UserInfoDao _userInfoDao;

    // Cached FusionUserInfoDao, filled lazily by loadFusionUserInfoDao under the same volatile
    // double-check pattern.
    private volatile FusionUserInfoDao _fusionUserInfoDao;

    // Called by the Room base class while it initializes. The returned helper is the one
    // getOpenHelper later hands back, so clearAllTables and every DAO reach the file through it.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 26 passed to the delegate is the schema version, which RoomOpenHelper compares with
        // the file's stored version to choose between create, migrate and a plain open. The two
        // trailing strings are the identity hash it expects to find in room_master_table and a
        // legacy hash it also accepts.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(26) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only for a brand-new file, or again after dropAllTables. Each NOT NULL here
                // must agree with the notNull flag of the same column in onValidateSchema, or the
                // next validation after a migration rejects the file.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `request_cloud` (`id` INTEGER NOT NULL, `logo_url` TEXT, `protocol` TEXT, `policy_url` TEXT, `protocol_url_version` TEXT, `policy_url_version` TEXT, `protocol_check` INTEGER NOT NULL, `identity_type` INTEGER NOT NULL, `little_helper` TEXT, `display_visitor` INTEGER NOT NULL, `hide_login_way` TEXT, `login_list` TEXT, `one_key_conf` TEXT, `unlimited_visitor_status` INTEGER NOT NULL, `multi_bind_status` INTEGER NOT NULL, `to_resolve_domains` TEXT, `game_net_quality_report` INTEGER NOT NULL, `zb_protocol_url` TEXT, `pass_emulator` INTEGER NOT NULL, `is_can_unbind` INTEGER NOT NULL, `bind_limit` INTEGER NOT NULL, `gate_type` INTEGER NOT NULL, `age_limit` INTEGER NOT NULL, `display_visitor_conf` INTEGER NOT NULL, `gate_cd` INTEGER NOT NULL, `pass_emulator_payment` INTEGER NOT NULL, `skin` TEXT, `identity_verify_type` INTEGER NOT NULL, `identity_is_can_skip` INTEGER NOT NULL, `SMS_channel_id` TEXT, `authentication_url` TEXT, `children_privacy_protection_url` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `nickname` TEXT, `encrypted_nickname` TEXT, `avatar_url` TEXT, `eternal_avatar` TEXT, `token` TEXT, `is_verified` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `is_bound` INTEGER NOT NULL, `login_time` INTEGER NOT NULL, `has_pwd` INTEGER NOT NULL, `mobile` TEXT, `sdk_open_id` TEXT, `tt_user_id` INTEGER NOT NULL, `email` TEXT, `aweme_name` TEXT, `toutiao_name` TEXT, `can_bind_visitor` INTEGER NOT NULL, `login_way` INTEGER NOT NULL, `connect_infos` TEXT, `aweme_sec_platform_uid` TEXT, `uuid` TEXT, `multi_bind_status` INTEGER NOT NULL, `conflict_user_id` INTEGER NOT NULL, `is_sc_login` INTEGER NOT NULL, `is_cloud_game_login` INTEGER NOT NULL, `account_code` TEXT, `encrypted` INTEGER NOT NULL, `huoshan_name` TEXT, `xigua_name` TEXT, `taptap_name` TEXT, `cancel_logoff` INTEGER NOT NULL, `aweme_is_new` INTEGER NOT NULL, `toutiao_is_new` INTEGER NOT NULL, `need_parent_verify` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fusion_userinfo` (`channel_userId` TEXT NOT NULL, `sdkOpenId` TEXT, `accessToken` TEXT, `create_time` TEXT, `encrypted` INTEGER NOT NULL, `store_region` TEXT, PRIMARY KEY(`channel_userId`))");
                // room_master_table holds the schema identity hash in the fixed row with id 42.
                // RoomOpenHelper reads that row on open and rejects a file whose hash differs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row 42 even if this runs twice. The literal
                // must equal the first hash string passed to the RoomOpenHelper constructor below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '62726690183ec569db031f3f02ec6949')");
            }

            // Used when Room falls back to a destructive migration. It removes all three entity
            // tables, after which Room calls createAllTables to rebuild them empty.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `request_cloud`");
                _db.execSQL("DROP TABLE IF EXISTS `user_info`");
                _db.execSQL("DROP TABLE IF EXISTS `fusion_userinfo`");
                // mCallbacks is the callback list supplied through the database builder and can be
                // null when none were registered, so each loop here is guarded. Listeners learn of
                // the drop only after all three tables are gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Fires after createAllTables on a fresh file, so registered callbacks can seed rows
            // into tables that already exist. Callbacks run in list order.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any create or migrate step.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned first because the tracker set-up on the next line and the
                // user onOpen callbacks both work on this live connection.
                mDatabase = _db;
                // Lets the invalidation tracker set up its tracking state on this connection.
                // Without this call, observers such as the LiveData from
                // UserInfoDao.getHistoryAccount would not learn of writes to the watched tables.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes Room's FTS content-sync triggers before migrations touch the schema. None of
            // the three entities is an FTS table, so onPostMigrate has nothing to put back.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Called after migrations to prove the tables now match the entities. For each table
            // it builds the expected TableInfo, reads the actual one from the file, and stops at
            // the first mismatch, returning false with both descriptions so Room can fail the open
            // and name the entity.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The initial capacity 32 equals the number of request_cloud columns put into the
                // map below.
                final HashMap<String, TableInfo.Column> _columnsRequestCloud = new HashMap<String, TableInfo.Column>(32);
                // Column arguments are name, type affinity, notNull, primary-key position and
                // default value. Position 1 marks the sole key column, 0 means the column is
                // outside the key, and null means no default. id therefore mirrors PRIMARY
                // KEY(`id`).
                _columnsRequestCloud.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("policy_url", new TableInfo.Column("policy_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("protocol_url_version", new TableInfo.Column("protocol_url_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("policy_url_version", new TableInfo.Column("policy_url_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // In request_cloud every INTEGER column has notNull true, matching NOT NULL in the
                // CREATE statement, while every TEXT column is nullable in both places.
                _columnsRequestCloud.put("protocol_check", new TableInfo.Column("protocol_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("identity_type", new TableInfo.Column("identity_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("little_helper", new TableInfo.Column("little_helper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("display_visitor", new TableInfo.Column("display_visitor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("hide_login_way", new TableInfo.Column("hide_login_way", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("login_list", new TableInfo.Column("login_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("one_key_conf", new TableInfo.Column("one_key_conf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("unlimited_visitor_status", new TableInfo.Column("unlimited_visitor_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("multi_bind_status", new TableInfo.Column("multi_bind_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("to_resolve_domains", new TableInfo.Column("to_resolve_domains", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("game_net_quality_report", new TableInfo.Column("game_net_quality_report", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("zb_protocol_url", new TableInfo.Column("zb_protocol_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("pass_emulator", new TableInfo.Column("pass_emulator", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("is_can_unbind", new TableInfo.Column("is_can_unbind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("bind_limit", new TableInfo.Column("bind_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("gate_type", new TableInfo.Column("gate_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("age_limit", new TableInfo.Column("age_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("display_visitor_conf", new TableInfo.Column("display_visitor_conf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("gate_cd", new TableInfo.Column("gate_cd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("pass_emulator_payment", new TableInfo.Column("pass_emulator_payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("skin", new TableInfo.Column("skin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("identity_verify_type", new TableInfo.Column("identity_verify_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("identity_is_can_skip", new TableInfo.Column("identity_is_can_skip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The mixed-case name SMS_channel_id must be spelled the same way in the CREATE
                // statement, because columns are matched by their name as a string.
                _columnsRequestCloud.put("SMS_channel_id", new TableInfo.Column("SMS_channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("authentication_url", new TableInfo.Column("authentication_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRequestCloud.put("children_privacy_protection_url", new TableInfo.Column("children_privacy_protection_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty because the table declares no foreign keys or indices. An
                // extra index found on disk would therefore also make the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysRequestCloud = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRequestCloud = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRequestCloud = new TableInfo("request_cloud", _columnsRequestCloud, _foreignKeysRequestCloud, _indicesRequestCloud);
                final TableInfo _existingRequestCloud = TableInfo.read(_db, "request_cloud");
                // equals compares the table name, columns, foreign keys and indices. A single
                // difference is enough to reject the file, for example protocol_check stored as
                // nullable.
                if (!_infoRequestCloud.equals(_existingRequestCloud)) {
                    // The message names the table and its entity class, then lists the expected
                    // and found structures so the mismatch can be read off directly.
                    return new RoomOpenHelper.ValidationResult(false, "request_cloud(com.bytedance.ttgame.module.database.api.RequestCloudData).\n"
                            + " Expected:\n" + _infoRequestCloud + "\n"
                            + " Found:\n" + _existingRequestCloud);
                }
                // 36 is the number of user_info columns added below.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(36);
                // user_id is the only key column (position 1). insertUserInfo's REPLACE conflict
                // strategy relies on this key to overwrite an existing account row instead of
                // adding a second one.
                _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("encrypted_nickname", new TableInfo.Column("encrypted_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("eternal_avatar", new TableInfo.Column("eternal_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("is_pay", new TableInfo.Column("is_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("is_bound", new TableInfo.Column("is_bound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // login_time is the sort column of the UserInfoDao history queries, so it must
                // stay a non-null INTEGER for the ordering to hold.
                _columnsUserInfo.put("login_time", new TableInfo.Column("login_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("has_pwd", new TableInfo.Column("has_pwd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("sdk_open_id", new TableInfo.Column("sdk_open_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("tt_user_id", new TableInfo.Column("tt_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("aweme_name", new TableInfo.Column("aweme_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("toutiao_name", new TableInfo.Column("toutiao_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("can_bind_visitor", new TableInfo.Column("can_bind_visitor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("login_way", new TableInfo.Column("login_way", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("connect_infos", new TableInfo.Column("connect_infos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("aweme_sec_platform_uid", new TableInfo.Column("aweme_sec_platform_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // multi_bind_status is the filter column of the UserInfoDao history queries, which
                // select only rows where it equals 1.
                _columnsUserInfo.put("multi_bind_status", new TableInfo.Column("multi_bind_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("conflict_user_id", new TableInfo.Column("conflict_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("is_sc_login", new TableInfo.Column("is_sc_login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("is_cloud_game_login", new TableInfo.Column("is_cloud_game_login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("account_code", new TableInfo.Column("account_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("huoshan_name", new TableInfo.Column("huoshan_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("xigua_name", new TableInfo.Column("xigua_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("taptap_name", new TableInfo.Column("taptap_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("cancel_logoff", new TableInfo.Column("cancel_logoff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("aweme_is_new", new TableInfo.Column("aweme_is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("toutiao_is_new", new TableInfo.Column("toutiao_is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("need_parent_verify", new TableInfo.Column("need_parent_verify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_info(com.bytedance.ttgame.module.database.api.UserInfoData).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // Six entries, one per fusion_userinfo column.
                final HashMap<String, TableInfo.Column> _columnsFusionUserinfo = new HashMap<String, TableInfo.Column>(6);
                // Unlike the other two tables, this one is keyed by a TEXT column. channel_userId
                // is therefore the one TEXT column in the schema with notNull true.
                _columnsFusionUserinfo.put("channel_userId", new TableInfo.Column("channel_userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFusionUserinfo.put("sdkOpenId", new TableInfo.Column("sdkOpenId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFusionUserinfo.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFusionUserinfo.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // encrypted shares its name and non-null INTEGER form with the column of the same
                // name in user_info.
                _columnsFusionUserinfo.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFusionUserinfo.put("store_region", new TableInfo.Column("store_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFusionUserinfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFusionUserinfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFusionUserinfo = new TableInfo("fusion_userinfo", _columnsFusionUserinfo, _foreignKeysFusionUserinfo, _indicesFusionUserinfo);
                final TableInfo _existingFusionUserinfo = TableInfo.read(_db, "fusion_userinfo");
                if (!_infoFusionUserinfo.equals(_existingFusionUserinfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "fusion_userinfo(com.bytedance.ttgame.module.database.api.FusionUserInfoData).\n"
                            + " Expected:\n" + _infoFusionUserinfo + "\n"
                            + " Found:\n" + _existingFusionUserinfo);
                }
                // Reached only when all three tables matched. The message is null because nothing
                // failed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "62726690183ec569db031f3f02ec6949", "453c0b418b70a7eeccbafcb680fa276f");
        // Builds the SQLite configuration from Room's: the context, the database file name, and
        // the RoomOpenHelper callback that turns the helper's create, upgrade and open events into
        // the delegate methods above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the Room configuration, so the concrete SQLite implementation is
        // chosen outside this class. The callback is what ties that implementation back to Room.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Passes no shadow tables, since there are no FTS tables, and no views, so exactly the three
    // real tables are observed. A table left out of this list would never cause observing queries
    // to refresh.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "request_cloud","user_info","fusion_userinfo");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed on the
        // builder, because the deletes and the VACUUM below block.
        super.assertNotMainThread();
        // Getting the writable database may itself open the file and run the create or migrate
        // path in createOpenHelper.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Opening the transaction through the base class lets Room's invalidation tracker sync
            // first, so observers are told of the deletes. All three tables are emptied together
            // or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `request_cloud`");
            _db.execSQL("DELETE FROM `user_info`");
            _db.execSQL("DELETE FROM `fusion_userinfo`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a DELETE throws. The transaction then rolls back, because
            // setTransactionSuccessful was never reached.
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main file. The cursor is closed
            // at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // from the caller is still open. Otherwise it shrinks the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Double-checked lazy creation. The fast path returns the cached DAO without locking, and the
    // second null check under the lock stops two threads that both saw null from each building an
    // instance.
    @Override
    public RequestCloudDao requestCloudDao() {
        if (_requestCloudDao != null) {
            return _requestCloudDao;
        } else {
            synchronized(this) {
                if(_requestCloudDao == null) {
                    _requestCloudDao = new RequestCloudDao_Impl(this);
                }
                return _requestCloudDao;
            }
        }
    }

    // Same pattern as requestCloudDao, locking on this database object. The UserInfoDao_Impl stays
    // bound to this instance for its whole life.
    @Override
    public UserInfoDao loadUserInfoDao() {
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized(this) {
                if(_userInfoDao == null) {
                    _userInfoDao = new UserInfoDao_Impl(this);
                }
                return _userInfoDao;
            }
        }
    }

    // Same lazy, locked creation as the other two accessors, yielding at most one
    // FusionUserInfoDao_Impl per database instance.
    @Override
    public FusionUserInfoDao loadFusionUserInfoDao() {
        if (_fusionUserInfoDao != null) {
            return _fusionUserInfoDao;
        } else {
            synchronized(this) {
                if(_fusionUserInfoDao == null) {
                    _fusionUserInfoDao = new FusionUserInfoDao_Impl(this);
                }
                return _fusionUserInfoDao;
            }
        }
    }
}
