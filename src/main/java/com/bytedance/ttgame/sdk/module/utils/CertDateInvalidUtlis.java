/*
 * Checks an error message for both a certificate-date marker and an internal error-code marker. It
 * logs the message first, and logs a second line when both match.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.text.TextUtils;

import timber.log.Timber;

public class CertDateInvalidUtlis {

    public static boolean isCertDateInvalid(String errorMsg) {
        Timber.tag("gsdk_network").e("errorMsg:" + errorMsg);
        // Both substrings must appear. An empty or null message returns false before contains is
        // reached.
        boolean isCertDateInvalid = !TextUtils.isEmpty(errorMsg)
                && errorMsg.contains(
                "net::ERR_CERT_DATE_INVALID"
        ) && errorMsg.contains("InternalErrorCode=-201");
        if (isCertDateInvalid) {
            Timber.tag("melveren_cert").e("err_cert_date_invalid");
        }
        return isCertDateInvalid;
    }

}
