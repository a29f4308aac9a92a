/*
 * Loads a clipboard regular expression from remote KV config and can use it to pull an invitation
 * code out of the clipboard. getRegexp requests the config, and its listener reads the
 * "clipboardConfig" map. A non-empty "regexp" value is stored through MarketConfig, and the
 * listener then either reports success with an empty string or goes on to
 * getInvitationCodeFromClip. That method matches the clipboard text against MarketConfig's rule,
 * stores the first match as the invitation code and reports it. Failure codes are -1 for config
 * problems or uncaught errors, -2 for empty clipboard text, 0 for no match and -3 for errors
 * during matching.
 */
package com.bytedance.ttgame.rn.market;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.rn.api.BundlePullApi;
import com.bytedance.ttgame.rn.model.ResultCallback;
import com.bytedance.ttgame.rn.window.IRNKVListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvitationCodeHandler {
    private static final String TAG = "gsdk_InvitationCodeHandler";

    /**
     * 拉取剪切板正则配置
     *
     * @param callback
     * @param getCode  传true，从剪切板取code，false不取code
     */
    public static void getRegexp(ResultCallback callback, final boolean getCode) {
        // Every outcome, success or failure, is reported from inside this listener's onResult.
        BundlePullApi.getKVConfigWithCallback(new IRNKVListener() {
            @Override
            public void onResult(boolean isSuccess) {
                try {
                    Object config = BundlePullApi.getConfigByKey("clipboardConfig");
                    // When the config is missing or is not a HashMap, failure is reported with -1.
                    if (config != null && config instanceof java.util.HashMap) {
                        HashMap map = (HashMap) config;
                        // A present key with a null value fails the isEmpty check below and
                        // reports -1. A non-String value throws ClassCastException, which the
                        // catch also turns into -1.
                        if (map.containsKey("regexp")) {
                            String regexp = (String) map.get("regexp");
                            if (TextUtils.isEmpty(regexp)) {
                                if (callback != null) {
                                    callback.onFailed(-1);//正则表达式为空
                                }
                                return;
                            }
                            // The rule is stored before the clipboard step because
                            // getInvitationCodeFromClip reads it back through
                            // MarketConfig.getRegexpRule.
                            MarketConfig.setRegexpRule(regexp);
                            // When getCode is false, onSuccess("") means the rule was loaded but
                            // no code was extracted.
                            if (getCode) getInvitationCodeFromClip(callback);
                            else if (callback != null) callback.onSuccess("");
                        } else {
                            if (callback != null) {
                                callback.onFailed(-1);//正则表达式为空
                            }
                        }
                    } else if (callback != null) {
                        callback.onFailed(-1);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed(-1);
                    }
                }
            }
        });
    }

    /**
     * 从剪切板中获取邀请码
     *
     * @param callback
     */
    private static void getInvitationCodeFromClip(ResultCallback callback) {
        //1.从剪贴板中获取复制的内容
        String copyContent = BRNManager.newInstance().getClipboardText();
        if (TextUtils.isEmpty(copyContent)) {
            callback.onFailed(-2); //剪切板内容是空
            return;
        }
        //2.按照约定正则提取邀请码
        Pattern pattern = Pattern.compile(MarketConfig.getRegexpRule());
        Matcher matcher = pattern.matcher(copyContent);
        try {
            if (!matcher.find()) {
                callback.onFailed(0); //没有找到
                return;
            }
            // group() returns the whole match, not a capture group. For example, the rule
            // [A-Z0-9]{6} applied to "join me: AB12CD now" yields "AB12CD".
            String code = matcher.group();
            MarketConfig.setInvitationCode(code);
            if (callback != null) {
                callback.onSuccess(code);
                //正则匹配取出的code
            }
            BRNLogger.d("gsdk_invitation", "code:" + code);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed(-3);
            }
        }
    }

    /**
     * 初始化InvitationCodeHandler
     */
    public static void init() {}

}
