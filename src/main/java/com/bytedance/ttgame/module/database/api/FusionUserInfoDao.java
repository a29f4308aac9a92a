/*
 * Declares data access for FusionUserInfoData rows: one insert, one list query by channel user id,
 * and one query returning every row.
 */
package com.bytedance.ttgame.module.database.api;

import java.util.List;

public interface FusionUserInfoDao {

    @Encryption
    void insert(FusionUserInfoData data);

    @Decryption
    List<FusionUserInfoData> getFusionUserInfo(String channel_userId);

    @Decryption
    List<FusionUserInfoData> getAllFusionUserInfo();

}
