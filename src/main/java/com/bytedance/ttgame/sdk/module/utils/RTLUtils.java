/*
 * Answers two layout-direction questions. The static isRTL checks whether a context's
 * configuration is right-to-left and needs no instance. isRTLLanguage checks a language code
 * against a fixed list that the private constructor of a lazily built singleton fills.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RTLUtils {
    public static RTLUtils sInstance;
    private List<String> rtlLanguages;

    private RTLUtils() {
        rtlLanguages = new ArrayList<>();
        initRtlLanguageList();
    }

    public static RTLUtils getInstance() {
        if (sInstance == null) {
            synchronized (RTLUtils.class) {
                if (sInstance == null) {
                    sInstance = new RTLUtils();
                }
            }
        }
        return sInstance;
    }

    public static boolean isRTL(Context context) {
        boolean isRTL = false;
        // Layout direction is unavailable before API 17, so older devices and a null context both
        // get false.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration configuration = context.getResources().getConfiguration();
            isRTL = configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return isRTL;
    }

    /**
     * 判断语言是否属于RTL
     *
     * @param language 语言
     * @return 是否属于RTL语言
     */
    public boolean isRTLLanguage(String language) {
        if (TextUtils.isEmpty(language) || rtlLanguages == null || rtlLanguages.isEmpty()) {
            return false;
        } else {
            // Matching is exact and case-sensitive: "ar" matches, but "AR" or "ar-SA" does not.
            return rtlLanguages.contains(language);
        }
    }

    /**
     * Adds only "ar". Any other code must be added here before it counts as right-to-left.
     */
    private void initRtlLanguageList() {
        // 阿拉伯语
        rtlLanguages.add("ar");
    }
}
