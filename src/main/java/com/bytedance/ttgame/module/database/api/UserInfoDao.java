/*
 * Declares the Room operations on user_info: two reads of accounts with multi_bind_status 1,
 * newest login first, one observable and one blocking.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserInfoDao {

    @Query("select * from user_info where multi_bind_status = 1 order by login_time desc")
    @Decryption
    LiveData<List<UserInfoData>> getHistoryAccount();

    @Query("select * from user_info where multi_bind_status = 1 order by login_time desc")
    @Decryption
    List<UserInfoData> getHistoryAccountByThread();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Encryption
    void insertUserInfo(UserInfoData userInfoData);

    /**
     * Deletes by the user_id key and returns the number of rows removed, which is 0 when no row
     * matches.
     */
    @Delete()
    int deleteAccount(UserInfoData userInfoData);
}
