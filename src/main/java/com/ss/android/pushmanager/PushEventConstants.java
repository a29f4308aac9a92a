/*
 * Holds the string constants used as push event names, as keys for event parameters and identity
 * fields, and as the open and close values.
 */
package com.ss.android.pushmanager;

public class PushEventConstants {

    public final static String EVENT_NAME_PUSH_SHOW_UG = "push_show_ug";

    public final static String EVENT_PUSH_NOTIFICATION_STATUS = "ttpush_push_notification_status";


    /**
     * Some keys carry a ttpush_ prefix and others do not, so the string cannot be derived from the
     * constant's name.
     */
    public final static String KEY_PUSH_SDK_GROUP_ID = "ttpush_group_id";

    public final static String KEY_PUSH_SDK_VERSION = "push_sdk_version";

    public final static String KEY_PUSH_SDK_VERSION_NAME = "push_sdk_version_name";

    public final static String KEY_RULE_ID = "rule_id";

    public final static String KEY_RULE_ID64 = "rule_id64";

    public final static String KEY_UPDATE_VERSION_CODE = "update_version_code";

    public final static String KEY_VERSION_CODE = "version_code";

    public final static String KEY_TTPUSH_EVENT_EXTRA = "ttpush_event_extra";

    /**
     * The string puts sec before target, unlike the constant's name, so use the constant rather
     * than retyping the key.
     */
    public final static String KEY_TARGET_SEC_UID = "ttpush_sec_target_uid";

    public final static String KEY_LOCAL_SEC_UID = "local_sec_uid";

    public final static String KEY_TARGET_APP = "target_app";

    public final static String KEY_ORIGIN_APP = "origin_app";

    public final static String KEY_PUSH_SHOW_TYPE = "push_show_type";

    /**
     * These two are parameter names; VALUE_CLOSE and VALUE_OPEN below are values, not keys.
     */
    public final static String PARAM_IN_STATUS = "in_status";

    public final static String PARAM_OUT_STATUS = "out_status";


    public final static String VALUE_CLOSE = "close";

    public final static String VALUE_OPEN = "open";




    /**
     * Event names for pulling and for badge display, kept apart from the push-show events above.
     */
    public final static String EVENT_NAME_PULL_REQUEST = "pull_request";

    public final static String EVENT_NAME_PULL_REQUEST_RESULT = "pull_request_result";

    public final static String EVENT_NAME_RED_BADGE_SHOW = "red_badge_show";

    public final static String EVENT_NAME_PULL_START = "pull_start";



    /**
     * Identity keys whose string is the lowercase form of the constant's suffix, for example
     * KEY_DEVICE_ID maps to device_id.
     */
    public final static String KEY_USER_ID = "user_id";

    public final static String KEY_DEVICE_ID = "device_id";

    public final static String KEY_INSTALL_ID = "install_id";

    public final static String KEY_OPENUDID = "openudid";

    public final static String KEY_CLIENTUDID = "clientudid";

    public final static String KEY_CHANNEL = "channel";

    public final static String KEY_ALIAS = "alias";

    public final static String KEY_SENDER = "sender";
}
