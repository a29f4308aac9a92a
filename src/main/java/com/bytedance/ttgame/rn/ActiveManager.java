/*
 * Fetches lists of bundle channel names from the server for the BRNActiveManager interface. Each
 * of the three methods builds a parameter map, sends it through an IRnApi endpoint helper and
 * enqueues the call. The callback then turns the response into either onsucess with a list of
 * names or onfail with a message. All shared state is read from or written to
 * BRNManager.newInstance(), including the version, the encrypt key and the common params.
 * getActivityBundleV2 also writes bundle mode, device level, common package and preload packages
 * there, and saves the device level in SharedPreferences.
 */
package com.bytedance.ttgame.rn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.acitive.BRNActiveManager;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.ttgame.rn.api.BundlePullApi;
import com.bytedance.ttgame.rn.api.IRnApi;
import com.bytedance.ttgame.rn.market.MarketConfig;
import com.bytedance.ttgame.rn.model.ActivityListResponse;
import com.bytedance.ttgame.rn.model.CommonResponse;
import com.bytedance.ttgame.rn.model.GeckoPackage;
import com.bytedance.ttgame.rn.model.GeckoPackageResponse;
import com.bytedance.ttgame.rn.network.Callback;
import com.bytedance.ttgame.rn.network.GumihoCalls;
import com.bytedance.ttgame.rn.utils.SDKVersionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveManager implements BRNActiveManager {

	@Override
	public void getCommonBundle(final ResultCallback resultCallback){

		// Begin and end logs bracket only the building and enqueueing of the request, not the
		// response handling.
		RNLogUtil.reportLog("rn_gecko_request", "begin", "getCommonBundle");
		Map<String, Object> params = new HashMap<>();
		params.put("deployment_type","online");

		// The BRNManager version wins, and the SDK version is only a fallback; when both are empty
		// the gumiho_version key is left out entirely.
		if (!TextUtils.isEmpty(BRNManager.newInstance().getGumihoVersion())) {
			params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
		} else if (!TextUtils.isEmpty(SDKVersionManager.getSDKVersion())) {
			params.put("gumiho_version",  SDKVersionManager.getSDKVersion());
		}
		try {
			// A token is made from the current time in milliseconds; if encrypt throws, the key is
			// omitted and the request is still sent.
			params.put("aes_token", BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis())));
		}catch (Exception e){
			RNLogUtil.reportLog("rn_gecko_request", "error", "getCommonBundle error=aestoken error");
			e.printStackTrace();
		}
		// The params map and BRNManager's common params fill the params and extraParams slots of
		// requestNetworkWithParmas; the cast narrows the generic return to this response type.
		GumihoCalls<CommonResponse> call = (GumihoCalls<CommonResponse>) IRnApi.requestCommonBundle(params, BRNManager.newInstance().getCommonParams(), CommonResponse.class);
		call.enqueue(new Callback<CommonResponse>() {
			@Override
			public void onResponse(GumihoCalls<CommonResponse> call, CommonResponse response, int httpCode) {
				// A null response, a nonzero code or missing data is reported through onfail.
				if (response != null && response.code == 0 && response.data != null) {
					List<String> geckoBundle = new ArrayList<>();
					// Success always yields a one-entry list, and the channel name goes in as is
					// without an empty check.
					geckoBundle.add(response.data.geckoCommonChannelName);
					resultCallback.onsucess(geckoBundle);
				} else {
					resultCallback.onfail("getCommonBundle invalid response, httpCode=" + httpCode);
				}
			}

			@Override
			public void onFailure(GumihoCalls<CommonResponse> call, Throwable t) {
				// Transport failures reach the caller as the throwable's toString text, and are
				// also logged.
				resultCallback.onfail(""+t.toString());
				RNLogUtil.reportLog("rn_gecko_request", "error", t.toString());
				t.printStackTrace();
			}
		});

        // Logged as soon as enqueue returns, with no tie to whether a callback has already run.
        RNLogUtil.reportLog("rn_gecko_request", "end", "getCommonBundle");
	}


	@Override
	public void getActivityBundle(final ResultCallback resultCallback){

        RNLogUtil.reportLog("rn_gecko_request", "begin", "getActivityBundle");
		Map<String, Object> params = new HashMap<>();
		params.put("deployment_type","online");
		// Fixed query values, with role and server ids taken from MarketConfig's guest constants.
		params.put("show_type",-1);
		params.put("role_id", MarketConfig.GUEST_ROLE_ID);
		params.put("server_id",MarketConfig.GUEST_SERVER_ID);

		if (!TextUtils.isEmpty(BRNManager.newInstance().getGumihoVersion())) {
			params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
		} else if (!TextUtils.isEmpty(SDKVersionManager.getSDKVersion())) {
			params.put("gumiho_version",  SDKVersionManager.getSDKVersion());
		}

		try {
			params.put("aes_token", BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis())));
		}catch (Exception e){
            RNLogUtil.reportLog("rn_gecko_request", "error", "getActivityBundle error=aestoken error");
			e.printStackTrace();
		}

        GumihoCalls<ActivityListResponse> call = (GumihoCalls<ActivityListResponse>) IRnApi.requestActivityListV1(params, BRNManager.newInstance().getCommonParams(), ActivityListResponse.class);
        call.enqueue(new Callback<ActivityListResponse>() {
            @Override
            public void onResponse(GumihoCalls<ActivityListResponse> call, ActivityListResponse response, int httpCode) {
                // Unlike getCommonBundle, data is not checked here, and extracting names from the
                // response is left to BundlePullApi.getGeckoNameFromScenes.
                if (response != null && response.code == 0) {
                    BRNLogger.d("gsdk_bundle","pull activity bundles");
 					List<String> geckoBundle = BundlePullApi.getGeckoNameFromScenes(response);
					resultCallback.onsucess(geckoBundle);
                } else {
					resultCallback.onfail("getActivityBundle invalid response, httpCode=" + httpCode);
                }
            }

            @Override
            public void onFailure(GumihoCalls<ActivityListResponse> call, Throwable t) {
				resultCallback.onfail(""+t.toString());
				RNLogUtil.reportLog("rn_gecko_request", "error", "getActivityBundle error="+t.toString());
                t.printStackTrace();
            }
        });
		RNLogUtil.reportLog("rn_gecko_request", "end", "getActivityBundle");
	}

	@Override
	public void getActivityBundleV2(final ResultCallback resultCallback){

		RNLogUtil.reportLog("rn_gecko_request", "begin", "getActivityBundleV2");
		Map<String, Object> params = new HashMap<>();
		params.put("deployment_type","online");

		if (!TextUtils.isEmpty(BRNManager.newInstance().getGumihoVersion())) {
			params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
		} else if (!TextUtils.isEmpty(SDKVersionManager.getSDKVersion())) {
			params.put("gumiho_version",  SDKVersionManager.getSDKVersion());
		}
		// Each device info entry with a non-empty key and a non-empty string value is copied into
		// params. Bundle.getString returns null for a non-string value, so such entries are
		// skipped. Because this comes after the version step, a device key named gumiho_version
		// overwrites the earlier value.
		Bundle deviceInfo = BRNManager.newInstance().getCommonDeviceInfo();
		if(deviceInfo != null){
			for (String key : deviceInfo.keySet()) {
				if(!TextUtils.isEmpty(key)){
					String value = deviceInfo.getString(key);
					if(TextUtils.isEmpty(value)){
						continue;
					}
					params.put(key,value);
				}
			}
		}

		// The token is put last, so it replaces any device info entry that had the same key.
		try {
			params.put("aes_token", BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis())));
		}catch (Exception e){
			e.printStackTrace();
			RNLogUtil.reportLog("rn_gecko_request", "error", "getActivityBundleV2 error = aestoken error");
		}

		GumihoCalls<GeckoPackageResponse> call = (GumihoCalls<GeckoPackageResponse>) IRnApi.requestGeckoPackage(params, BRNManager.newInstance().getCommonParams(), GeckoPackageResponse.class);
		call.enqueue(new Callback<GeckoPackageResponse>() {
			@Override
			public void onResponse(GumihoCalls<GeckoPackageResponse> call, GeckoPackageResponse response, int httpCode) {
				if (response != null && response.code == 0) {
					BRNLogger.d("gsdk_bundle","pull activity bundles");
					// geckoBundle collects names for the caller, while preloadPackage collects
					// names flagged for preload and is handed to BRNManager.
					List<String> geckoBundle = new ArrayList();
					ArrayList<String> preloadPackage = new ArrayList<>();
					if(response != null && response.data != null){

						// parseInt throws NumberFormatException on a null or non-numeric mode,
						// which is reported through onfail.
						int bundleMode;
						try {
							bundleMode = Integer.parseInt(response.data.mode);
						} catch (NumberFormatException e) {
							resultCallback.onfail("" + e.toString());
							return;
						}

						// The mode is stored before the packages are examined, and the loop below
						// also reads it to decide on the common package.
						BRNManager.newInstance().setBundleMode(bundleMode);

						String deviceLevel = response.data.gumiho_conf_level;
						// Three cases: an empty level becomes medium and is logged native-default;
						// "default" becomes medium and is logged server-default; any other value
						// is kept and logged as received.
						if(TextUtils.isEmpty(deviceLevel)){
							RNLogUtil.reportLog("rn_level_init", "level", "native-default");
							deviceLevel = "medium";
						}else if(!"default".equals(deviceLevel)){
							RNLogUtil.reportLog("rn_level_init", "level", deviceLevel);
						}else{
							deviceLevel = "medium";
							RNLogUtil.reportLog("rn_level_init", "level", "server-default");
						}

						BRNManager.newInstance().setDeviceLevel(deviceLevel);
						Context context = BRNManager.newInstance().getApplicatonContext();
						if(context != null){
							// commit writes synchronously on the callback thread, and the save is
							// skipped when BRNManager has no application context.
							SharedPreferences sharedPreferences = context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("device_level", deviceLevel);
							editor.commit();
						}

						List<GeckoPackage> packages = response.data.packages;
						if (packages != null && packages.size() > 0) {
							for (int i = 0; i < packages.size(); i++) {
								GeckoPackage geckoPackage = packages.get(i);
								String name = geckoPackage.gecko_channel_name;
								// Example with mode 0 and packages a (preload 1, type 1) and an
								// empty name (preload 1). Preload ends up as [a, ""],
								// setCommonPackage receives a, and the returned list is [a],
								// because an empty name is dropped only from the returned list.
								if (geckoPackage.preload  == 1) {
									preloadPackage.add(name);
								}
								//通用包
								if( bundleMode != 1 && bundleMode != 2 && geckoPackage.package_type ==1 ){
									BRNManager.newInstance().setCommonPackage(name);
								}
								if (!TextUtils.isEmpty(name)) {
									geckoBundle.add(name);
								}
							}
						}
					}
					// With null data, preload is set to an empty list and success returns an empty
					// list. A mode parse failure returns earlier, so neither call is reached.
					BRNManager.newInstance().setPrelodPackage(preloadPackage);
					resultCallback.onsucess(geckoBundle);
				} else {
					resultCallback.onfail("getActivityBundleV2 invalid response, httpCode=" + httpCode);
				}
			}

			@Override
			public void onFailure(GumihoCalls<GeckoPackageResponse> call, Throwable t) {
				resultCallback.onfail(""+t.toString());
				RNLogUtil.reportLog("rn_gecko_request", "error", "getActivityBundleV2 error=" + t.getMessage());
				t.printStackTrace();
			}
		});
		RNLogUtil.reportLog("rn_gecko_request", "end", "getActivityBundleV2");
	}
}
