/*
 * Fills ${...} placeholders in a prefetch URL with runtime values such as role id, server id, app
 * id, device id, version and access token. A static map pairs a placeholder pattern with an action
 * that fetches its current value, and replaceParams applies every pair in turn.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PreFetchParamsReplace {

    /**
     * Keys are regular expressions with the $ and braces escaped, because replaceAll treats its
     * first argument as a pattern.
     */
    private static Map<String, GetParamValueAction> actionMap = new HashMap<>();

    static {
        //角色id
        actionMap.put("\\$\\{role_id\\}", new RoleIdGetAction());
        //平台serverId
        actionMap.put("\\$\\{server_id\\}", new ServerIdGetAction());
        //appid
        actionMap.put("\\$\\{sdk_app_id\\}", new SDKAppIdGetAction());
        //gumihoDeviceId
        actionMap.put("\\$\\{device_id\\}", new DeviceIdGetAction());
        //gumihoVersion
        actionMap.put("\\$\\{gumiho_version\\}", new GumihoVersionGetAction());
        //accessToken
        actionMap.put("\\$\\{access_token\\}", new AccessTokenGetAction());
    }

    public static String replaceParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        for (Map.Entry<String, GetParamValueAction> valuesEntry : actionMap.entrySet()) {
            String value = valuesEntry.getValue().getValue();
            String key = valuesEntry.getKey();
            // A missing value becomes an empty string, so "id=${role_id}" turns into "id=" instead
            // of replaceAll failing on a null replacement.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            url = url.replaceAll(key, value);
        }
        return url;
    }

    interface GetParamValueAction {
        String getValue();
    }
}
