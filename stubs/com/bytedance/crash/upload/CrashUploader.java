/* Stand-in for the npth crash SDK: sends a report (form field "json") to the crash server, at the URL that
 * the app set for launch crashes and exceptions, over the app's default network client. */
package com.bytedance.crash.upload;

import android.util.Pair;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.util.NpthLog;

import org.json.JSONObject;

import java.util.Collections;

public class CrashUploader {
    private static final CrashUploader INSTANCE = new CrashUploader();

    public static CrashUploader getInstance() {
        return INSTANCE;
    }

    /** The server's reply, or null when it could not be sent. */
    public String uploadGame(JSONObject report) {
        try {
            return NetworkClient.getDefault().post(NpthBus.getConfigManager().getLaunchCrashUrl(),
                    Collections.singletonList(new Pair<>("json", report.toString())), null, new NetworkClient.Options());
        } catch (Exception e) {
            NpthLog.e(e);
            return null;
        }
    }
}
