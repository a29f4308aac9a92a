/*
 * Process-wide static holder for market session values: host URLs, host and guest role/server
 * identity, page and activity ids, the clipboard regex and the extracted invitation code. The
 * regex is kept in a static field and also written to BRNManager under a fixed key.
 */
package com.bytedance.ttgame.rn.market;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;

public class MarketConfig {

    public static final String PASS_CN_HOST = "https://act.cn-host.example/";
    public static final String PASS_I18N_HOST = "https://act.i18n-host.example/";

    public static String HOST_GSDK_OPEN_ID;
    public static String HOST_ROLE_ID;
    public static String HOST_SERVER_ID;


    /**
     * The guest fields start as empty strings, while the HOST_ fields stay null until something
     * assigns them.
     */
    public static String GUEST_ROLE_NAME = "";
    public static String GUEST_ROLE_ID = "";
    public static String GUEST_SERVER_NAME = "";
    public static String GUEST_SERVER_ID = "";
    private static String REGEXP_RULE;
    private static final String REGEXP_KEY = "regexp_key";
    private static String INVITATION_CODE;

    public static String PAGE_ID;

    public static String ACTIVITY_ID;

    public static String getInvitationCode() {
        return INVITATION_CODE;
    }

    public static void setInvitationCode(String code) {
        INVITATION_CODE = code;
    }

    /**
     * This checks only the static field, so it can report empty even while getRegexpRule returns a
     * rule stored in BRNManager.
     */
    public static boolean isRegexpEmpty() {
        return TextUtils.isEmpty(REGEXP_RULE);
    }

    /**
     * 获取正则表达式
     *
     * @return
     */
    public static String getRegexpRule() {
        // When the cached rule is null or empty, the rule is read from BRNManager under
        // REGEXP_KEY.
        if (!TextUtils.isEmpty(REGEXP_RULE)) return REGEXP_RULE;
        return BRNManager.newInstance().getRegexpRule(REGEXP_KEY);
    }

    /**
     * 设置正则表达式
     *
     * @param rule
     */
    public static void setRegexpRule(String rule) {
        REGEXP_RULE = rule;
        // Writing to both places keeps the static cache and the BRNManager copy in step.
        BRNManager.newInstance().setRegexpRule(REGEXP_KEY, rule);
    }

}
