/*
 * Picks a Cronet-backed or OkHttp-backed client and stops choosing Cronet after repeated failures.
 * isCronetAvailable runs an ordered chain of checks that ends at the shared cronetFailed flag, and
 * createHttpClient uses it to pick one of two static factories. The Cronet factory hands out one
 * shared call factory. When a call throws, that factory counts the failure, may set cronetFailed
 * with a trimmed error text, and retries the request through OkHttp.
 */
package com.bytedance.ttnet;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.c;
import com.bytedance.frameworks.baselib.network.http.cronet.d;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.g;
import com.bytedance.frameworks.baselib.network.http.ok3.impl.o;
import com.bytedance.frameworks.baselib.network.http.util.l;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.SsCall;
import com.bytedance.ttnet.utils.f;

import java.net.MalformedURLException;

public class NetworkClientSelector {
    static boolean cronetFailed;
    /**
     * When true, Cronet stays selectable even after cronetFailed is set.
     */
    static volatile boolean cronetAllowed;
    static String lastCronetError;
    private static volatile CronetEnabledChecker enabledChecker;
    static final OkHttpClientFactory okHttpFactory = new OkHttpClientFactory();
    static final CronetClientFactory cronetFactory = new CronetClientFactory();

    public static void setEnabledChecker(CronetEnabledChecker enabledChecker) {
        NetworkClientSelector.enabledChecker = enabledChecker;
    }

    public static void setCronetAllowed(boolean allowed) {
        cronetAllowed = allowed;
    }

    public static String getLastCronetError() {
        return lastCronetError;
    }

    /**
     * Checks run in order and return false at the first one that fails; with no checker set
     * through setEnabledChecker, Cronet is never chosen.
     */
    public static boolean isCronetAvailable() {
        if (enabledChecker == null) {
            o.a(9);
            return false;
        }
        if (!enabledChecker.isEnabled()) {
            return false;
        }

        if (!TTNetInit.getTTNetDepend().isCronetPluginInstalled()) {
            o.a(6);
            return false;
        }

        if (cronetFailed && !cronetAllowed) {
            o.a(7);
            o.a(lastCronetError);
            return false;
        }
        return true;
    }

    public static c createHttpClient(String url) {
        if (isCronetAvailable()) {
            return cronetFactory.createClient();
        } else {
            return okHttpFactory.createClient();
        }
    }

    public interface CronetEnabledChecker {
        boolean isEnabled();
    }

    private static class CronetClientFactory extends OkHttpClientFactory {
        @Override
        public c createClient() {
            return CronetSsCallFactory.getInstance(
                    g.a(TTNetInit.getTTNetDepend().getContext())
            );
        }
    }

    private static class OkHttpClientFactory {
        public c createClient() {
            Context context = TTNetInit.getTTNetDepend().getContext();
            o client = o.a(context);
            // The extra setting from the tnc package is applied only when l.b reports true for
            // this context.
            if (l.b(context)) {
                client.a(com.bytedance.ttnet.tnc.c.b());
            }
            return client;
        }
    }

    private static class CronetSsCallFactory implements c {
        private volatile static CronetSsCallFactory instance;
        private volatile int failureCount;
        private final static int MAX_FAILURES = 3;
        private g cronetImpl;

        /**
         * Uses double-checked locking on a volatile field; the first argument wins, and later
         * calls return that instance whatever g they pass.
         */
        public static CronetSsCallFactory getInstance(g call) {
            if (instance == null) {
                synchronized (CronetSsCallFactory.class) {
                    if (instance == null) {
                        instance = new CronetSsCallFactory(call);
                    }
                }
            }
            return instance;
        }

        private CronetSsCallFactory(g call) {
            cronetImpl = call;
        }

        private void recordFailure(Throwable e) {
            if (e instanceof MalformedURLException) {
                return;
            }
            // Wrapped errors whose message mentions MalformedURLException are also skipped, so bad
            // URLs do not count toward MAX_FAILURES.
            if (e.getMessage() != null && e.getMessage().contains("MalformedURLException")) {
                return;
            }

            if (d.b().a()) {
                failureCount++;
                // With MAX_FAILURES at 3, the fourth counted failure is the first to set
                // cronetFailed and store the error; failures count only while d.b().a() is true.
                if (failureCount > MAX_FAILURES) {
                    cronetFailed = true;
                    lastCronetError = f.a(e);
                    // Keeps at most the first 256 characters, so a 300-character trace becomes
                    // 256.
                    if (lastCronetError.length() > 256) {
                        lastCronetError = lastCronetError.substring(0, 256);
                    }
                }
            }
        }

        @Override
        public SsCall newSsCall(Request request) {
            try {
                return cronetImpl.newSsCall(request);
            } catch (Throwable e) {
                recordFailure(e);
                TTNetInit.notifyColdStartFinish();
                // Falls back for this request only; if the OkHttp call also throws, the error
                // reaches the caller.
                return okHttpFactory.createClient().newSsCall(request);
            }
        }
    }
}
