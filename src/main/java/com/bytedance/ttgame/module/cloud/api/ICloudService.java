/*
 * Declares the cloud module's service contract: initialisation, loading cloud info with or without
 * a callback receiving ProtocolAddressData, the two policy URLs, lookup by key, request and
 * migration flags, and two RequestCloudDao accessors.
 */
package com.bytedance.ttgame.module.cloud.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

public interface ICloudService extends IModuleApi {

    void init();

    void loadCloudInfo();

    void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback);

    String userProtocolUrl();

    String privatePolicyUrl();

    Object fetchValue(String key);

    boolean isRequestSuccess();

    boolean isNoDB();

    boolean isMigratedSuccess();

    /**
     * Compare-and-set on the request state; both arguments are RequestState values, 0, 1 or 2.
     */
    boolean compareAndSetRequestState(@RequestState int expect, @RequestState int replace);

    RequestCloudDao getDBDaoImpl();

    RequestCloudDao getLuffyDaoImpl();

    /**
     * Interface fields are implicitly public static final string constants.
     */
    String GSDK_REQUEST_CLOUD_SETTINGS_VALUE = "gsdk_request_cloud_no_db";

    String GSDK_REQUEST_CLOUD_LOCAL_VALUE = "gsdk_request_cloud_no_db_local";

    String GSDK_REQUEST_CLOUD_WRITE_ONLY_LUFFY_LOCAL_VALUE = "gsdk_request_cloud_write_only_luffy_local";

    String GSDK_REQUEST_CLOUD_WRITE_ONLY_LUFFY = "gsdk_request_cloud_write_only_luffy";

    String GSDK_REQUEST_CLOUD_MIGRATE_SUCCESS = "gsdk_request_cloud_migrate_success";

    String GSDK_REQUEST_CLOUD_MIGRATION_TIME = "gsdk_request_cloud_migration_time";
}
