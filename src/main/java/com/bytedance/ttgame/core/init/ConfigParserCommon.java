/*
 * Loads SDK settings from the bundled assets config.json and url_config.json with Gson, keeps the
 * result in one cached Config, and passes its two URL maps to ConfigStore. parseConfig must run
 * first: parseConfigJsonFile keeps the parsed root and its "app" object in fields, and
 * parseConfigJsonFile and parseUrlConfigJsonFile both fill the cached Config. updateSDKConfig
 * later merges simple values into that same "app" object and rebuilds the SdkConfig. Every failure
 * is printed and swallowed, so callers can get a Config with some fields left null.
 */
package com.bytedance.ttgame.core.init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import gsdk.impl.core.DEFAULT.ConfigStore;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigParserCommon {
    private static final String CONFIG_FILE_NAME = "config.json";
    private static final String CONFIG_URL_NAME = "url_config.json";

    private JsonObject mConfigJson;
    private JsonObject mSdkJson;

    private static Gson sGson = new Gson();
    private Config config;
    public class Config {
        public HashMap<String, Object> sdkUrlConfig;
        public Map<String, Object> channelConfig;
        public HashMap<String, Object> urlConfig;
        public SdkConfig sdkConfig;
    }

    /**
     * The Config is cached before parsing starts, so a failed first parse is not retried, and
     * later calls return the same partly filled object.
     */
    public Config parseConfig(Context context) {
        Config config = this.config;
        if (config != null) {
            return config;
        }
        this.config = new Config();
        try {
            parseConfigJsonFile(context);
            if (mSdkJson != null) {
                this.config.sdkConfig = sGson.fromJson(mSdkJson, SdkConfig.class);
                // rawConfig holds an org.json copy of the same "app" object, rebuilt from its
                // serialized text.
                this.config.sdkConfig.rawConfig = new JSONObject(mSdkJson.toString());
            }
            if (mConfigJson != null) {
                JsonObject channelJson = mConfigJson.getAsJsonObject("channel");
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                // getAsJsonObject throws if "channel" or "urls" is present but not an object; the
                // outer catch then skips every later step, including ConfigStore.setMaps.
                this.config.channelConfig = sGson.fromJson(channelJson, type);
                JsonObject serverConfig = mConfigJson.getAsJsonObject("urls");
                // check url in assets/config.json
                if (serverConfig != null) {
                    // 有配置sdk接口url
                    Type urlMapType = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    // Gson reads the values as Strings, even though the map is typed with Object
                    // values.
                    HashMap<String, Object> sdkUrlMap = sGson.fromJson(serverConfig, urlMapType);
                    this.config.sdkUrlConfig = sdkUrlMap;
                }
            }
            // This runs even when config.json is missing, and it must come after this.config is
            // assigned because it writes urlConfig into that object.
            parseUrlConfigJsonFile(context);
            // Either map may be null here when its "urls" section was absent.
            ConfigStore.setMaps(this.config.sdkUrlConfig, this.config.urlConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.config;
    }

    /**
     * On any read or parse error mConfigJson and mSdkJson keep their earlier values, which are
     * null on the first call, and parseConfig continues.
     */
    private void parseConfigJsonFile(Context context) throws IOException {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(CONFIG_FILE_NAME);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            String json = new String(buffer, "UTF-8");
            // A root that is not a JSON object fails this cast, and the error is caught below.
            mConfigJson = (JsonObject) new JsonParser().parse(json);
            mSdkJson = mConfigJson.getAsJsonObject("app");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Values under "urls" use Gson's default Object mapping: numbers become Double and nested
     * objects become maps.
     */
    private void parseUrlConfigJsonFile(Context context) throws IOException {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(CONFIG_URL_NAME);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            String json = new String(buffer, "UTF-8");
            JsonObject root = (JsonObject) new JsonParser().parse(json);
            JsonObject urlConfigJson = root.getAsJsonObject("urls");
            if (urlConfigJson != null) {
                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                HashMap<String, Object> urlConfig = sGson.fromJson(urlConfigJson, type);
                config.urlConfig = urlConfig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null or empty args leave everything unchanged. Only String, Number, Boolean and Character
     * values are copied, other values are skipped, and existing keys are overwritten. Because
     * mSdkJson is kept, changes build up across calls. For example, args {"region":"sg"} adds
     * "region":"sg" to the "app" object and then rebuilds sdkConfig from the whole object.
     */
    public void updateSDKConfig(Config config, Map<String, Object> args) {
        if (args == null || args.isEmpty()) {
            return;
        }
        // This starts an empty "app" object when config.json had none, so the merge still works.
        if (mSdkJson == null) {
            mSdkJson = new JsonObject();
        }
        try {
            for (Object key : args.keySet()) {
                if (!TextUtils.isEmpty(key.toString())) {
                    Object value = args.get(key.toString());
                    if (value instanceof String) {
                        mSdkJson.addProperty(key.toString(), (String) value);
                    } else if (value instanceof Number) {
                        mSdkJson.addProperty(key.toString(), (Number) value);
                    } else if (value instanceof Boolean) {
                        mSdkJson.addProperty(key.toString(), (Boolean) value);
                    } else if (value instanceof Character) {
                        mSdkJson.addProperty(key.toString(), (Character) value);
                    }
                }
            }
            // The rebuilt SdkConfig goes into the Config passed by the caller, which need not be
            // the cached one.
            config.sdkConfig = sGson.fromJson(mSdkJson, SdkConfig.class);
            config.sdkConfig.rawConfig = new JSONObject(mSdkJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
