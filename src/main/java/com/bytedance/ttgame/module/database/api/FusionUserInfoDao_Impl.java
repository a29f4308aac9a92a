/*
 * Stores and reads rows of the fusion_userinfo table through Room, mapping each row to a
 * FusionUserInfoData object. The constructor builds one insertion adapter whose SQL replaces any
 * conflicting row, and insert runs it inside a transaction. Both queries follow the same steps:
 * acquire a pooled query, run it on the shared RoomDatabase, resolve column indexes by name, copy
 * each column with SQL NULL kept as Java null, then close the cursor and release the query. The
 * encrypted flag is stored as the integer 0 or 1.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FusionUserInfoDao_Impl implements FusionUserInfoDao {
    /**
     * Database passed in by the caller; every method checks that it is not inside a suspending
     * transaction before using it.
     */
    private final RoomDatabase db;
    /**
     * Built once in the constructor and reused by every insert call.
     */
    private final EntityInsertionAdapter<FusionUserInfoData> insertionAdapter;

    public FusionUserInfoDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<FusionUserInfoData>(database) {
            public String createQuery() {
                // INSERT OR REPLACE means a row that conflicts on a uniqueness constraint is
                // deleted and the new one written, so inserting the same key twice leaves one row.
                return "INSERT OR REPLACE INTO `fusion_userinfo` (`channel_userId`,`sdkOpenId`,`accessToken`,`create_time`,`encrypted`,`store_region`) VALUES (?,?,?,?,?,?)";
            }

            // Placeholders are numbered from 1 in the column order of the SQL above; each null
            // string is bound as SQL NULL rather than passed to bindString.
            public void bind(SupportSQLiteStatement statement, FusionUserInfoData value) {
                if (value.channelUserId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.channelUserId);
                }
                if (value.sdkOpenId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.sdkOpenId);
                }
                if (value.accessToken == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.accessToken);
                }
                if (value.createTime == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.createTime);
                }
                // True is stored as 1 and false as 0; on read, any nonzero value becomes true.
                statement.bindLong(5, (long) (value.encrypted ? 1 : 0));
                if (value.storeRegion == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.storeRegion);
                }
            }
        };
    }

    public void insert(FusionUserInfoData fusionUserInfo) {
        // Fails fast if the current thread is inside a suspending transaction, where this blocking
        // call is not allowed.
        this.db.assertNotSuspendingTransaction();
        // The transaction makes the insert atomic; if insert throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls it back.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(fusionUserInfo);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns every row whose channel_userId equals the argument, or an empty list if none match.
     * With a null argument the bound NULL makes "= ?" evaluate as unknown, so no row matches, not
     * even rows with a null channel_userId.
     */
    public List<FusionUserInfoData> getFusionUserInfo(String channelUserId) {
        FusionUserInfoData fusionUserInfo;
        String _sql = "select * from fusion_userinfo WHERE channel_userId = ?";
        // Pooled query with one argument slot; it must be released afterwards, which the finally
        // block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (channelUserId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, channelUserId);
        }
        this.db.assertNotSuspendingTransaction();
        // The false flag asks DBUtil not to copy the cursor into memory, and no cancellation
        // signal is given.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Indexes are looked up by column name, so the table's column order does not matter; a
            // missing column throws instead of returning -1.
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
            int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkOpenId");
            int _cursorIndexOfChannelUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_userId");
            int _cursorIndexOfStoreRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "store_region");
            // Capacity is preset to the row count so the list does not grow inside the loop.
            List<FusionUserInfoData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A new object is created per row, so each list element is distinct even though
                // the variable is declared outside the loop.
                fusionUserInfo = new FusionUserInfoData();
                if (_cursor.isNull(_cursorIndexOfChannelUserId)) {
                    fusionUserInfo.channelUserId = null;
                } else {
                    fusionUserInfo.channelUserId = _cursor.getString(_cursorIndexOfChannelUserId);
                }
                if (_cursor.isNull(_cursorIndexOfSdkOpenId)) {
                    fusionUserInfo.sdkOpenId = null;
                } else {
                    fusionUserInfo.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
                }
                if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                    fusionUserInfo.accessToken = null;
                } else {
                    fusionUserInfo.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
                }
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    fusionUserInfo.createTime = null;
                } else {
                    fusionUserInfo.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                // Read without a null check; a NULL value in SQLite reads back as 0 and so becomes
                // false.
                fusionUserInfo.encrypted = _cursor.getInt(_cursorIndexOfEncrypted) != 0;
                if (_cursor.isNull(_cursorIndexOfStoreRegion)) {
                    fusionUserInfo.storeRegion = null;
                } else {
                    fusionUserInfo.storeRegion = _cursor.getString(_cursorIndexOfStoreRegion);
                }
                _result.add(fusionUserInfo);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally returns the query to the
            // pool even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as getFusionUserInfo but with no WHERE clause, so it returns all rows, or an
     * empty list for an empty table.
     */
    public List<FusionUserInfoData> getAllFusionUserInfo() {
        String _sql = "select * from fusion_userinfo";
        // Zero argument slots, since the SQL has no placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
            int _cursorIndexOfSdkOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkOpenId");
            int _cursorIndexOfChannelUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_userId");
            int _cursorIndexOfStoreRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "store_region");
            List<FusionUserInfoData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                FusionUserInfoData _item = new FusionUserInfoData();
                if (_cursor.isNull(_cursorIndexOfChannelUserId)) {
                    _item.channelUserId = null;
                } else {
                    _item.channelUserId = _cursor.getString(_cursorIndexOfChannelUserId);
                }
                if (_cursor.isNull(_cursorIndexOfSdkOpenId)) {
                    _item.sdkOpenId = null;
                } else {
                    _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
                }
                if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                    _item.accessToken = null;
                } else {
                    _item.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
                }
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _item.createTime = null;
                } else {
                    _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.encrypted = _cursor.getInt(_cursorIndexOfEncrypted) != 0;
                if (_cursor.isNull(_cursorIndexOfStoreRegion)) {
                    _item.storeRegion = null;
                } else {
                    _item.storeRegion = _cursor.getString(_cursorIndexOfStoreRegion);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are listed because every column maps directly to a String or a boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
