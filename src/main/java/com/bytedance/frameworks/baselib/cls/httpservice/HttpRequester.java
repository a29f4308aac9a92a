/*
 * Pluggable HTTP transport; HttpServiceHolder hands out the current implementation, which is
 * DefaultHttpRequester by default.
 */
package com.bytedance.frameworks.baselib.cls.httpservice;

import java.util.Map;

public interface HttpRequester {
    HttpResponse post(String url, Map<String, String> headers, byte[] data);

    HttpResponse get(String url, Map<String, String> headers);
}
