/*
 * Mutable holder for an HTTP request's URL, header map and body bytes. The two-argument
 * constructor leaves data null.
 */
package com.bytedance.apm6.service.http;

import java.util.Map;

/**
 * HTTP请求
 */

public class HttpRequest {

    public String url;

    public Map<String, String> headerMap;

    public byte[] data;

    public HttpRequest(String url, Map<String, String> headerMap) {
        this.url = url;
        this.headerMap = headerMap;
    }

    public HttpRequest(String url, Map<String, String> headerMap, byte[] data) {
        this.url = url;
        this.headerMap = headerMap;
        this.data = data;
    }
}
