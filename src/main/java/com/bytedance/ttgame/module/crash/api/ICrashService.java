package com.bytedance.ttgame.module.crash.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * The game SDK's crash service: tags, extra data and the scene for later crash reports, game
 * exceptions reported by the game, and the script stack asked for when a crash happens.
 */
public interface ICrashService extends IModuleApi {
    void addCustomParams(Map<String, String> extraParams);

    void addTags(Map<String, String> tagMap);

    void addSceneTag(String scene);

    void reportCrash(String reason, String name, String stackTrace);

    void reportCrash(String name, String reason, String stacktrace, Map<String, String> filters, Map<String, String> customParams);

    void setScriptStackCallback(IScriptCallback callback);

    /** The game's script stack at the time of a crash. */
    interface IScriptCallback {
        String getCrashReason();

        String getCrashName();

        String getCrashStack();
    }
}
