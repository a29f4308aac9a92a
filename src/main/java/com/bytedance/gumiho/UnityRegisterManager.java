/*
 * Keeps one static Unity listener and sends it UnityMessage objects, logging the begin and end of
 * every send. A send with no listener is logged as an error. Messages are built by produceMessage,
 * as ExtendCallbackImpl.handleError does with ERROR_MESSAGE. getRtcModule is a separate helper
 * that reads the "rctModule" query parameter from a URI string.
 */
package com.bytedance.gumiho;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.react.framework.core.RNLogUtil;

import java.util.Map;

/**
 * unity register manager
 * send notify to unity
 */
public class UnityRegisterManager {
	private static IUnityNotificationListener rnUnityNotificationListener;

	public static void addOnUnityRegisterUpdateListener(IUnityNotificationListener listener) {
		// A null listener is ignored, so a registered listener cannot be cleared this way. A later
		// non-null listener replaces the earlier one.
		if (listener == null) {
			return;
		}
		rnUnityNotificationListener = listener;
	}

	public static final String ICON_CLICK_ACTION = "show_icon";
	/**
	 * Action name for error messages sent to unity
	 */
	public static final String ERROR_MESSAGE = "error_message";

	public static void notifyUnityListener(UnityMessage message) {
		RNLogUtil.reportLog("rn_send_to_unity", "begin",
				message == null ? "" : "action:" + message.getAction() + "&" +
						"params:" + message.getParams());
		// The field is read once into a local, so the null check and the dispatch use the same
		// reference even if the field is replaced in between.
		IUnityNotificationListener listener = rnUnityNotificationListener;
		if (listener != null) {
			listener.OnUnityRegisterUpdateListener(message);
		} else {
			RNLogUtil.reportLog("rn_send_to_unity", "error",
					message == null ? "" : "action:" + message.getAction() + "&" +
							"params:" + message.getParams() + "&" + "error:not have listener");
		}

		RNLogUtil.reportLog("rn_send_to_unity", "end",
				message == null ? "" : "action:" + message.getAction() + "&" +
						"params:" + message.getParams());
	}

	public static UnityMessage produceMessage(String action, Map params) {
		// Uses "" as the message text.
		return produceMessage(action, params, "");
	}

	public static UnityMessage produceMessage(String action, Map params, String msg) {
		UnityMessage unityMessage = new UnityMessage();
		unityMessage.setAction(action);
		unityMessage.setParams(params);
		unityMessage.setMessage(msg);
		return unityMessage;
	}

	public static String getRtcModule(String preference) {
		// Returns "" for empty input, for URIs that are not hierarchical and when the key is
		// absent.
		if (TextUtils.isEmpty(preference)) {
			return "";
		}
		String result = "";
		Uri uri = Uri.parse(preference);
		if(!uri.isHierarchical()){
			return "";
		}
		String key = "rctModule";
		for(String query : uri.getQueryParameterNames()){
			if(TextUtils.isEmpty(query)){
				continue;
			}
			if(key.equals(query)){
				String value = uri.getQueryParameter(query);
				if(value != null){
					result = value;
				}
				break;
			}
		}
		return result;
	}
}
