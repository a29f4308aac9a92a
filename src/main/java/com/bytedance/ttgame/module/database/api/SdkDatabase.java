/*
 * Declares the Room database's accessors for three DAOs; Room implements the abstract methods in a
 * generated subclass.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.room.RoomDatabase;

public abstract class SdkDatabase extends RoomDatabase {
  public abstract UserInfoDao loadUserInfoDao();

  public abstract FusionUserInfoDao loadFusionUserInfoDao();

  public abstract RequestCloudDao requestCloudDao();

}
