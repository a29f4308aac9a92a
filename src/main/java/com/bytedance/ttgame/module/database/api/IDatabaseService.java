/*
 * Module API exposing the SDK database and its DAOs, with two boolean queries paired with the user
 * and fusion-user DAO getters.
 */
package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IDatabaseService extends IModuleApi {

    void init();

    UserInfoDao getUserInfoDao();

    boolean hasCreateUserDao();

    FusionUserInfoDao getFusionUserInfoDao();

    boolean hasCreateFusionUserDao();

    SdkDatabase getSdkDatabase();

    RequestCloudDao requestCloudDao();
}
