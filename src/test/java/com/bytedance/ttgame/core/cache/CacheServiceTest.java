package com.bytedance.ttgame.core.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.GsdkTestSupport;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import loopback.GameSdkServer;

@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {
    @Test
    public void settingsUpdateReachesTheCache() throws Exception {
        GsdkTestSupport.startSdk();
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        // as the SDK start does (other tests of this JVM may have given the settings store another source)
        cache.init(RuntimeEnvironment.getApplication());
        GameSdkServer.SETTINGS.put("gsdk", new JSONObject().put("gsdk_middleware", new JSONObject().put("block_cpu", false)));
        cache.update();
        assertTrue(GsdkTestSupport.await(() -> cache.optJsonObject("gsdk_middleware").has("block_cpu")));
        assertFalse(cache.optJsonObject("gsdk_middleware").optBoolean("block_cpu", true));
    }
}
