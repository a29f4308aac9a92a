package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor utility library's NetworkClient: the process-wide HTTP client that the
 * app sets (setDefault) for the SDKs to use. Until one is set, the default is a DummyNetworkClient.
 */
public abstract class NetworkClient {
    private static volatile NetworkClient sDefault = new DummyNetworkClient();

    public static class Options {
        public boolean addCommonParams;
    }

    public static void setDefault(NetworkClient client) {
        sDefault = client;
    }

    public static NetworkClient getDefault() {
        return sDefault;
    }

    public abstract String get(String url, Map<String, String> headerMap, Options options) throws Exception;

    public abstract String post(String url, List<Pair<String, String>> params, Map<String, String> headerMap,
            Options options) throws Exception;

    public abstract String post(String url, byte[] data, Map<String, String> headerMap, Options options)
            throws Exception;

    public abstract byte[] postDataStream(String url, byte[] data, Map<String, String> headerMap,
            Options options) throws Exception;
}
