/*
 * Stores, removes and lists account records in the user_info table through a Room database. On the
 * write side, one insertion adapter binds all 36 fields of a UserInfoData into an INSERT OR
 * REPLACE statement. One deletion adapter binds only user_id, and each write method runs its
 * adapter call inside its own transaction. Two read methods run the same query, newest login_time
 * first, and rebuild each cursor row into a UserInfoData with the same column mapping. One returns
 * LiveData that re-runs whenever user_info changes; the other runs once on the calling thread.
 * Column names, placeholder order and bind indexes must stay in step with each other and with the
 * table schema.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no mutable state of its own; every call goes through the database passed to the
 * constructor and the two adapters built there, so one instance can serve all callers of the DAO.
 */
public final class UserInfoDao_Impl implements UserInfoDao {
    /**
     * Database used for every query, transaction and invalidation lookup below; it is also handed
     * to both adapters so their statements compile against the same connection pool.
     */
    private final RoomDatabase __db;
    /**
     * Writes a whole UserInfoData row; with OR REPLACE, a row whose key or unique column already
     * exists is replaced instead of making the insert fail.
     */
    private final EntityInsertionAdapter<UserInfoData> __insertionAdapterOfUserInfoData;
    /**
     * Removes rows by user_id alone, so every other field of the entity passed in is ignored when
     * deleting.
     */
    private final EntityDeletionOrUpdateAdapter<UserInfoData> __deletionAdapterOfUserInfoData;

    public UserInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserInfoData = new EntityInsertionAdapter<UserInfoData>(__db) {
            public String createQuery() {
                // The column list and the 36 placeholders line up one to one with the bind indexes
                // in bind() below: placeholder n receives the value bound at index n. A new column
                // needs a name here, a placeholder and a bind call at the matching index, or
                // values shift into the wrong columns.
                return "INSERT OR REPLACE INTO `user_info` (`user_id`,`nickname`,`encrypted_nickname`,`avatar_url`,`eternal_avatar`,`token`,`is_verified`,`user_type`,`is_pay`,`is_bound`,`login_time`,`has_pwd`,`mobile`,`sdk_open_id`,`tt_user_id`,`email`,`aweme_name`,`toutiao_name`,`can_bind_visitor`,`login_way`,`connect_infos`,`aweme_sec_platform_uid`,`uuid`,`multi_bind_status`,`conflict_user_id`,`is_sc_login`,`is_cloud_game_login`,`account_code`,`encrypted`,`huoshan_name`,`xigua_name`,`taptap_name`,`cancel_logoff`,`aweme_is_new`,`toutiao_is_new`,`need_parent_verify`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Indexes are 1-based. Each String field is checked first so that a null field is
            // stored as SQL NULL, which the read methods turn back into null through
            // Cursor.getString. Primitive fields cannot be null and are bound directly.
            public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
                stmt.bindLong(1, value.userId);
                if (value.nickname == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.nickname);
                }

                if (value.encryptedNickname == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.encryptedNickname);
                }

