/*
 * Handles the gnaClientInit bridge call: it turns the JSON data into a GnaClientAdapterBridge and
 * passes it to IGnaClient.tryInitGna. The client is held in a static field shared by all
 * instances, looked up on construction and again at init time if it is still null. The default
 * configuration and the verbose flag are copied as they are. The two host lists arrive as JSON
 * array strings, are parsed into lists and set on the adapter only when non-empty.
 */
package com.bytedance.ttgame.module.gna.bridge;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.gna.api.IGnaClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GnaClientModule implements BaseModule {
    public static final String GnaClientInit = "gnaClientInit";

    private String mTunnel;
    private IApplicationProvider app;
    /**
     * Static, so one looked-up client serves every instance of this module.
     */
    private static IGnaClient sGnaClient;

    public GnaClientModule(String tunnel, IApplicationProvider app) {
        this.mTunnel = tunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "GnaClientModule");

        if (sGnaClient == null) {
            sGnaClient = ServiceManager.get().getService(IGnaClient.class);
        }
    }

    @GBridgeMethod(callName = GnaClientInit)
    public void gnaClientInit(@GBridgeParam("data") JSONObject data) {
        SdkLog.i("SdkInteraction", "gnaClientInit");

        if (sGnaClient == null) {
            sGnaClient = ServiceManager.get().getService(IGnaClient.class);
        }

        // optString and optBoolean yield an empty string and false for an absent key, so a missing
        // field becomes empty or off rather than an error.
        String defaultTncConfig = data.optString("defaultTncConfig");
        boolean enableVerbose = data.optBoolean("enableVerbose");
        String clsReportHosts = data.optString("clsReportHosts");
        String clsSettingHosts = data.optString("clsSettingHosts");

        List<String> reportHosts = new ArrayList<>();
        try {
            // A string such as ["a","b"] yields two entries; an empty or absent value makes the
            // constructor throw JSONException, leaving the list empty.
            JSONArray array = new JSONArray(clsReportHosts);
            for (int i = 0; i < array.length(); i++) {
                reportHosts.add((String) array.get(i));
            }
        } catch (JSONException exception) {
            // malformed host list: keep what was parsed
        }

        List<String> settingHosts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(clsSettingHosts);
            for (int i = 0; i < array.length(); i++) {
                settingHosts.add((String) array.get(i));
            }
        } catch (JSONException exception) {
            // malformed host list: keep what was parsed
        }

        SdkLog.i("SdkInteraction", "gnaClientInit. enable verbose: " + enableVerbose + ", default tnc: " +
                defaultTncConfig + ", clsReportHost:" + clsReportHosts + ", clsSettingHost:" + clsSettingHosts);

        // Built from the application context, so the adapter outlives any single activity.
        GnaClientAdapterBridge gnaClientAdapter = new GnaClientAdapterBridge(app.getApplication().getApplicationContext());
        gnaClientAdapter.setDefaultTncConfig(defaultTncConfig);
        gnaClientAdapter.setEnableVerbose(enableVerbose);
        // An empty list is not set, so getClsReportHosts keeps returning null instead of an empty
        // list.
        if (!reportHosts.isEmpty()) {
            gnaClientAdapter.setClsReportHosts(reportHosts);
        }

        if (!settingHosts.isEmpty()) {
            gnaClientAdapter.setClsSettingHosts(settingHosts);
        }

        // The boolean result of tryInitGna is not returned to the bridge caller.
        sGnaClient.tryInitGna(gnaClientAdapter);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
