/*
 * Checks that a settings change served by GameSdkServer reaches the cache service. After the
 * bridge init yields a device id, the test re-inits the cache on the application, puts a
 * gsdk_middleware block into SETTINGS, calls update, and waits until the cached object shows
 * block_cpu as false.
 */
package com.bytedance.ttgame.core.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.zennevio.AppTest;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import loopback.GameSdkServer;

public class CacheServiceTest extends AppTest {
    @Test
    public void settingsUpdateReachesTheCache() throws Exception {
        C4BridgeActivity.init(server.url());
        // Goes on only once init has produced a non-empty device id; waitFor returning false fails
        // the test here.
        assertTrue(waitFor(() -> !C4BridgeActivity.getGsdkDid().isEmpty()));
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        // as the SDK start does (other tests of this JVM may have given the settings store another source)
        cache.init(RuntimeEnvironment.getApplication());
        GameSdkServer.SETTINGS.put("gsdk", new JSONObject().put("gsdk_middleware", new JSONObject().put("block_cpu", false)));
        cache.update();
        assertTrue(waitFor(() -> cache.optJsonObject("gsdk_middleware").has("block_cpu")));
        // The default of true makes this fail if block_cpu were missing or not a boolean, so it
        // checks the served false value itself.
        assertFalse(cache.optJsonObject("gsdk_middleware").optBoolean("block_cpu", true));
    }
}
