package com.zennevio.sdk.utils;

import android.app.Activity;

import org.json.JSONObject;

/** Network trace for the game (traceNetwork). The trace itself comes with issue A5; until then it reports that nothing was traced. */
public class TraceUtil {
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
            result.put("error", "trace not available");
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.traceResult(result.toString());
    }
}
