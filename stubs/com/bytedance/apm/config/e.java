/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.bytedance.apm.config;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** APM's start settings: app, device, switches and server URLs. */
public final class e {
    public int aid;
    public String deviceId;
    public String appVersion;
    public String updateVersionCode;
    public String channel;
    public JSONObject params;
    public com.bytedance.apm.core.c dynamicParams;
    public List<String> configFetchUrls = new ArrayList<>();
    public List<String> defaultReportUrls = new ArrayList<>();
    public List<String> exceptionReportUrls = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final e config = new e();

        public Builder aid(int aid) {
            config.aid = aid;
            return this;
        }

        public Builder widget(Object widget) {
            return this;
        }

        public Builder deviceId(String id) {
            config.deviceId = id;
            return this;
        }

        public Builder appVersion(String v) {
            config.appVersion = v;
            return this;
        }

        public Builder updateVersionCode(String v) {
            config.updateVersionCode = v;
            return this;
        }

        public Builder blockDetect(boolean on) {
            return this;
        }

        public Builder seriousBlockDetect(boolean on) {
            return this;
        }

        public Builder blockThresholdMs(long ms) {
            return this;
        }

        public Builder useDefaultTTNetImpl(boolean on) {
            return this;
        }

        public Builder batteryDetect(boolean on) {
            return this;
        }

        public Builder params(JSONObject p) {
            config.params = p;
            return this;
        }

        public Builder dynamicParams(com.bytedance.apm.core.c p) {
            config.dynamicParams = p;
            return this;
        }

        public Builder enableMultiProcessRequestSetting(boolean on) {
            return this;
        }

        public Builder configFetchUrl(List<String> urls) {
            config.configFetchUrls = urls;
            return this;
        }

        public Builder defaultReportUrls(List<String> urls) {
            config.defaultReportUrls = urls;
            return this;
        }

        public Builder exceptionLogDefaultReportUrls(List<String> urls) {
            config.exceptionReportUrls = urls;
            return this;
        }

        public Builder channel(String ch) {
            config.channel = ch;
            return this;
        }

        public e build() {
            return config;
        }
    }
}
