/* Stand-in for GeckoX (the vendor's resource-package updater; its core is not in the tree): the client's settings. */
package com.bytedance.geckox;

import android.content.Context;

import java.io.File;

public class GeckoConfig {
    final Context context;
    final String accessKey, deviceId, host, appVersion;
    final long appId;
    final File resRootDir;

    private GeckoConfig(Builder b) {
        context = b.context;
        accessKey = b.accessKey;
        deviceId = b.deviceId;
        host = b.host;
        appVersion = b.appVersion;
        appId = b.appId;
        resRootDir = b.resRootDir;
    }

    public static class Builder {
        private final Context context;
        private String accessKey, deviceId, host, appVersion;
        private long appId;
        private File resRootDir;

        public Builder(Context context) { this.context = context; }

        public Builder accessKey(String key) { accessKey = key; return this; }

        public Builder appId(long id) { appId = id; return this; }

        public Builder deviceId(String id) { deviceId = id; return this; }

        public Builder host(String host) { this.host = host; return this; }

        public Builder appVersion(String version) { appVersion = version; return this; }

        public Builder allLocalAccessKeys(String... keys) { return this; }

        public Builder resRootDir(File dir) { resRootDir = dir; return this; }

        public GeckoConfig build() {
            if (context == null || accessKey == null || host == null || resRootDir == null) {
                throw new IllegalArgumentException("gecko config incomplete");
            }
            return new GeckoConfig(this);
        }
    }
}
