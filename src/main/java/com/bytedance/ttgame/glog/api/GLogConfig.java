/*
 * Holds the logger settings: encryption flag, minimum level, log directory, public key, debug
 * flag, i18n flag and an Android Context. The constructor is private, so instances come from the
 * nested Builder. The Builder starts from defaults: encryption on, level Log.DEBUG, a built-in
 * key, debug and i18n on, and no directory. build() copies each field into a fresh config through
 * the public setters, and GLogImpl.init later reads it once.
 */
package com.bytedance.ttgame.glog.api;

import android.content.Context;
import android.util.Log;

public class GLogConfig {
    private boolean encrypt;
    private int level;
    /**
     * Null unless set; GLogImpl.init treats null or empty as a request for the default log
     * directory.
     */
    private String logDirPath;
    private String pubKey;
    private boolean debug;

    private boolean enableI18n;

    /**
     * Normally the application context, because the Builder substitutes it when available.
     */
    private Context context;

    /**
     * Forces construction through Builder, though the public setters still let a built config be
     * changed afterwards.
     */
    private GLogConfig() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getLogDirPath() {
        return logDirPath;
    }

    public void setLogDirPath(String logDirPath) {
        this.logDirPath = logDirPath;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isEnableI18n() {
        return enableI18n;
    }

    public void setEnableI18n(boolean enableI18n) {
        this.enableI18n = enableI18n;
    }

    public static class Builder {
        private Context context;

        private String logDirPath;

        // encrypt true or false
        private boolean encrypt = true;

        // log level
        private int level = Log.DEBUG;

        // pub key
        private String pubKey = "fecbb32b759120b672045f74edc41d159b6a426ffc863b9e0be9ad4be12824546f549959b838993a430344f15197221e87bd362298814c75f5068148b980306f";

        private boolean debug = true;

        private boolean enableI18n = true;

        /**
         * Fails fast with a RuntimeException on null instead of letting a later context call fail.
         * It keeps getApplicationContext() when non-null and otherwise falls back to the given
         * context, so a short-lived Activity is not held when an app context exists.
         */
        public Builder(Context context) {
            if (context == null) {
                throw new RuntimeException("context must not be null");
            }
            Context appContext = context.getApplicationContext();
            this.context = appContext != null ? appContext : context;
        }

        public Builder setLogDirPath(String logDirPath) {
            this.logDirPath = logDirPath;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setPubKey(String pubKey) {
            this.pubKey = pubKey;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEnableI18n(boolean enableI18n) {
            this.enableI18n = enableI18n;
            return this;
        }

        /**
         * Each call returns a new config, so the builder can be reused and later setter calls do
         * not alter configs already built.
         */
        public GLogConfig build() {
            GLogConfig glogConfig = new GLogConfig();
            glogConfig.setContext(context);
            glogConfig.setLogDirPath(logDirPath);
            glogConfig.setEncrypt(encrypt);
            glogConfig.setLevel(level);
            glogConfig.setPubKey(pubKey);
            glogConfig.setDebug(debug);
            glogConfig.setEnableI18n(enableI18n);
            return glogConfig;
        }
    }
}
