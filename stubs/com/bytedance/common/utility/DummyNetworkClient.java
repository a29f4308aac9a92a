package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor utility library's DummyNetworkClient, NetworkClient's default before the
 * app sets one: it sends nothing and answers null.
 */
public class DummyNetworkClient extends NetworkClient {

    @Override
    public String get(String url, Map<String, String> headerMap, Options options) {
        return null;
    }

    @Override
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headerMap,
            Options options) {
        return null;
    }

    @Override
    public String post(String url, byte[] data, Map<String, String> headerMap, Options options) {
        return null;
    }

    @Override
    public byte[] postDataStream(String url, byte[] data, Map<String, String> headerMap, Options options) {
        return null;
    }
}
