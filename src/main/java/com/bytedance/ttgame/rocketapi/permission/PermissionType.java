/*
 * Assigns int ids to seven permission kinds. The ids skip 2, 3 and 5, so they do not form a dense
 * range.
 */
package com.bytedance.ttgame.rocketapi.permission;

public class PermissionType {
    /**
     * 相机权限
     **/
    public static final int CAMERA_PERMISSION = 1;
    // 录音/通话权限
    public static final int MICROPHONE_PERMISSION = 4;
    // 精确定位服务
    public static final int ACCURATE_LOCATION_PERMISSION = 6;
    // 联系人
    public static final int CONTACTS_PERMISSION = 7;
    // 手机权限
    public static final int PHONE_PERMISSION = 8;
    // 短信权限
    public static final int SMS_PERMISSION = 9;
    // 存储权限
    public static final int STORAGE_PERMISSION = 10;
}
