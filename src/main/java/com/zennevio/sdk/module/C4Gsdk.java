package com.zennevio.sdk.module;

import android.app.Application;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.geas.api.IGeasService;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;
import com.bytedance.ttgame.module.gna.api.NetExperienceRequestType;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.rocketapi.RocketMini;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.zennevio.gsdk.JiuWeiSDK;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.log.CLog;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The game-SDK module: device id, crash tags and reports, log upload, network probes, local push
 * and the JiuWei activity pages. init starts the game SDK (RocketMini) on the app; getDid,
 * addLogTags and uploadAlog use it; crash tags and reports, the UDP probe and the network
 * diagnosis go to its services, local push to its push service, the jw_* calls to JiuWeiSDK. A
 * call whose service is not there only logs.
 */
public class C4Gsdk {
    private static C4Gsdk instance;
    private static final int DIAGNOSIS_TIMEOUT = 10000;

    public static C4Gsdk getInstance() {
        if (instance == null) {
            instance = new C4Gsdk();
        }
        return instance;
    }

    private void absent(String call) {
        CLog.e("C4Gsdk." + call + ": game SDK not available");
    }

    /** Starts the game SDK (set up on the application by RocketMiniApplication): init, which gets the device id. */
    public void init() {
        Application app = C4SDK.getInstance().getContext().getApplication();
        RocketMini.INSTANCE.init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                CLog.i("C4Gsdk init success, did: " + result.did);
            }

