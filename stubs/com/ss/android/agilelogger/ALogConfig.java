/* Stand-in for ALog, the game SDK vendor's native file logger (closed): the members this project calls. Lines are written as plain text (no encryption) to a file in the log directory. */
package com.ss.android.agilelogger;

import android.content.Context;

public final class ALogConfig {
    final Context context;
    final boolean encrypt;
    final String pubKey;
    final int level;
    final String logDirPath;

    private ALogConfig(Builder b) {
        context = b.context;
        encrypt = b.encrypt;
        pubKey = b.pubKey;
        level = b.level;
        logDirPath = b.logDirPath;
    }

    public String getLogDirPath() {
        return logDirPath;
    }

    public static final class Builder {
        private final Context context;
        private boolean encrypt;
        private String pubKey;
        private int level;
        private String logDirPath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public Builder setPubKey(String pubKey) {
            this.pubKey = pubKey;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setLogDirPath(String path) {
            logDirPath = path;
            return this;
        }

        public ALogConfig build() {
            return new ALogConfig(this);
        }
    }
}
