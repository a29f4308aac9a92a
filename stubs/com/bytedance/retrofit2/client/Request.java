/* Stand-in for the game SDK vendor's Retrofit variant (closed library): the members this project calls, over okhttp. */
package com.bytedance.retrofit2.client;

import android.net.Uri;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;
    private Object extraInfo;

    public Request(String method, String url, List<Header> headers, TypedOutput body,
            Object extraInfo) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? Collections.<Header>emptyList() : Collections.unmodifiableList(headers);
        this.body = body;
        this.extraInfo = extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return url == null ? null : Uri.parse(url).getPath();
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final Request from;
        private String url;
        private List<Header> headers;

        Builder(Request from) {
            this.from = from;
            this.url = from.url;
            this.headers = new ArrayList<>(from.headers);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(List<Header> headers) {
            this.headers = new ArrayList<>(headers);
            return this;
        }

        public Request build() {
            return new Request(from.method, url, headers, from.body, from.extraInfo);
        }
    }
}
