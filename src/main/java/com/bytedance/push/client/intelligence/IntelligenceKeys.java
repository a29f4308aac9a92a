/*
 * Declares string constants that name device-state readings: battery, per-stream volume,
 * headphones, music playback, step count, motion sensors, screen state and timing, network, client
 * time, voice, location, features, light and distance. Each value equals its constant's name in
 * lower case, so a value can be matched back to its constant by spelling. As interface fields they
 * are implicitly public, static and final.
 */
package com.bytedance.push.client.intelligence;

/**
 * 心情坐标相关key
 */
public interface IntelligenceKeys {

    /**
     * 当前电池电量
     */
    String CUR_BATTERY_CAPACITY = "cur_battery_capacity";

    /**
     * 当前当前电池状态
     */
    String CUR_BATTERY_STATUS = "cur_battery_status";

    /**
     * 当前手机音量 获取当前系统音量， 铃声音量， 音乐音量，以及媒体音量，通话音量
     */
    String CUR_SYSTEM_VOICE = "cur_system_voice";
    /**
     * Ring, music, alarm and call volumes follow the system one; the fourth key holds alarm
     * volume.
     */
    String CUR_RING_VOICE = "cur_ring_voice";
    String CUR_MUSIC_VOICE = "cur_music_voice";
    String CUR_ALARM_VOICE = "cur_alarm_voice";
    String CUR_CALL_VOICE = "cur_call_voice";

    /**
     * 手机最大音量
     */
    String MAX_SYSTEM_VOICE = "max_system_voice";
    /**
     * Each MAX_ key pairs with the CUR_ key that shares its stream suffix.
     */
    String MAX_RING_VOICE = "max_ring_voice";
    String MAX_MUSIC_VOICE = "max_music_voice";
    String MAX_ALARM_VOICE = "max_alarm_voice";
    String MAX_CALL_VOICE = "max_call_voice";

    /**
     * 是否在用耳机
     */
    String IS_USING_EAR_PHONE = "is_using_ear_phone";

    /**
     * 是否有music activity
     */
    String IS_MUSIC_ACTIVE = "is_music_active";

    /**
     * 步数
     */
    String STEP_COUNT = "step_count";

    /**
     * 陀螺仪
     */
    String GYROSCOPE_INFO = "gyroscope_info";

    /**
     * 加速度
     */
    String ACCELEROMETER_INFO = "accelerometer_info";

    /**
     * 上一次锁屏时间
     */
    String LAST_SCREEN_OFF_TIME = "last_screen_off_time";

    /**
     * 上一次开屏时间
     */
    String LAST_SCREEN_ON_TIME = "last_screen_on_time";

    /**
     * 是否锁屏
     */
    String IS_LOCK_SCREEN = "is_lock_screen";

    /**
     * 是否亮屏
     */
    String IS_SCREEN_ON = "is_screen_on";

    /**
     * 当前网络
     */
    String NETWORK_TYPE = "network_type";

    /**
     * 当前客服端时间
     */
    String CLIENT_TIME = "client_time";


    /**
     * 语音
     */
    String VOICE = "voice";

    /**
     * 位置
     */
    String LOCATION = "location";


    /**
     * 客服端的支持的feature
     */
    String CLIENT_FEATURE = "client_feature";

    /**
     * 光线
     */
    String LIGNT = "lignt";


    /**
     * 距离
     */
    String DISTANCE = "distance";
}
