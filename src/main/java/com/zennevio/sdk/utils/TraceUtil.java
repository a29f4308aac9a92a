package com.zennevio.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Network trace for the game (traceNetwork), run on the caller's worker thread: resolves the
 * domain (its addresses and the time taken) and probes the server ("host" by reachability,
 * "host:port" by a TCP connect), then reports one JSON object: domain, dns or dnsError, dnsTime,
 * server, reachable, time or serverError, network; all times in ms.
 */
public class TraceUtil {
    private static final int TIMEOUT = 3000;
    private static TraceUtil instance;

    public interface TraceCallback {
        void traceResult(String jsonObject);
    }

    public static TraceUtil getInstance() {
        if (instance == null) {
            instance = new TraceUtil();
        }
        return instance;
    }

    public void traceNetwork(Activity activity, String domain, String appId, TraceCallback callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("domain", domain);
            if (!TextUtils.isEmpty(domain)) {
                long start = System.nanoTime();
                try {
                    JSONArray dns = new JSONArray();
                    for (InetAddress address : InetAddress.getAllByName(domain)) {
                        dns.put(address.getHostAddress());
                    }
                    result.put("dns", dns);
                } catch (Exception e) {
                    result.put("dnsError", e.toString());
                }
                result.put("dnsTime", (System.nanoTime() - start) / 1000000);
            }
            // the game calls this argument server (C4BridgeActivity.traceNetwork)
            result.put("server", appId);
            if (!TextUtils.isEmpty(appId)) {
                int colon = appId.lastIndexOf(':');
                boolean hasPort = colon > 0 && appId.indexOf(':') == colon;
                long start = System.nanoTime();
                try {
                    boolean reachable;
                    if (hasPort) {
                        try (Socket socket = new Socket()) {
                            socket.connect(new InetSocketAddress(appId.substring(0, colon), Integer.parseInt(appId.substring(colon + 1))), TIMEOUT);
                            reachable = true;
                        }
                    } else {
                        reachable = InetAddress.getByName(appId).isReachable(TIMEOUT);
                    }
                    result.put("reachable", reachable);
                    result.put("time", (System.nanoTime() - start) / 1000000);
                } catch (Exception e) {
                    result.put("reachable", false);
                    result.put("serverError", e.toString());
                }
            }
            result.put("network", GUtils.GetNetworkType(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.traceResult(result.toString());
    }
}
