/*
 * Fixed event-name strings for app lifecycle, SDK initialization, device-id calls, activation,
 * login-id generation and phonebook permission prompts. Being public static final String literals,
 * they are compile-time constants that callers copy into their own code.
 */
package com.bytedance.ttgame.core.event;

public class Constant {

    public static final String APP_LOG_LAUNCH_KEY = "launch_log";
    /**
     * app launch
     */
    public static final String APP_LAUNCH = "app_launch";

    /**
     * Values are case sensitive and mix camel case with underscores, so a consumer matching on
     * "app_enterbackground" would miss these.
     */
    public static final String APP_ENTER_BACKGROUND    = "app_enterBackground";
    public static final String APP_ENTER_FOREGROUND    = "app_enterForeground";

    public static final String APP_MEMORY_WARNING      = "app_MemoryWarning";

    public static final String INIT_START = "init_start";
    public static final String INIT_END = "init_end";
    /**
     * Constant names and their values differ in spelling: GSDK_INITIALZATION_* and GSDK_INITI_*
     * map to values such as "init_channel_start". Searching sent data must use the value, not the
     * name.
     */
    public static final String GSDK_INITIALZATION_START = "gsdk_initialization_start";
    public static final String END_OF_ATTACH_BASE_CONTEXT = "attach_base_end";
    public static final String GSDK_INITIALZATION_SUCCESS = "gsdk_initialization_success";
    public static final String GSDK_INITIALZATION_FAIL = "gsdk_initialization_fail";
    public static final String GSDK_INITI_ACCOUNT_START = "init_channel_start";
    public static final String GSDK_INITI_ACCOUNT_END = "init_channel_end";
    /**
     * Unlike the account pair above, pay has only an end value here.
     */
    public static final String GSDK_INITI_PAY = "init_pay_end";

    public static final String INIT_DID_CALL = "init_did_call";
    public static final String INIT_DID_REQUEST_CALL_BACK = "init_did_request_cb";
    public static final String INIT_DID_CALL_BACK = "init_did_cb";

    public static final String ACTIVE = "active";

    public static final String GSDK_LOGIN_ID_GENERATE = "login_id_generate";
    public static final String GET_CONTACT_SHOW_PERMISSION = "acquire_phonebook_show";
    public static final String GET_CONTACT_ALLOW_PERMISSION = "allow_phonebook";
    public static final String GET_CONTACT_FORBID_PERMISSION = "forbid_phonebook";
}
