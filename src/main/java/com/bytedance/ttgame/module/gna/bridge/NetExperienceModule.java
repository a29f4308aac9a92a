/*
 * Bridges INetExperienceService to bridge calls on one tunnel. Each create call builds a request
 * from JSON data and stores it as the single current request, replacing any earlier one. start,
 * cancel, doExtraCommand and setUserExtraInfo act on that stored request and do nothing while none
 * exists, so a create must come first, and a second create redirects later calls to the new
 * request. Each request's callback packs the error code, message and report into a JSON object and
 * sends it as the diagnosisComplete event, which the constructor registers on the tunnel.
 */
package com.bytedance.ttgame.module.gna.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetExperienceModule implements BaseModule {
    /**
     * One event name is shared by every request's callback, so a listener cannot tell which
     * request finished from the name alone.
     */
    public static final String DiagnosisCompleteEvent = "diagnosisComplete";

    public static final String CreateSingleTargetRequest = "createSingleTargetRequest";
    public static final String CreateSingleTargetRequestWithNetwork = "createSingleTargetRequestWithNetwork";
    public static final String CreateMultiTargetRequest = "createMultiTargetRequest";
    public static final String Start = "start";
    public static final String Cancel = "cancel";
    public static final String DoExtraCommand = "doExtraCommand";
    public static final String SetUserExtraInfo = "setUserExtraInfo";
    public static final String ReportUserLog = "reportUserLog";

    private String mTunnel;
    private IApplicationProvider app;
    private INetExperienceService service;
    /**
     * Holds the request returned by the latest create call; it is null before any create call or
     * when the service returned null.
     */
    private INetDiagnosisRequest mNetDiagnosisRequest;

    public NetExperienceModule(String tunnel, IApplicationProvider app) {
        this.mTunnel = tunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "GameNetDiagnosisModule");

        // Registered once per instance, before any create call can run, so the event exists on
        // this tunnel when a callback sends it.
        GBridgeManager.registerEvent(mTunnel, DiagnosisCompleteEvent);

        if (service == null) {
            service = ServiceManager.get().getService(INetExperienceService.class);
        }
    }

    /**
     * Synchronous call that returns true when the service gave back a request. optInt and
     * optString read missing keys as 0 or an empty string, so an absent timeout is passed to the
     * service as 0 ms.
     */
    @GBridgeMethod(callName = CreateSingleTargetRequest, sync = true)
    public boolean createSingleTargetRequest(@GBridgeParam("data") JSONObject data) {
        int requestType = data.optInt("reqType");
        String target = data.optString("target");
        int netDetectType = data.optInt("netDetectType");
        int timeout = data.optInt("timeout");

        if (service == null) {
            service = ServiceManager.get().getService(INetExperienceService.class);
        }

        mNetDiagnosisRequest = service.createRequest(requestType, target, netDetectType, timeout, new INetDiagnosisCallback() {
            @Override
            public void onDiagnosisComplete(GSDKError error, String diagnosisInfo) {
                JSONObject data = new JSONObject();
                // error is used without a null check, so the callback depends on the service
                // always passing a GSDKError.
                BaseModule.add(data, "code", error.getCode());
                BaseModule.add(data, "message", error.getMessage());
                BaseModule.add(data, "report", diagnosisInfo);
                GBridgeManager.sendEvent(mTunnel, DiagnosisCompleteEvent, data);
            }
        });

        // A null result overwrites any earlier request with null, so later start or cancel calls
        // are ignored.
        return mNetDiagnosisRequest != null;
    }

    @GBridgeMethod(callName = CreateSingleTargetRequestWithNetwork, sync = true)
    public boolean createSingleTargetRequestWithNetwork(@GBridgeParam("data") JSONObject data) {
        int requestType = data.optInt("reqType");
        String target = data.optString("target");
        int netDetectType = data.optInt("netDetectType");
        // The only difference from the single-target call: multiNetAction is read as well and is 0
        // when absent.
        int multiNetAction = data.optInt("multiNetAction");
        int timeout = data.optInt("timeout");

        if (service == null) {
            service = ServiceManager.get().getService(INetExperienceService.class);
        }

        mNetDiagnosisRequest = service.createRequest(requestType, target, netDetectType, multiNetAction, timeout, new INetDiagnosisCallback() {
            @Override
            public void onDiagnosisComplete(GSDKError error, String diagnosisInfo) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", error.getCode());
                BaseModule.add(data, "message", error.getMessage());
                BaseModule.add(data, "report", diagnosisInfo);
                GBridgeManager.sendEvent(mTunnel, DiagnosisCompleteEvent, data);
            }
        });

        return mNetDiagnosisRequest != null;
    }

    @GBridgeMethod(callName = CreateMultiTargetRequest, sync = true)
    public boolean createMultiTargetRequest(@GBridgeParam("data") JSONObject data) {
        int requestType = data.optInt("reqType");
        // Here the target key carries a JSON array string, for example ["a.com","b.com"], which
        // becomes a two-element list.
        String target = data.optString("target");
        int netDetectType = data.optInt("netDetectType");
        int timeout = data.optInt("timeout");

        if (service == null) {
            service = ServiceManager.get().getService(INetExperienceService.class);
        }

        List<String> targets = new ArrayList<>();
        try {
            // A malformed or empty string leaves the list empty, and that empty list is still
            // passed to the service.
            JSONArray array = new JSONArray(target);
            for (int i = 0; i < array.length(); i++) {
                targets.add((String) array.get(i));
            }
        } catch (JSONException exception) {
            // malformed target list: keep what was parsed
        }

        mNetDiagnosisRequest = service.createRequest(requestType, targets, netDetectType, timeout, new INetDiagnosisCallback() {
            @Override
            public void onDiagnosisComplete(GSDKError error, String diagnosisInfo) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", error.getCode());
                BaseModule.add(data, "message", error.getMessage());
                BaseModule.add(data, "report", diagnosisInfo);
                GBridgeManager.sendEvent(mTunnel, DiagnosisCompleteEvent, data);
            }
        });

        return mNetDiagnosisRequest != null;
    }

    @GBridgeMethod(callName = Start)
    public void start() {
        // Silently does nothing if no create call has produced a request.
        if (mNetDiagnosisRequest != null) {
            mNetDiagnosisRequest.start();
        }
    }

    @GBridgeMethod(callName = Cancel)
    public void cancel() {
        if (mNetDiagnosisRequest != null) {
            mNetDiagnosisRequest.cancel();
        }
    }

    @GBridgeMethod(callName = DoExtraCommand)
    public void doExtraCommand(@GBridgeParam("command") String command, @GBridgeParam("extraMessage") String extra) {
        if (mNetDiagnosisRequest != null) {
            mNetDiagnosisRequest.doExtraCommand(command, extra);
        }
    }

    @GBridgeMethod(callName = SetUserExtraInfo)
    public void setUserExtraInfo(@GBridgeParam("userExtraInfo") String info) {
        if (mNetDiagnosisRequest != null) {
            mNetDiagnosisRequest.setUserExtraInfo(info);
        }
    }

    @GBridgeMethod(callName = ReportUserLog)
    public void reportUserLog(@GBridgeParam("userLog") String userLog) {
        if (service == null) {
            service = ServiceManager.get().getService(INetExperienceService.class);
        }
        // Goes straight to the service and does not depend on any stored request.
        service.reportUserLog(userLog);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
