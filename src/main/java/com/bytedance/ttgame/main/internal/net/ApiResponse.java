/*
 * Carries one network call's outcome, either a response code with body, error text, links, log id
 * and request URL, or a caught Throwable. Callers such as NetworkBoundResource read isSuccessful,
 * body, errorMessage and logId to decide what to publish.
 */
package com.bytedance.ttgame.main.internal.net;

import java.util.Collections;
import java.util.Map;

public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;
    public final Map<String, String> links;
    public String logId;

    public final Throwable throwable;

    public final String requestUrl;

    public ApiResponse(int code, T body, String errorMessage, Map<String, String> links, String logId, String requestUrl) {
        this.code = code;
        this.body = body;
        this.errorMessage = errorMessage;
        this.links = links;
        this.logId = logId;
        this.throwable = null;
        this.requestUrl = requestUrl;
    }

    public ApiResponse(Throwable error, String requestUrl) {
        // A thrown error is recorded as code 500, so isSuccessful returns false, and logId is
        // never assigned here, so it stays null.
        code = 500;
        body = null;
        errorMessage = error.getMessage();
        links = Collections.emptyMap();
        throwable = error;
        this.requestUrl = requestUrl;
    }

    public boolean isSuccessful() {
        return this.code >= 200 && this.code < 300;
    }
}
