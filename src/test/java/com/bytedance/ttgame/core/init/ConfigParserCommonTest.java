/*
 * Parses the app's config assets under Robolectric and checks the app id, the main activity name,
 * the push section and the log URL kept in ConfigStore. It then applies an override map of
 * serverRegion and sandbox and checks two things: the app id stays, and ChannelConstants,
 * initialised from the config and ConfigStore's two maps, carries the sandbox GSDK URL and the
 * BSDK URL.
 */
package com.bytedance.ttgame.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.impl.core.DEFAULT.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserCommonTest {
    @Test
    public void assetsGiveTheConfigAndSetSdkConfigOverridesItsKeys() {
        ConfigParserCommon parser = new ConfigParserCommon();
        ConfigParserCommon.Config config = parser.parseConfig(RuntimeEnvironment.getApplication());
        assertEquals("1807", config.sdkConfig.appId);
        assertEquals("com.zennevio.unityBridge.C4BridgeActivity", config.sdkConfig.mainActivityName);
        assertTrue(config.sdkConfig.rawConfig.has("push"));
        assertEquals("https://log-sg.sdkhost.example/", ConfigStore.getValue("log_url"));

        Map<String, Object> overrides = new HashMap<>();
        overrides.put("serverRegion", 20);
        overrides.put("mIsSandBox", true);
        // Overrides are keyed by field name; appId is not among them, so the assertion after this
        // expects it unchanged.
        parser.updateSDKConfig(config, overrides);
        assertEquals("1807", config.sdkConfig.appId);
        ChannelConstants.init(config.sdkConfig, ConfigStore.getSecondaryMap(), ConfigStore.getPrimaryMap());
        // the URL config reaches the constants the HTTP clients read
        assertEquals("https://gsdk-va-sandbox.gamehost.example/", ChannelConstants.GSDK_SERVER_URL);
        assertEquals("https://bsdk-va.gamehost.example/", ChannelConstants.BSDK_SERVER_URL);
    }
}