                if (value.avatarUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.avatarUrl);
                }

                if (value.eternalAvatar == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.eternalAvatar);
                }

                if (value.token == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.token);
                }

                // Booleans are stored as 1 or 0; the read side treats any non-zero value as true,
                // so a stored 1 comes back as true and 0 as false.
                stmt.bindLong(7, (long)(value.isVerified ? 1 : 0));
                // int fields widen to long without loss because bindLong is the only integer
                // binder; they are read back with getInt.
                stmt.bindLong(8, value.userType);
                stmt.bindLong(9, (long)(value.isPay ? 1 : 0));
                stmt.bindLong(10, (long)(value.isBound ? 1 : 0));
                // loginTime is the value the two history queries sort on, newest first.
                stmt.bindLong(11, value.loginTime);
                stmt.bindLong(12, (long)(value.hasPwd ? 1 : 0));
                if (value.mobile == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.mobile);
                }

                if (value.sdkOpenId == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.sdkOpenId);
                }

                stmt.bindLong(15, value.ttUserId);
                if (value.email == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.email);
                }

                if (value.awemeName == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.awemeName);
                }

                if (value.toutiaoName == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.toutiaoName);
                }

                stmt.bindLong(19, (long)(value.canBindVisitor ? 1 : 0));
                stmt.bindLong(20, value.loginWay);
                // The connection list is flattened to one string by ConnectListConverter; if that
                // conversion yields null, the column is stored as NULL, and on reading, the same
                // converter rebuilds the list from the stored string.
                String _tmp = ConnectListConverter.connectInfoDataListToString(value.connect_infos);
                if (_tmp == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, _tmp);
                }

                if (value.awemeSecPlatformUid == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.awemeSecPlatformUid);
                }

                if (value.uuid == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.uuid);
                }

                // multiBindStatus is a boolean and is stored as 1 or 0 like the other flags.
                stmt.bindLong(24, (long)(value.multiBindStatus ? 1 : 0));
                stmt.bindLong(25, value.conflictUserId);
                // isScLogin and isCloudGameLogin are ints, not booleans, so they are stored as-is
                // without squashing to 0/1; a stored 2 reads back as 2.
                stmt.bindLong(26, value.isScLogin);
                stmt.bindLong(27, value.isCloudGameLogin);
                if (value.accountCode == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.accountCode);
                }

                stmt.bindLong(29, (long)(value.encrypted ? 1 : 0));
                if (value.huoshanName == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.huoshanName);
                }

                if (value.xiguaName == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.xiguaName);
                }

                if (value.taptapName == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.taptapName);
                }

                // The last four flags fill placeholders 33 to 36, the final columns in the INSERT
                // list.
                stmt.bindLong(33, (long)(value.cancelLogoff ? 1 : 0));
                stmt.bindLong(34, (long)(value.isAwemeNew ? 1 : 0));
                stmt.bindLong(35, (long)(value.isToutiaoNew ? 1 : 0));
                stmt.bindLong(36, (long)(value.needParentVerify ? 1 : 0));
            }
        };
        this.__deletionAdapterOfUserInfoData = new EntityDeletionOrUpdateAdapter<UserInfoData>(__db) {
            public String createQuery() {
                // Matches on user_id only; a row with that id is deleted whatever its other
                // columns hold.
                return "DELETE FROM `user_info` WHERE `user_id` = ?";
            }

            // The single placeholder takes the entity's userId; no other field is read.
            public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
                stmt.bindLong(1, value.userId);
            }
        };
    }

    /**
     * Inserts or replaces one account row. The insert runs inside a transaction: if it throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches
     * the caller. The row id the adapter produces is not returned.
     */
    public final void insertUserInfo(UserInfoData userInfoData) {
        // Room's guard that throws if this blocking call is made while a suspending transaction is
        // open, which would otherwise deadlock or run outside that transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfUserInfoData.insert(userInfoData);
            // Must come before endTransaction; without it, the finally block would roll the insert
            // back even on success.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure so the transaction begun above is always closed and
            // the connection released.
            this.__db.endTransaction();
        }

    }

    /**
     * Deletes the row whose user_id matches and returns how many rows were removed, for example 1
     * when an account with that id exists and 0 when none does. Failure handling matches
     * insertUserInfo: an exception rolls back and propagates.
     */
    public final int deleteAccount(UserInfoData userInfoData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        int _total;
        try {
            // handle binds the userId, runs the DELETE and returns the number of rows it changed.
            _total = this.__deletionAdapterOfUserInfoData.handle(userInfoData) + 0;
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _total;
    }

    /**
     * Returns LiveData that runs the query when it gains an active observer and runs it again each
     * time the invalidation tracker reports a change to user_info, such as after insertUserInfo or
     * deleteAccount. The query runs on Room's background executor, not on the caller's thread.
     */
    public final LiveData<List<UserInfoData>> getHistoryAccount() {
        // One query object is acquired here and shared by every re-run of the callable below, so
        // it is released only in finalize, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user_info order by login_time desc", 0);
        // The table array tells the invalidation tracker which table changes trigger a re-query;
        // false means the callable is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"user_info"}, false, new Callable<List<UserInfoData>>() {

            public List<UserInfoData> call() {
                // Runs the query on the shared database; false disables copying the cursor into
                // memory and null means no cancellation signal.
                Cursor _cursor = DBUtil.query(UserInfoDao_Impl.this.__db, _statement, false, null);

                List _list;
                try {
                    // Column positions are resolved by name once per run, so the order of columns
                    // that select * returns does not matter; a missing column makes
                    // getColumnIndexOrThrow throw instead of reading the wrong data.
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
                    int _cursorIndexOfEncryptedNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_nickname");
                    int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
                    int _cursorIndexOfEternalAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "eternal_avatar");
                    int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
                    int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
                    int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pay");
                    int _cursorIndexOfIsBound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bound");
                    int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "login_time");
                    int _cursorIndexOfHasPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "has_pwd");
                    int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
                    int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_open_id");
                    int _cursorIndexOfTtUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tt_user_id");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfAwemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_name");
                    int _cursorIndexOfToutiaoName = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_name");
                    int _cursorIndexOfCanBindVisitor = CursorUtil.getColumnIndexOrThrow(_cursor, "can_bind_visitor");
                    int _cursorIndexOfLoginWay = CursorUtil.getColumnIndexOrThrow(_cursor, "login_way");
                    int _cursorIndexOfConnectInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_infos");
                    int _cursorIndexOfAwemeSecPlatformUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_sec_platform_uid");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfMultiBindStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_bind_status");
                    int _cursorIndexOfConflictUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "conflict_user_id");
                    int _cursorIndexOfIsScLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sc_login");
                    int _cursorIndexOfIsCloudGameLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud_game_login");
                    int _cursorIndexOfAccountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_code");
                    int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
                    int _cursorIndexOfHuoshanName = CursorUtil.getColumnIndexOrThrow(_cursor, "huoshan_name");
                    int _cursorIndexOfXiguaName = CursorUtil.getColumnIndexOrThrow(_cursor, "xigua_name");
                    int _cursorIndexOfTaptapName = CursorUtil.getColumnIndexOrThrow(_cursor, "taptap_name");
                    int _cursorIndexOfCancelLogoff = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_logoff");
                    int _cursorIndexOfIsAwemeNew = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_is_new");
                    int _cursorIndexOfIsToutiaoNew = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_is_new");
                    int _cursorIndexOfNeedParentVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "need_parent_verify");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    List _result = new ArrayList(_cursor.getCount());

                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop ends once it returns false.
                    while(_cursor.moveToNext()) {
                        UserInfoData _item = new UserInfoData();
                        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
                        // getString returns null for a NULL column, restoring the nulls that
                        // bind() stored.
                        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
                        _item.encryptedNickname = _cursor.getString(_cursorIndexOfEncryptedNickname);
                        _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        _item.eternalAvatar = _cursor.getString(_cursorIndexOfEternalAvatar);
                        _item.token = _cursor.getString(_cursorIndexOfToken);
                        boolean _flag;
                        // Any non-zero stored value becomes true, so 1 gives true and 0 gives
                        // false; the same pattern repeats for each boolean column below, reusing
                        // _flag.
                        if (_cursor.getInt(_cursorIndexOfIsVerified) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.isVerified = _flag;
                        // userType is read as a plain int with no range check; whatever was bound
                        // comes back unchanged.
                        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                        if (_cursor.getInt(_cursorIndexOfIsPay) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.isPay = _flag;
                        if (_cursor.getInt(_cursorIndexOfIsBound) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.isBound = _flag;
                        // loginTime is read as long to match the bindLong used when it was
                        // written.
                        _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
                        if (_cursor.getInt(_cursorIndexOfHasPwd) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.hasPwd = _flag;
                        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
                        _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
                        _item.ttUserId = _cursor.getLong(_cursorIndexOfTtUserId);
                        _item.email = _cursor.getString(_cursorIndexOfEmail);
                        _item.awemeName = _cursor.getString(_cursorIndexOfAwemeName);
                        _item.toutiaoName = _cursor.getString(_cursorIndexOfToutiaoName);
                        if (_cursor.getInt(_cursorIndexOfCanBindVisitor) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.canBindVisitor = _flag;
                        _item.loginWay = _cursor.getInt(_cursorIndexOfLoginWay);
                        // The raw connect_infos string, possibly null, is passed to
                        // ConnectListConverter, which produces the list stored on the item.
                        String _tmp = _cursor.getString(_cursorIndexOfConnectInfos);
                        List _connectInfos = ConnectListConverter.stringToconnectInfoDataList(_tmp);
                        _item.connect_infos = _connectInfos;
                        _item.awemeSecPlatformUid = _cursor.getString(_cursorIndexOfAwemeSecPlatformUid);
                        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                        if (_cursor.getInt(_cursorIndexOfMultiBindStatus) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.multiBindStatus = _flag;
                        _item.conflictUserId = _cursor.getLong(_cursorIndexOfConflictUserId);
                        // Read with getInt, not turned into booleans, matching how these two ints
                        // were written.
                        _item.isScLogin = _cursor.getInt(_cursorIndexOfIsScLogin);
                        _item.isCloudGameLogin = _cursor.getInt(_cursorIndexOfIsCloudGameLogin);
                        _item.accountCode = _cursor.getString(_cursorIndexOfAccountCode);
                        if (_cursor.getInt(_cursorIndexOfEncrypted) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.encrypted = _flag;
                        _item.huoshanName = _cursor.getString(_cursorIndexOfHuoshanName);
                        _item.xiguaName = _cursor.getString(_cursorIndexOfXiguaName);
                        _item.taptapName = _cursor.getString(_cursorIndexOfTaptapName);
                        if (_cursor.getInt(_cursorIndexOfCancelLogoff) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.cancelLogoff = _flag;
                        if (_cursor.getInt(_cursorIndexOfIsAwemeNew) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.isAwemeNew = _flag;
                        if (_cursor.getInt(_cursorIndexOfIsToutiaoNew) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.isToutiaoNew = _flag;
                        if (_cursor.getInt(_cursorIndexOfNeedParentVerify) != 0) {
                            _flag = true;
                        } else {
                            _flag = false;
                        }

                        _item.needParentVerify = _flag;
                        // Rows are appended in cursor order, so the list keeps the query's
                        // newest-first order by login_time.
                        _result.add(_item);
                    }

                    _list = _result;
                } finally {
                    // Closed in finally so the cursor is freed even if reading a column or
                    // converting connect_infos throws; the query object stays acquired for the
                    // next re-run.
                    _cursor.close();
                }

                return _list;
            }

            // Releases the shared query object back to Room's pool once the callable is
            // garbage-collected, which can happen only after nothing references the LiveData any
            // more.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same query and row mapping as getHistoryAccount, but it runs once on the calling thread and
     * blocks until every row is read. For two accounts with login_time 200 and 100, it returns
     * them as [200, 100].
     */
    public final List<UserInfoData> getHistoryAccountByThread() {
        // A fresh query object for this call alone; it is released in the finally block below,
        // unlike the LiveData path.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from user_info order by login_time desc", 0);
        // Same guard as in the write methods, since this read blocks the calling thread.
        this.__db.assertNotSuspendingTransaction();
        // Runs directly on the caller's thread; no transaction is opened and no cursor copy is
        // made.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        List _list;
        try {
            // Name lookups done once before the loop; they throw if the table lacks any expected
            // column.
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            int _cursorIndexOfEncryptedNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_nickname");
            int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
            int _cursorIndexOfEternalAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "eternal_avatar");
            int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
            int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            int _cursorIndexOfIsPay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pay");
            int _cursorIndexOfIsBound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bound");
            int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "login_time");
            int _cursorIndexOfHasPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "has_pwd");
            int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_open_id");
            int _cursorIndexOfTtUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "tt_user_id");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfAwemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_name");
            int _cursorIndexOfToutiaoName = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_name");
            int _cursorIndexOfCanBindVisitor = CursorUtil.getColumnIndexOrThrow(_cursor, "can_bind_visitor");
            int _cursorIndexOfLoginWay = CursorUtil.getColumnIndexOrThrow(_cursor, "login_way");
            int _cursorIndexOfConnectInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_infos");
            int _cursorIndexOfAwemeSecPlatformUid = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_sec_platform_uid");
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfMultiBindStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_bind_status");
            int _cursorIndexOfConflictUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "conflict_user_id");
            int _cursorIndexOfIsScLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sc_login");
            int _cursorIndexOfIsCloudGameLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cloud_game_login");
            int _cursorIndexOfAccountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "account_code");
            int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
            int _cursorIndexOfHuoshanName = CursorUtil.getColumnIndexOrThrow(_cursor, "huoshan_name");
            int _cursorIndexOfXiguaName = CursorUtil.getColumnIndexOrThrow(_cursor, "xigua_name");
            int _cursorIndexOfTaptapName = CursorUtil.getColumnIndexOrThrow(_cursor, "taptap_name");
            int _cursorIndexOfCancelLogoff = CursorUtil.getColumnIndexOrThrow(_cursor, "cancel_logoff");
            int _cursorIndexOfIsAwemeNew = CursorUtil.getColumnIndexOrThrow(_cursor, "aweme_is_new");
            int _cursorIndexOfIsToutiaoNew = CursorUtil.getColumnIndexOrThrow(_cursor, "toutiao_is_new");
            int _cursorIndexOfNeedParentVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "need_parent_verify");
            // Capacity matches the row count; an empty table returns an empty list.
            List _result = new ArrayList(_cursor.getCount());

            // Each pass builds one new UserInfoData, so rows never share an item instance.
            while(_cursor.moveToNext()) {
                UserInfoData _item = new UserInfoData();
                _item.userId = _cursor.getLong(_cursorIndexOfUserId);
                _item.nickname = _cursor.getString(_cursorIndexOfNickname);
                _item.encryptedNickname = _cursor.getString(_cursorIndexOfEncryptedNickname);
                _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                _item.eternalAvatar = _cursor.getString(_cursorIndexOfEternalAvatar);
                _item.token = _cursor.getString(_cursorIndexOfToken);
                boolean _flag;
                // Non-zero means true, the inverse of the 1/0 encoding in bind(); the pattern
                // repeats for every boolean column.
                if (_cursor.getInt(_cursorIndexOfIsVerified) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.isVerified = _flag;
                _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                if (_cursor.getInt(_cursorIndexOfIsPay) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.isPay = _flag;
                if (_cursor.getInt(_cursorIndexOfIsBound) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.isBound = _flag;
                _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
                if (_cursor.getInt(_cursorIndexOfHasPwd) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.hasPwd = _flag;
                _item.mobile = _cursor.getString(_cursorIndexOfMobile);
                _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
                _item.ttUserId = _cursor.getLong(_cursorIndexOfTtUserId);
                _item.email = _cursor.getString(_cursorIndexOfEmail);
                _item.awemeName = _cursor.getString(_cursorIndexOfAwemeName);
                _item.toutiaoName = _cursor.getString(_cursorIndexOfToutiaoName);
                if (_cursor.getInt(_cursorIndexOfCanBindVisitor) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.canBindVisitor = _flag;
                _item.loginWay = _cursor.getInt(_cursorIndexOfLoginWay);
                // The stored string may be NULL; it is passed as-is to the converter to rebuild
                // the connection list.
                String _tmp = _cursor.getString(_cursorIndexOfConnectInfos);
                List _connectInfos = ConnectListConverter.stringToconnectInfoDataList(_tmp);
                _item.connect_infos = _connectInfos;
                _item.awemeSecPlatformUid = _cursor.getString(_cursorIndexOfAwemeSecPlatformUid);
                _item.uuid = _cursor.getString(_cursorIndexOfUuid);
                if (_cursor.getInt(_cursorIndexOfMultiBindStatus) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.multiBindStatus = _flag;
                _item.conflictUserId = _cursor.getLong(_cursorIndexOfConflictUserId);
                _item.isScLogin = _cursor.getInt(_cursorIndexOfIsScLogin);
                _item.isCloudGameLogin = _cursor.getInt(_cursorIndexOfIsCloudGameLogin);
                _item.accountCode = _cursor.getString(_cursorIndexOfAccountCode);
                if (_cursor.getInt(_cursorIndexOfEncrypted) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.encrypted = _flag;
                _item.huoshanName = _cursor.getString(_cursorIndexOfHuoshanName);
                _item.xiguaName = _cursor.getString(_cursorIndexOfXiguaName);
                _item.taptapName = _cursor.getString(_cursorIndexOfTaptapName);
                if (_cursor.getInt(_cursorIndexOfCancelLogoff) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.cancelLogoff = _flag;
                if (_cursor.getInt(_cursorIndexOfIsAwemeNew) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.isAwemeNew = _flag;
                if (_cursor.getInt(_cursorIndexOfIsToutiaoNew) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.isToutiaoNew = _flag;
                if (_cursor.getInt(_cursorIndexOfNeedParentVerify) != 0) {
                    _flag = true;
                } else {
                    _flag = false;
                }

                _item.needParentVerify = _flag;
                // Order follows the ORDER BY, newest login_time first; the order of rows with
                // equal login_time is not fixed by the query.
                _result.add(_item);
            }

            _list = _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen even if
            // mapping a row throws.
            _cursor.close();
            // Returns the one-shot query object to Room's pool; it must not be used after this
            // line.
            _statement.release();
        }

        // Holds only rows already read; later table changes do not update it, unlike the LiveData
        // variant.
        return _list;
    }
}