            @Override
            public void onFailed(GSDKError error) {
                CLog.e("C4Gsdk init failed: " + error);
            }
        });
    }

    /** Heads the game SDK's log with who plays on what: app, channel, device ids and user. */
    public void addLogTags() {
        IGLogService log = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (log != null) {
            C4SDK sdk = C4SDK.getInstance();
            log.header(Log.INFO, "C4", "appId=" + sdk.getAppID() + " channel=" + sdk.getSubChannel()
                    + " deviceId=" + sdk.getCurDeviceId() + " did=" + getDid()
                    + " uid=" + (sdk.getUserInfo() == null ? "" : sdk.getUserInfo().account_uid_str));
        }
    }

    /** Tags every later crash report of the game SDK with key = value. */
    public void addTags(String key, String value) {
        ICrashService crash = ModuleManager.INSTANCE.getService(ICrashService.class);
        if (crash == null) {
            absent("addTags");
            return;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put(key, value);
        crash.addTags(tags);
    }

    public String getDid() {
        String did = RocketMini.INSTANCE.getDeviceID();
        return did == null ? "" : did;
    }

    /**
     * Starts the game SDK's UDP probe for the game's server (host:port); the results of each round
     * go to the SDK's log server as "udp" events, tagged with the probe's start time.
     */
    public void startUdp(String address) {
        IGeasService geas = ModuleManager.INSTANCE.getService(IGeasService.class);
        if (geas == null) {
            absent("startUdp");
            return;
        }
        geas.startManually(address, "c4_" + System.currentTimeMillis());
    }

    public void endUdp() {
        IGeasService geas = ModuleManager.INSTANCE.getService(IGeasService.class);
        if (geas == null) {
            absent("endUdp");
            return;
        }
        geas.endManually();
    }

    /** Diagnoses the way to domain through the game SDK; its result goes back as the SDK message traceRoute_Bytedance. */
    public void trace_Bytedance(String domain, String appId) {
        INetExperienceService net = ModuleManager.INSTANCE.getService(INetExperienceService.class);
        if (net == null) {
            absent("trace_Bytedance");
            return;
        }
        net.createRequest(NetExperienceRequestType.DIAGNOSE_TARGET, domain, 0, DIAGNOSIS_TIMEOUT,
                (error, info) -> diagnosed("traceRoute_Bytedance", error, info)).start();
    }

    /** Diagnoses domain and the given address together; the result goes back as the SDK message netDiagnosis_Bytedance. */
    public void diagnosis_Bytedance(String domain, String address) {
        INetExperienceService net = ModuleManager.INSTANCE.getService(INetExperienceService.class);
        if (net == null) {
            absent("diagnosis_Bytedance");
            return;
        }
        net.createRequest(NetExperienceRequestType.DIAGNOSE_V2_TARGET, Arrays.asList(domain, address), 0, DIAGNOSIS_TIMEOUT,
                (error, info) -> diagnosed("netDiagnosis_Bytedance", error, info)).start();
    }

    /** {"code": the SDK's error code (0 success), "message", "info": the diagnosis report} under tag. */
    private void diagnosed(String tag, GSDKError error, String info) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", error == null ? -1 : error.getCode());
            json.put("message", error == null ? "" : error.getMessage());
            json.put("info", info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        C4SDK.getInstance().sendSDKMessage(tag, json.toString());
    }

    /**
     * Uploads the game SDK's log up to now for the scene the game names (uploadUrl); the result goes
     * back to the game as an SDK message under its tag (server): {"success": bool, "fileCount": int}.
     */
    public void uploadAlog(final String server, String uploadUrl) {
        RocketMini.INSTANCE.uploadLog(0, System.currentTimeMillis(), uploadUrl, (success, fileCount) -> {
            JSONObject json = new JSONObject();
            try {
                json.put("success", success);
                json.put("fileCount", fileCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            C4SDK.getInstance().sendSDKMessage(server, json.toString());
        });
    }

    /** A local notification in time seconds, or every time seconds when repeat; its id or failure goes to the log. */
    public void localPush(String title, String content, int time, boolean repeat) {
        IPushService push = ModuleManager.INSTANCE.getService(IPushService.class);
        if (push == null) {
            absent("localPush");
            return;
        }
        ILocalPushCallback callback = new ILocalPushCallback() {
            @Override
            public void onSuccess(String identifier) {
                CLog.i("C4Gsdk localPush scheduled: " + identifier);
            }

            @Override
            public void onFail(GSDKError error) {
                CLog.e("C4Gsdk localPush failed: " + error);
            }
        };
        if (repeat) {
            push.addRepeatLocalNotification(title, content, time, null, null, callback);
        } else {
            push.addLocalNotification(title, content, (long) time, null, null, callback);
        }
    }

    public void cleanPush() {
        IPushService push = ModuleManager.INSTANCE.getService(IPushService.class);
        if (push == null) {
            absent("cleanPush");
        } else {
            push.removeAllLocalNotification();
        }
    }

    /** Reports a game exception to the crash server: its reason (content), name (crash) and stack. */
    public void reportCrash(String content, String crash, String stack) {
        ICrashService service = ModuleManager.INSTANCE.getService(ICrashService.class);
        if (service == null) {
            absent("reportCrash");
            return;
        }
        service.reportCrash(content, crash, stack);
    }

    /** JiuWei's activity pages on the game's activity; debug picks the pages' sandbox environment. */
    public void jw_init(boolean debug) {
        JiuWeiSDK.getInstance().setSandbox(debug);
        JiuWeiSDK.getInstance().initSdk(C4SDK.getInstance().getContext());
    }

    public void jw_updateInfo(String roleId, String serverId, String roleName, String serverName, String realGirlId, String girlPuid, String custom) {
        JiuWeiSDK.getInstance().updateGameConfig(roleId, serverId, roleName, serverName, realGirlId, girlPuid, custom);
    }

    public void jw_openHomeShow() { JiuWeiSDK.getInstance().openHomeShow(); }

    public void jw_getIconClick() { JiuWeiSDK.getInstance().getIconClick(); }

    /** JiuWeiSDK takes the in-game id first. */
    public void jw_openMarketUrl(String url, String inGameId) { JiuWeiSDK.getInstance().openMarketUrl(inGameId, url); }

    public void jw_close() { JiuWeiSDK.getInstance().closeJiuwei(); }

    public void jw_getRedById(String activityId) { JiuWeiSDK.getInstance().getCountById(activityId); }
}
