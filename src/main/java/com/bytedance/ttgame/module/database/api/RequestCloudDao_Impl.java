/*
 * Stores and reads rows of the request_cloud table through Room. insert writes one
 * RequestCloudData as a full 32-column row inside a transaction. getLast and getLastWithThread
 * both return the row with the largest id: getLast as LiveData that re-runs the query when the
 * table changes, getLastWithThread directly on the calling thread. The writer and both readers
 * share one column layout, so the bind positions in the insertion adapter and the column lookups
 * in the readers must stay in step with each other and with the table.
 */
package com.bytedance.ttgame.module.database.api;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class RequestCloudDao_Impl implements RequestCloudDao {
    /**
     * Shared by insert and both readers; every statement and cursor in this class runs against
     * this database.
     */
    private final RoomDatabase db;
    /**
     * Built once in the constructor and reused by every insert call, so the INSERT text and its
     * bind order live in one place.
     */
    private final EntityInsertionAdapter<RequestCloudData> insertionAdapterOfRequestCloudData;

    public RequestCloudDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapterOfRequestCloudData = new EntityInsertionAdapter<RequestCloudData>(roomDatabase) {
            public String createQuery() {
                // OR REPLACE makes a row that breaks a unique or primary key constraint overwrite
                // the existing row instead of failing the insert. The column list order fixes the
                // 1-based bind positions used in bind below, and its 32 names must match the 32
                // placeholders.
                return "INSERT OR REPLACE INTO `request_cloud` (`id`,`logo_url`,`protocol`,`policy_url`,`protocol_url_version`,`policy_url_version`,`protocol_check`,`identity_type`,`little_helper`,`display_visitor`,`hide_login_way`,`login_list`,`one_key_conf`,`unlimited_visitor_status`,`multi_bind_status`,`to_resolve_domains`,`game_net_quality_report`,`zb_protocol_url`,`pass_emulator`,`is_can_unbind`,`bind_limit`,`gate_type`,`age_limit`,`display_visitor_conf`,`gate_cd`,`pass_emulator_payment`,`skin`,`identity_verify_type`,`identity_is_can_skip`,`SMS_channel_id`,`authentication_url`,`children_privacy_protection_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies each field of the entity into the statement at the position of its column in
            // createQuery. Strings and converted lists that are null go through bindNull, so
            // bindString only ever sees a non-null value. Booleans become 1 or 0, and int fields
            // are widened to long.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, RequestCloudData requestCloudData) {
                // id is bound as a plain number with no null check, because the field is read back
                // with getInt and treated as a primitive.
                supportSQLiteStatement.bindLong(1, (long) requestCloudData.id);
                if (requestCloudData.logoUrl == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, requestCloudData.logoUrl);
                }
                if (requestCloudData.protocolUrl == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    // The protocolUrl field is stored in the column named `protocol`, not
                    // `protocol_url`; the readers map it back the same way.
                    supportSQLiteStatement.bindString(3, requestCloudData.protocolUrl);
                }
                if (requestCloudData.policyUrl == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, requestCloudData.policyUrl);
                }
                if (requestCloudData.protocolUrlVersion == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, requestCloudData.protocolUrlVersion);
                }
                if (requestCloudData.policyUrlVersion == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, requestCloudData.policyUrlVersion);
                }
                // true is stored as 1 and false as 0; the readers turn any nonzero value back into
                // true.
                supportSQLiteStatement.bindLong(7, requestCloudData.protocolCheck ? 1 : 0);
                supportSQLiteStatement.bindLong(8, (long) requestCloudData.identityType);
                if (requestCloudData.little_helper == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, requestCloudData.little_helper);
                }
                supportSQLiteStatement.bindLong(10, requestCloudData.display_visitor ? 1 : 0);
                // The integer list is first turned into a single string by ListConverter; whatever
                // that returns, including null, is what column 11 holds, and the readers reverse
                // it with stringToIntegerList.
                String integerListToString = ListConverter.integerListToString(requestCloudData.hide_login_way);
                if (integerListToString == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, integerListToString);
                }
                String integerListToString2 = ListConverter.integerListToString(requestCloudData.loginList);
                if (integerListToString2 == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, integerListToString2);
                }
                if (requestCloudData.oneKeyConf == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, requestCloudData.oneKeyConf);
                }
                supportSQLiteStatement.bindLong(14, requestCloudData.unlimited_visitor_status ? 1 : 0);
                supportSQLiteStatement.bindLong(15, requestCloudData.multi_bind_status ? 1 : 0);
                // to_resolve_domains uses the string-list conversion rather than the integer one,
                // and the readers must use the matching stringToStringList.
                String stringListToString = ListConverter.stringListToString(requestCloudData.to_resolve_domains);
                if (stringListToString == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, stringListToString);
                }
                supportSQLiteStatement.bindLong(17, requestCloudData.game_net_quality_report ? 1 : 0);
                if (requestCloudData.zbProtocolUrl == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, requestCloudData.zbProtocolUrl);
                }
                supportSQLiteStatement.bindLong(19, requestCloudData.pass_emulator ? 1 : 0);
                supportSQLiteStatement.bindLong(20, requestCloudData.isCanUnbind ? 1 : 0);
                // bindLimit, gateType and ageLimit are ints widened to long; any int value fits,
                // so no range check is needed.
                supportSQLiteStatement.bindLong(21, (long) requestCloudData.bindLimit);
                supportSQLiteStatement.bindLong(22, (long) requestCloudData.gateType);
                supportSQLiteStatement.bindLong(23, (long) requestCloudData.ageLimit);
                supportSQLiteStatement.bindLong(24, requestCloudData.display_visitor_conf ? 1 : 0);
                supportSQLiteStatement.bindLong(25, (long) requestCloudData.gateCD);
                supportSQLiteStatement.bindLong(26, requestCloudData.pass_emulator_payment ? 1 : 0);
                if (requestCloudData.skin == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, requestCloudData.skin);
                }
                supportSQLiteStatement.bindLong(28, (long) requestCloudData.identityVerifyType);
                supportSQLiteStatement.bindLong(29, requestCloudData.identityIsCanSkip ? 1 : 0);
                if (requestCloudData.SMS_channel_id == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, requestCloudData.SMS_channel_id);
                }
                if (requestCloudData.authentication_url == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindString(31, requestCloudData.authentication_url);
                }
                // Position 32 is the last placeholder; a field added to the entity needs a new
                // column name, a new placeholder and a new bind here in the same order.
                if (requestCloudData.children_privacy_protection_url == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, requestCloudData.children_privacy_protection_url);
                }
            }
        };
    }

    /**
     * Writes one entity through the shared adapter. Because of OR REPLACE, calling it twice with
     * the same key leaves one row holding the second call's values.
     */
    public final void insert(RequestCloudData requestCloudData) {
        // Room check that runs before the transaction is opened, so a misuse is reported before
        // any write starts.
        this.db.assertNotSuspendingTransaction();
        // The transaction wraps the single insert. setTransactionSuccessful is reached only if the
        // insert does not throw, and endTransaction then commits or, without that flag, rolls
        // back.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfRequestCloudData.insert(requestCloudData);
            this.db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed, even when the insert throws; without
            // it the database would stay inside an open transaction.
            this.db.endTransaction();
        }
    }

    /**
     * Returns observable data for the newest row. The query runs in the callable below each time
     * the LiveData needs fresh data, and it yields null when the table is empty.
     */
    public final LiveData<RequestCloudData> getLast() {
        // order by id desc with limit 0,1 means offset 0 and count 1. For ids 3, 7 and 5 the
        // result is the single row with id 7. The 0 passed to acquire is the number of bind
        // arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from request_cloud order by id desc limit 0,1", 0);
        // The table name array tells the invalidation tracker which table to watch; a write to
        // request_cloud marks the query stale and the callable runs again. false means the query
        // is not run inside a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"request_cloud"}, false, new Callable<RequestCloudData>() {
            public RequestCloudData call() {
                RequestCloudData requestCloudData;
                // Runs the shared query on each call. false is the maybeCopy flag and null is the
                // cancellation signal, so this cursor cannot be cancelled.
                Cursor query = DBUtil.query(RequestCloudDao_Impl.this.db, acquire, false, null);
                try {
                    // Column positions are looked up by name, so the mapping does not depend on
                    // the order of columns in select *. A missing column makes the lookup throw
                    // instead of reading the wrong data.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logo_url");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "protocol");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "policy_url");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "protocol_url_version");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "policy_url_version");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "protocol_check");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "identity_type");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "little_helper");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "display_visitor");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "hide_login_way");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "login_list");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "one_key_conf");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "unlimited_visitor_status");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "multi_bind_status");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "to_resolve_domains");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "game_net_quality_report");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "zb_protocol_url");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "pass_emulator");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_can_unbind");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "bind_limit");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "gate_type");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "age_limit");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "display_visitor_conf");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "gate_cd");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "pass_emulator_payment");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "skin");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "identity_verify_type");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "identity_is_can_skip");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "SMS_channel_id");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "authentication_url");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "children_privacy_protection_url");
                    // The query returns at most one row, so only the first row is read. An empty
                    // result takes the else branch and yields null.
                    if (query.moveToFirst()) {
                        RequestCloudData requestCloudData2 = new RequestCloudData();
                        requestCloudData2.id = query.getInt(columnIndexOrThrow);
                        requestCloudData2.logoUrl = query.getString(columnIndexOrThrow2);
                        requestCloudData2.protocolUrl = query.getString(columnIndexOrThrow3);
                        requestCloudData2.policyUrl = query.getString(columnIndexOrThrow4);
                        requestCloudData2.protocolUrlVersion = query.getString(columnIndexOrThrow5);
                        requestCloudData2.policyUrlVersion = query.getString(columnIndexOrThrow6);
                        // Reverses the 1/0 encoding from bind: 0 gives false, any other integer
                        // gives true.
                        requestCloudData2.protocolCheck = query.getInt(columnIndexOrThrow7) != 0;
                        requestCloudData2.identityType = query.getInt(columnIndexOrThrow8);
                        requestCloudData2.little_helper = query.getString(columnIndexOrThrow9);
                        requestCloudData2.display_visitor = query.getInt(columnIndexOrThrow10) != 0;
                        // Both integer-list columns go back through stringToIntegerList, the
                        // inverse of the integerListToString call in bind.
                        requestCloudData2.hide_login_way = ListConverter.stringToIntegerList(query.getString(columnIndexOrThrow11));
                        requestCloudData2.loginList = ListConverter.stringToIntegerList(query.getString(columnIndexOrThrow12));
                        requestCloudData2.oneKeyConf = query.getString(columnIndexOrThrow13);
                        requestCloudData2.unlimited_visitor_status = query.getInt(columnIndexOrThrow14) != 0;
                        requestCloudData2.multi_bind_status = query.getInt(columnIndexOrThrow15) != 0;
                        requestCloudData2.to_resolve_domains = ListConverter.stringToStringList(query.getString(columnIndexOrThrow16));
                        requestCloudData2.game_net_quality_report = query.getInt(columnIndexOrThrow17) != 0;
                        requestCloudData2.zbProtocolUrl = query.getString(columnIndexOrThrow18);
                        requestCloudData2.pass_emulator = query.getInt(columnIndexOrThrow19) != 0;
                        requestCloudData2.isCanUnbind = query.getInt(columnIndexOrThrow20) != 0;
                        requestCloudData2.bindLimit = query.getInt(columnIndexOrThrow21);
                        requestCloudData2.gateType = query.getInt(columnIndexOrThrow22);
                        requestCloudData2.ageLimit = query.getInt(columnIndexOrThrow23);
                        requestCloudData2.display_visitor_conf = query.getInt(columnIndexOrThrow24) != 0;
                        requestCloudData2.gateCD = query.getInt(columnIndexOrThrow25);
                        requestCloudData2.pass_emulator_payment = query.getInt(columnIndexOrThrow26) != 0;
                        requestCloudData2.skin = query.getString(columnIndexOrThrow27);
                        requestCloudData2.identityVerifyType = query.getInt(columnIndexOrThrow28);
                        requestCloudData2.identityIsCanSkip = query.getInt(columnIndexOrThrow29) != 0;
                        requestCloudData2.SMS_channel_id = query.getString(columnIndexOrThrow30);
                        requestCloudData2.authentication_url = query.getString(columnIndexOrThrow31);
                        requestCloudData2.children_privacy_protection_url = query.getString(columnIndexOrThrow32);
                        requestCloudData = requestCloudData2;
                    } else {
                        // No row means the table is empty; observers then receive null rather than
                        // an empty entity.
                        requestCloudData = null;
                    }
                    return requestCloudData;
                } finally {
                    // The cursor is closed on every run, even if a column lookup or conversion
                    // throws, while the query object itself stays alive for later runs.
                    query.close();
                }
            }

            // The query object is released only when the callable is finalized, not after each
            // call, because the LiveData may re-run the same query many times while it is
            // observed.
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Synchronous version of getLast: it runs the same query and mapping once on the caller's
     * thread and returns the newest row, or null when the table is empty.
     */
    public final RequestCloudData getLastWithThread() {
        RequestCloudData requestCloudData;
        // A fresh query object is acquired per call, with zero bind arguments, and released in the
        // finally block below once this single run ends.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from request_cloud order by id desc limit 0,1", 0);
        // Same Room transaction check as insert, made before the cursor is opened.
        this.db.assertNotSuspendingTransaction();
        // Same arguments as in getLast: no result copying and no cancellation signal.
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // The column lookups and field mapping below repeat those in getLast; a change to the
            // column set has to be made in both places and in bind.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "logo_url");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "protocol");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "policy_url");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "protocol_url_version");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "policy_url_version");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "protocol_check");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "identity_type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "little_helper");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "display_visitor");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "hide_login_way");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "login_list");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "one_key_conf");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "unlimited_visitor_status");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "multi_bind_status");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "to_resolve_domains");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "game_net_quality_report");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "zb_protocol_url");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "pass_emulator");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "is_can_unbind");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "bind_limit");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "gate_type");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "age_limit");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "display_visitor_conf");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "gate_cd");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "pass_emulator_payment");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "skin");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "identity_verify_type");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "identity_is_can_skip");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "SMS_channel_id");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "authentication_url");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "children_privacy_protection_url");
            // Only the first row matters because of limit 0,1.
            if (query.moveToFirst()) {
                RequestCloudData requestCloudData2 = new RequestCloudData();
                requestCloudData2.id = query.getInt(columnIndexOrThrow);
                requestCloudData2.logoUrl = query.getString(columnIndexOrThrow2);
                requestCloudData2.protocolUrl = query.getString(columnIndexOrThrow3);
                requestCloudData2.policyUrl = query.getString(columnIndexOrThrow4);
                requestCloudData2.protocolUrlVersion = query.getString(columnIndexOrThrow5);
                requestCloudData2.policyUrlVersion = query.getString(columnIndexOrThrow6);
                requestCloudData2.protocolCheck = query.getInt(columnIndexOrThrow7) != 0;
                requestCloudData2.identityType = query.getInt(columnIndexOrThrow8);
                requestCloudData2.little_helper = query.getString(columnIndexOrThrow9);
                requestCloudData2.display_visitor = query.getInt(columnIndexOrThrow10) != 0;
                requestCloudData2.hide_login_way = ListConverter.stringToIntegerList(query.getString(columnIndexOrThrow11));
                requestCloudData2.loginList = ListConverter.stringToIntegerList(query.getString(columnIndexOrThrow12));
                requestCloudData2.oneKeyConf = query.getString(columnIndexOrThrow13);
                requestCloudData2.unlimited_visitor_status = query.getInt(columnIndexOrThrow14) != 0;
                requestCloudData2.multi_bind_status = query.getInt(columnIndexOrThrow15) != 0;
                requestCloudData2.to_resolve_domains = ListConverter.stringToStringList(query.getString(columnIndexOrThrow16));
                requestCloudData2.game_net_quality_report = query.getInt(columnIndexOrThrow17) != 0;
                requestCloudData2.zbProtocolUrl = query.getString(columnIndexOrThrow18);
                requestCloudData2.pass_emulator = query.getInt(columnIndexOrThrow19) != 0;
                requestCloudData2.isCanUnbind = query.getInt(columnIndexOrThrow20) != 0;
                requestCloudData2.bindLimit = query.getInt(columnIndexOrThrow21);
                requestCloudData2.gateType = query.getInt(columnIndexOrThrow22);
                requestCloudData2.ageLimit = query.getInt(columnIndexOrThrow23);
                requestCloudData2.display_visitor_conf = query.getInt(columnIndexOrThrow24) != 0;
                requestCloudData2.gateCD = query.getInt(columnIndexOrThrow25);
                requestCloudData2.pass_emulator_payment = query.getInt(columnIndexOrThrow26) != 0;
                requestCloudData2.skin = query.getString(columnIndexOrThrow27);
                requestCloudData2.identityVerifyType = query.getInt(columnIndexOrThrow28);
                requestCloudData2.identityIsCanSkip = query.getInt(columnIndexOrThrow29) != 0;
                requestCloudData2.SMS_channel_id = query.getString(columnIndexOrThrow30);
                requestCloudData2.authentication_url = query.getString(columnIndexOrThrow31);
                requestCloudData2.children_privacy_protection_url = query.getString(columnIndexOrThrow32);
                requestCloudData = requestCloudData2;
            } else {
                // Returned to the caller as null when request_cloud has no rows, so callers must
                // check for null before using the result.
                requestCloudData = null;
            }
            return requestCloudData;
        } finally {
            // Closing the cursor and releasing the query happen in finally, so both are freed
            // whether the mapping returns normally or throws.
            query.close();
            // Unlike getLast, the query is released right away, because this method runs it
            // exactly once.
            acquire.release();
        }
    }
}
