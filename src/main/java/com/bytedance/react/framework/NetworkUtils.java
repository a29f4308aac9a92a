/*
 * Joins an ordered list of name/value pairs into a query string, URL-encoding each name and value
 * with the given charset, or with ISO-8859-1 when the charset is null; an empty list gives an
 * empty string.
 */
package com.bytedance.react.framework;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class NetworkUtils {

    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";


    public static String format(List<Pair<String,String>> mList, String encoding) {
        final StringBuilder result = new StringBuilder();
        for (Pair<String,String> param : mList) {
            final String encodedName = encode(param.first, encoding);
            String value = param.second;
            // A null value becomes an empty value, so the pair renders as "name=" rather than the
            // text null.
            final String encodedValue = value != null ? encode(value, encoding) : "";
            // The separator goes before every pair except the first, e.g. [(a,1),(b,null)] gives
            // "a=1&b=".
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(encodedName);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }

    private static String encode(final String content, final String charset) {
        try {
            return URLEncoder.encode(content, charset != null ? charset : DEFAULT_CONTENT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an unchecked IllegalArgumentException wrapping
            // the checked one.
            throw new IllegalArgumentException(e);
        }
    }
}
