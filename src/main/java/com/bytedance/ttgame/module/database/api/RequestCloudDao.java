/*
 * Stores RequestCloudData rows and reads one back, either as observable LiveData or directly.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;

public interface RequestCloudDao {

    void insert(RequestCloudData data);

    LiveData<RequestCloudData> getLast();

    RequestCloudData getLastWithThread();
}
