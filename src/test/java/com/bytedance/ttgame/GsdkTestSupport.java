package com.bytedance.ttgame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.RocketMini;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import loopback.GameSdkServer;

/** The loopback server with the game SDK's paths, once per test JVM, and the network stand-in routed to it. */
public final class GsdkTestSupport {
    private static HttpServer server;

    private GsdkTestSupport() {
    }

    public static synchronized String serverUrl() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            GameSdkServer.mount(server);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        com.bytedance.ttnet.retrofit.c.routeTo(url);
        return url;
    }

    private static Object initResult;

    /** the game SDK started on the test application (once), with what its InitCallback got */
    public static synchronized Object startSdk() throws Exception {
        serverUrl();
        if (initResult == null) {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            Object[] got = new Object[1];
            RocketMini.INSTANCE.initAfterAttachBaseContext(app);
            RocketMini.INSTANCE.init(app, new InitCallback() {
                @Override
                public void onSuccess(InitResult r) {
                    got[0] = r;
                }

                @Override
                public void onFailed(GSDKError e) {
                    got[0] = e;
                }
            });
            await(() -> got[0] != null);
            initResult = got[0];
        }
        return initResult;
    }

    /** runs the main looper until the condition holds, for 15 s at most */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }
}
