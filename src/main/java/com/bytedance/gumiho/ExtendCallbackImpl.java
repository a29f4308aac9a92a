/*
 * Partial implementation of BRNManager's extension callback, left abstract so that subclasses
 * provide the remaining members. handleError turns an exception and an optional scene Bundle into
 * an "error_message" UnityMessage and passes it to UnityRegisterManager. requestNetwork builds an
 * OkHttp request through the shared OKhttpRequestClient and wraps the resulting Call.
 * getGumihoHost picks a base host from getServerRegion(), the CN flavor flag and isSanbox(). The
 * bundle-configuration methods read and write static fields in RNConfig. Many other members return
 * fixed values or do nothing.
 */
package com.bytedance.gumiho;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.gumiho.net.GumihoOKhttpRequest;
import com.bytedance.gumiho.net.OKhttpRequestClient;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNPreloadViewManager;
import com.bytedance.react.framework.core.BaseRNErrorException;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.web.BundleVersionManager;
import com.bytedance.ttgame.rn.api.BundlePullApi;
import com.bytedance.ttgame.rn.network.GumihoCalls;
import com.facebook.react.ReactInstanceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public abstract class ExtendCallbackImpl implements BRNManager.BRNExtendCallBack {
	@Override
	public void handleError(Exception ex, Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Error codes come from BaseRNErrorException.getCode(). Any other exception gets "-2001",
		// and a null exception gets "-9999" with an empty message.
		if (ex != null) {
			if (ex instanceof BaseRNErrorException) {
				map.put("error_code", ((BaseRNErrorException) ex).getCode());

			} else {
				map.put("error_code", "-2001");
			}
			map.put("error_msg", ex.getMessage());
		} else {
			map.put("error_code", "-9999");
			map.put("error_msg", "");
		}
		// When the Bundle lacks a key, or is null, the defaults are "0" for scene_type and "" for
		// ingame_id, so the map always holds these keys.
		if (bundle != null) {
			map.put("scene_type", bundle.getString("type", "0"));
			map.put("ingame_id", bundle.getString("inGameID", ""));
		} else {
			map.put("scene_type", "0");
			map.put("ingame_id", "");
		}
		// In preload view mode the map is built but discarded, so no error reaches Unity.
		if (BRNPreloadViewManager.isPreloadViewMode(bundle)) {
			return;
		}
		UnityMessage event = UnityRegisterManager.produceMessage(UnityRegisterManager.ERROR_MESSAGE, map);
		UnityRegisterManager.notifyUnityListener(event);
	}

	@Override
	public boolean downloadPackage(List<String> downloadList) {
		return false;
	}

	@Override
	public String getClipboardText() {
		return null;
	}

	@Override
	public void clearClipboardText() {

	}

	@Override
	public String encrypt(String content) {
		// Empty or null input, and any encryption exception, both give "" instead of null.
		String res = "";
		try {
			if (!TextUtils.isEmpty(content)) {
				res = AesCbcUtils.encrypt(String.valueOf(content));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public <T> T createRetrofit(Class<T> clazz) {
		return null;
	}

	@Override
	public <T> GumihoCalls requestNetwork(boolean ispost, boolean needAuthorization, String url,
										  Map<String, Object> headers, Map<String, String> essentialParams,
										  Map<String, Object> mapBodys, Class<T> clazz, Object obj,
										  Map<String, String> urlParams, String authorization,
										  boolean useCache, boolean isMainThreadCallback) {
		// Every argument is passed to the shared client to build the Request, and that client's
		// OkHttpClient creates the Call.
		Request request = OKhttpRequestClient.getInstance().request(ispost, needAuthorization,
				url, headers, essentialParams, mapBodys, obj, urlParams, authorization,
				useCache, isMainThreadCallback);
		Call okCall = OKhttpRequestClient.getInstance().getClient().newCall(request);
		// newCall only prepares the request. Running it is left to the returned wrapper, which
		// also keeps clazz for the response type.
		return new GumihoOKhttpRequest(okCall, clazz);
	}

	@Override
	public void sendLog(String eventName, JSONObject jsonObject) {

	}

	@Override
	public String getSDKVersion() {
		return "37.0.0.0";
	}

	@Override
	public String getGlobalVersion() {
		return "37.0.0.0";
	}

	@Override
	public String getGumihoVersion() {
		return "3.7.1";
	}

	@Override
	public String getDeviceLevel() {
		return "default";
	}

	@Override
	public int isEmulator() {
		return 0;
	}

	@Override
	public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void parserRoute(String route) {

	}

	@Override
	public void setRegexpRule(String host, String rule) {

	}

	@Override
	public String getRegexpRule(String host) {
		return null;
	}

	@Override
	public String getGumihoHost() {
		String res;
		// Region 0, or a CN-flavor build, takes the final else branch and uses the default host
		// pair.
		int serverRegion = getServerRegion();
		String host = "https://api.service.example/";
		String hostDebug = "https://api-sandbox.service.example/";
		if (serverRegion != 0 && !BRNManager.newInstance().isCnFlavor()) {
			// Compares against the region codes in GumihoConstant. For example, region 20 on a
			// non-CN build with isSanbox() false gives the production host for
			// SEVER_REGION_AMERICA.
			if (serverRegion == GumihoConstant.SEVER_REGION_SG) {
				if (isSanbox()) {
					res = "https://sg-sandbox.service.example/";
				} else {
					res = "https://sg.service.example/";
				}
			} else if (serverRegion == GumihoConstant.SEVER_REGION_AMERICA) {
				if (isSanbox()) {
					res = "https://va-sandbox.service.example/";
				} else {
					res = "https://va.service.example/";
				}
			} else {
				// Any other non-zero region uses the shared sandbox host when isSanbox() is true,
				// or the international production host otherwise.
				if (isSanbox()) {
					res = hostDebug;
				} else {
					res = "https://intl.service.example/";
				}
			}
		} else {
			if (isSanbox()) {
				res = hostDebug;
			} else {
				res = host;
			}
		}
		return res;
	}

	@Override
	public void setBundleMode(int mode) {
		RNConfig.BUNDLE_MODE = mode;
	}

	@Override
	public void setCommonPackage(String commonPackage) {
		// An empty value is ignored, so the earlier RNConfig setting stays in place.
		if (!TextUtils.isEmpty(commonPackage)) {
			RNConfig.setCommonPackage(commonPackage);
		}
	}

	@Override
	public void setPrelodPackage(ArrayList<String> preloadList) {
		// A null or empty list is ignored rather than clearing the earlier preload list.
		if (preloadList != null && preloadList.size() > 0) {
			RNConfig.setPrelodPackage(preloadList);
		}
	}

	@Override
	public int getBundleMode() {
		return RNConfig.BUNDLE_MODE;
	}

	@Override
	public boolean isRNSupported() {
		return RNUtil.isSupportRN();
	}

	@Override
	public String[] getVersionCode(String gameName, String cloudChannel) {
		return BundlePullApi.getVersionCode(gameName, cloudChannel);
	}

	@Override
	public Bundle getCommonDeviceInfo() {
		// Collects the device level, app language and register country into a Bundle. The level
		// comes from getDeviceLevel(), which returns "default" unless it is overridden.
		Bundle optionsBundle = new Bundle();
		optionsBundle.putString("gumiho_conf_level", getDeviceLevel());
		optionsBundle.putString("sdk_language", BRNManager.newInstance().getAppLanguage());
		optionsBundle.putString("register_country", getRegisterCountry());
		return optionsBundle;
	}

	@Override
	public void setFreshMode(boolean useFresco) {
		ReactInstanceManager.setUIFreshMode(useFresco);
	}

	@Override
	public void updateLocalBundleVersion(final VersionCheckCallBack callBack) {
		// Does not update anything here. It asks BundleVersionManager for all bundle versions and
		// passes callBack through to receive them.
		BundleVersionManager.getBVManager().getAllBundleVersion(callBack);
	}
}
