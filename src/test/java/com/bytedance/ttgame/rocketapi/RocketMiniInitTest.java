package com.bytedance.ttgame.rocketapi;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.GsdkTestSupport;
import com.bytedance.ttgame.rocketapi.callback.InitResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import loopback.GameSdkServer;

@RunWith(RobolectricTestRunner.class)
public class RocketMiniInitTest {
    @Test
    public void initGetsDeviceIdFromServer() throws Exception {
        InitResult result = (InitResult) GsdkTestSupport.startSdk();
        assertEquals(0, result.code);
        assertEquals(GameSdkServer.DEVICES.values().iterator().next(), result.did);
        assertEquals(result.did, RocketMini.INSTANCE.getDeviceID());
    }
}
