/*
 * Connects the game to an embedded page and activity service: it initialises the service, pushes
 * the player's role and server details into it, opens activity pages, queries badge counts per
 * activity, and can close every open window. Each outcome is packed by packageErrorJson into a
 * JSON string with a code (0 for success, -1 for failure) and a message. That string is handed to
 * C4SDK.sendMessage under a fixed key for each operation. The shared singleton holds the Activity
 * passed to initSdk, and most calls do nothing until that has happened. Callbacks from the service
 * come back through notificationListener, which converts each action into its own C4SDK message.
 */
package com.zennevio.gsdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.gumiho.BRNPackageManager;
import com.bytedance.gumiho.IUnityNotificationListener;
import com.bytedance.gumiho.RNBaseServiceModuleEx;
import com.bytedance.gumiho.UnityMessage;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.ttgame.module.rn.RNBaseServiceModule;
import com.bytedance.ttgame.module.rn.RnConfig;
import com.bytedance.ttgame.module.rn.listener.GameInfo;
import com.bytedance.ttgame.module.rn.listener.GumihoActivityListener;
import com.bytedance.ttgame.module.rn.listener.GumihoConfigListener;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.IRNConfigListener;
import com.bytedance.ttgame.rn.ActiveManager;
import com.zennevio.sdk.C4SDK;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiuWeiSDK {

    /**
     * Instance field rather than a constant, but every listener in this class logs under it, so
     * changing it renames all log output at once.
     */
    private String TAG = "GSDK_GAME_JIUWEI";
    public static final int serverRegion = 1;
    public static boolean SANDBOX = true;
    public static String customInfo = "";
    /**
     * These static fields are overwritten together by every updateGameConfig call, so they always
     * hold the values from the latest call, including a few that never reach GameInfo.
     */
    public static String rId = "";
    public static String rName = "";
    public static String sId = "";
    public static String sName = "";
    public static String realId = "";
    public static String puid = "";

    /**
     * Stays null until initSdk runs; most public methods check it and return silently, so calls
     * made before initialisation produce no message at all.
     */
    public Activity gameActivity;

    private static JiuWeiSDK instance;

    /**
     * Lazy singleton; synchronized so two threads calling it first at the same moment still share
     * one instance.
     */
    public static synchronized JiuWeiSDK getInstance() {
        if (instance == null) {
            instance = new JiuWeiSDK();
        }
        return instance;
    }

    public void setSandbox(boolean sandbox) {
        SANDBOX = sandbox;
    }

    /**
     * The extension callback, active-activity manager, react manager and logger are all set on the
     * managers before init runs. The outcome is reported once under P2G_GSDK_GMRN_INIT.
     */
    public void initSdk(Activity activity) {
        gameActivity = activity;

        // 设置扩展调用类
        BRNManager.newInstance().setExtendCallBack(new BRNExtendAPI());
        BRNManager.newInstance().setActiveActivtManager(new ActiveManager());
        BRNReactManager.newInstance().setBRNReactManager(new BRNPackageManager());
        // 设置日志打印类
        BRNManager.newInstance().setLogger(new BRNManager.LoggerHelper() {

            // 若通道为 Error，则会触发该方法
            @Override
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }

            // 若通道为 Debug，则会触发该方法
            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            // 若通道为 Info，则会触发该方法
            @Override
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }
        });

        RnConfig rnConfig = new RnConfig();
        rnConfig.bundleMode= 2;

        rnConfig.pre_fetch_off=false;
        // Passes the application object, not the Activity itself; the Activity is kept separately
        // in gameActivity for the later page calls.
        boolean success = RNBaseServiceModule.getInstance().init(gameActivity.getApplication(), rnConfig);
        if(success) {
            // The notification listener is registered only when init succeeds, so after a failed
            // init no window, badge, error, toast or jump callbacks are ever forwarded.
            RNBaseServiceModuleEx.getInstance().registerRNUnityNotificationListener(notificationListener);
            C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_INIT", packageErrorJson(0, "success", null));
        } else {
            C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_INIT", packageErrorJson(-1, "failed", null));
        }
    }

    /**
     * GameInfo receives only the role and server ids and names. realId, puid and customInfo are
     * stored only in the static fields. The result arrives later through the listener, under
     * P2G_GSDK_GMRN_UPDATE_ROLE.
     */
    public void updateGameConfig(String roleId, String serviceId, String roleName, String serviceName, String realId, String puid, String customInfo) {
        if(gameActivity == null) {
            return;
        }
        // 创建GameInfo，用于提供九尾 SDK 所需的基本数据
        GameInfo gameInfo = new GameInfo();

        // 游戏内角色 ID
        gameInfo.roleId = roleId;
        // 角色所在的服务器 ID
        gameInfo.serverId = serviceId;
        // 角色名称
        gameInfo.roleName = roleName;
        // 角色所在服务器名称
        gameInfo.serverName = serviceName;

        JiuWeiSDK.customInfo = customInfo;
        JiuWeiSDK.rId = roleId;
        JiuWeiSDK.rName = roleName;
        JiuWeiSDK.sId = serviceId;
        JiuWeiSDK.sName = serviceName;
        JiuWeiSDK.realId = realId;
        JiuWeiSDK.puid = puid;

        RNBaseServiceModule.getInstance().updateGameConfig(gameActivity, gameInfo, new IRNConfigListener() {
            /**
             * 获取配置成功
             */
            @Override
            public void onSuccess() {
                C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_UPDATE_ROLE", packageErrorJson(0, "success", null));
            }


            /**
             * 获取配置失败
             *
             * @param errCode 错误码
             * @param errMsg 错误信息
             */
            @Override
            public void onReceiveErrorCode(int errCode, String errMsg) {
                // Example: errCode 500 with errMsg "timeout" becomes the message
                // "code:500|msg:timeout" with code -1.
                C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_UPDATE_ROLE", packageErrorJson(-1, "code:"+errCode+"|msg:"+errMsg, null));
            }
        });
    }

    /**
     * Requests the activity list for the "home_show" slot and opens only its first entry. A
     * successful open is just logged; only failures are reported, under P2G_GSDK_GMRN_OPEN_FACE.
     */
    public void openHomeShow() {
        // 获取活动列表
        if(gameActivity == null) {
            return;
        }
        RNBaseServiceModule.getInstance().openFaceVerify(gameActivity,"home_show", new GumihoActivityListener() {
            @Override
            public void onMarketListGet(List<Map<String, String>> list) {

                // An empty or null list is only logged, so the caller gets no message in this
                // case.
                if(list == null || list.size() < 1) {
                    Log.d(TAG, "no data" );
                    return;
                }
                Map<String, String> oneMap = list.get(0);
                if (oneMap != null && oneMap.size() > 0) {
                    // The page is opened using the first entry's "activityUrl" and "inGameId"
                    // values; other keys in the map are ignored.
                    RNBaseServiceModule.getInstance().appOpenMarketUrl(gameActivity, oneMap.get("activityUrl"), oneMap.get("inGameId"), null, new GumihoPageListener() {
                        @Override
                        public void onWindowCreated(String id) {
                            Log.d(TAG, "onWindowCreated " + id);
                        }

                        @Override
                        public void onPageCreated() {
                            Log.d(TAG, "onPageCreated " );
                        }

                        @Override
                        public void onFailed() {
                            Log.d(TAG, "onFailed " );
                            C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_OPEN_FACE", packageErrorJson(-1, "open failed", null));
                        }
                    });
                }
            }

            @Override
            public void onNetworkError(int code, String message) {
                C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_OPEN_FACE", packageErrorJson(-1, "onNetworkError code:"+ code + "|msg:" + message, null));
            }
        });
    }

    /**
     * Runs two lookups in sequence: first the "icon_click" activity list, then the badge counts
     * for that slot. It merges them by activity id and reports the combined array once under
     * P2G_GSDK_GMRN_GET_ICON_CLICK.
     */
    public void getIconClick() {
        // 获取活动列表
        if(gameActivity == null) {
            return;
        }
        RNBaseServiceModule.getInstance().openFaceVerify(gameActivity,"icon_click", new GumihoActivityListener() {
            @Override
            public void onMarketListGet(List<Map<String, String>> list) {

                if(list == null || list.size() < 1) {
                    Log.d(TAG, "no data" );
                    C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_GET_ICON_CLICK", packageErrorJson(-1, "list is null", null));
                    return;
                }
                // Keyed by "activityId", so two list entries with the same id collapse into one,
                // and the later entry wins.
                final HashMap<String, JWActivity> hashMap = new HashMap<>();
                for(int k = 0; k < list.size(); k ++) {
                    Map<String, String> oneMap = list.get(k);
                    JWActivity jwActivity = new JWActivity();
                    jwActivity.setActivityUrl(oneMap.get("activityUrl"));
                    jwActivity.setActivityId(oneMap.get("activityId"));
                    jwActivity.setInGameId(oneMap.get("inGameId"));
                    hashMap.put(oneMap.get("activityId"), jwActivity);
                }
                // The count query is started inside the list callback, so it only runs once the
                // activity map exists to merge into.
                RNBaseServiceModule.getInstance().queryActivityNotifyByType(gameActivity,"icon_click", new GumihoConfigListener() {
                    @Override
                    public void onsuccess(String json) {

                        Log.d(TAG, "红点queryActivityNotifyByType " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                            // If the response has no "list" array, the loop is skipped and every
                            // activity keeps the count JWActivity started with.
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                String activityId = object.optString("id");

                                JSONObject notifyObject = object.optJSONObject("notify");
                                // Notify entries for ids that are not in the activity list, or
                                // that have no "notify" object, are ignored. They never add rows
                                // to the result.
                                if(notifyObject == null || !hashMap.containsKey(activityId)) {
                                    continue;
                                }
                                int count = notifyObject.optInt("count");
                                Log.d(TAG, "count = " + count);
                                // Example: activities A and B, with notify list
                                // [{"id":"A","notify":{"count":3}},{"id":"C","notify":{"count":1}}].
                                // A gets count 3, B is unchanged, and C is dropped.
                                JWActivity tt = hashMap.get(activityId);
                                tt.setCount(count);
                            }
                            // Rows follow HashMap iteration order, not the order of the original
                            // activity list, so receivers should not rely on position.
                            JSONArray resultArray = new JSONArray();
                            Collection<JWActivity> jwActivities = hashMap.values();
                            for(JWActivity activity: jwActivities) {
                                JSONObject object = new JSONObject();
                                object.put("inGameId", activity.getInGameId());
                                object.put("activityUrl", activity.getActivityUrl());
                                object.put("activityId", activity.getActivityId());
                                object.put("count", activity.getCount());
                                resultArray.put(object);
                            }
                            C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_GET_ICON_CLICK", packageErrorJson(0, "success", resultArray));
                        } catch (JSONException e) {
                            Log.d(TAG, "queryActivityNotifyByType json error");
                            C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_GET_ICON_CLICK", packageErrorJson(-1, "queryActivityNotifyByType json error", null));
                            return;
                        }
                    }

                    @Override
                    public void onfailed(int code, String message) {
                        C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_GET_ICON_CLICK", packageErrorJson(-1, "on failed code:" + code + "|msg" + message, null));
                        Log.d(TAG, "红点queryActivityNotifyByType onfailed code = " + code + ", message " + message);
                    }
                });
            }

            @Override
            public void onNetworkError(int code, String message) {
                C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_GET_ICON_CLICK", packageErrorJson(-1, "onNetworkError code:"+ code + "|msg" + message, null));
            }
        });
    }

    /**
     * Opens a given page directly, with no list lookup. Every callback only logs, so nothing is
     * sent back to C4SDK for this call.
     */
    public void openMarketUrl(String inGameId, String activityUrl) {
        if(gameActivity == null) {
            return;
        }
        RNBaseServiceModule.getInstance().appOpenMarketUrl(gameActivity, activityUrl, inGameId, null, new GumihoPageListener() {
            @Override
            public void onWindowCreated(String id) {
                Log.d(TAG, "onWindowCreated " + id);
            }

            @Override
            public void onPageCreated() {
                Log.d(TAG, "onPageCreated ");
            }

            @Override
            public void onFailed() {
                Log.d(TAG, "onFailed ");

            }
        });
    }

    /**
     * Unlike getIconClick, this reports every entry in the notify list, with no activity list to
     * filter against. An entry without "notify" gets count 0.
     */
    public void getCountByType() {
        RNBaseServiceModule.getInstance().queryActivityNotifyByType(gameActivity,"icon_click", new GumihoConfigListener() {
            @Override
            public void onsuccess(String json) {
                Log.d(TAG, "红点queryActivityNotifyByType " + json);
                JSONArray resultArray = new JSONArray();
                // The catch takes any Exception, so any failure while reading an entry sends the
                // single json error message instead of partial results.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        String activityId = object.optString("id");
                        JSONObject notifyObject = object.optJSONObject("notify");
                        int count = 0;
                        if(notifyObject != null) {
                            count = notifyObject.optInt("count");
                        }
                        JSONObject jo = new JSONObject();
                        jo.put("activityId", activityId);
                        jo.put("count", count);
                        resultArray.put(jo);
                    }
                } catch (Exception e) {
                    C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_QUERY_BY_TYPE", packageErrorJson(-1, "queryActivityNotifyByType json error", null));
                    e.printStackTrace();
                    return;
                }
                // Sent outside the try, so it is reached only after every entry has been
                // converted. The data is an array of {"activityId","count"} objects.
                C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_QUERY_BY_TYPE", packageErrorJson(0, "success", resultArray));
            }

            @Override
            public void onfailed(int code, String message) {
                C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_QUERY_BY_TYPE", packageErrorJson(-1, "红点queryActivityNotifyByType onfailed code = " + code + ", message " + message, null));
                Log.d(TAG, "红点queryActivityNotifyByType onfailed code = " + code + ", message " + message);
            }
        });
    }

    /**
     * Same parsing and reply shape as getCountByType, but it queries a single activity id and
     * replies under P2G_GSDK_GMRN_QUERY_BY_ID.
     */
    public void getCountById(String id) {
        RNBaseServiceModule.getInstance().queryActivityNotifyById(gameActivity, id, new GumihoConfigListener() {
            @Override
            public void onsuccess(String s) {
                Log.d(TAG, "红点queryActivityNotifyById " + s);
                JSONArray resultArray = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        String activityId = object.optString("id");
                        JSONObject notifyObject = object.optJSONObject("notify");
                        int count = 0;
                        if(notifyObject != null) {
                            count = notifyObject.optInt("count");
                        }
                        JSONObject jo = new JSONObject();
                        jo.put("activityId", activityId);
                        jo.put("count", count);
                        resultArray.put(jo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_QUERY_BY_ID", packageErrorJson(-1, "queryActivityNotifyById json error", null));
                    return;
                }
                C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_QUERY_BY_ID", packageErrorJson(0, "success", resultArray));
            }

            @Override
            public void onfailed(int code, String message) {
                Log.d(TAG, "红点queryActivityNotifyById onfailed code = " + code + ", message " + message);
                C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_QUERY_BY_ID", packageErrorJson(-1, "红点queryActivityNotifyById onfailed code = "+code+", message "+message, null));
            }
        });
    }

    public void closeJiuwei() {
        if(gameActivity == null) {
            return;
        }
        // Closes every window the service has open on this Activity; nothing is reported back.
        RNBaseServiceModule.getInstance().popAllWindow(gameActivity);
    }

    //打包错误信息Json
    public String packageErrorJson(int code, String message, JSONArray data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            if(data != null) {
                jsonObject.put("data", data);
            }
        } catch (Exception e) {
            Log.e(TAG, "packageErrorJson json err");
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void sendLog(String log) {
        if(!TextUtils.isEmpty(log) && gameActivity != null) {
            // The log string is forwarded as is, not wrapped in the reply envelope. It is dropped
            // when empty or null, or before initSdk.
            C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_SENDLOG", log);
        }
    }

    /**
     * Registered in initSdk after a successful init. It matches the action name case-insensitively
     * and hands the params to one helper per action; unknown actions fall through without any
     * effect.
     */
    IUnityNotificationListener notificationListener = new IUnityNotificationListener() {
        @Override
        public void OnUnityRegisterUpdateListener(UnityMessage unityMessage) {
            if(unityMessage == null) {
                return;
            }
            Log.d(TAG, unityMessage.getMessage() + unityMessage.getAction() );
            // 行为转化回调
            if(unityMessage.getAction().equalsIgnoreCase("window_status_change")) {
                // A missing "pageType" key skips the event entirely. The value is read through
                // Number, so an integer, long or double all work, and values other than 1 and 2
                // are ignored.
                if(unityMessage.getParams().containsKey("pageType")) {
                    // pageType = 1 首页，pageType = 2 icon点击
                    int pageType = ((Number) unityMessage.getParams().get("pageType")).intValue();
                    String data = (String) unityMessage.getParams().get("data");
                    String ingameId = (String) unityMessage.getParams().get("ingame_id");
                    String operation = (String) unityMessage.getParams().get("operation");
                    if(pageType == 1) {
                        window_change_home_show(data, ingameId, operation);
                    } else if(pageType == 2) {
                        window_change_icon_click(data, ingameId, operation);
                    }
                }
            }
            // 红点信息回调
            else if(unityMessage.getAction().equalsIgnoreCase("refresh_icon")) {
                // A badge refresh runs the full two-step getIconClick lookup again, so the game
                // receives a fresh P2G_GSDK_GMRN_GET_ICON_CLICK message.
                refresh_icon_click();
            }
            // 页面错误回调
            else if(unityMessage.getAction().equalsIgnoreCase("error_message")) {
                // "scene_type" is compared as a string: "2" goes to the icon handler and "1" to
                // the home handler; other values send nothing.
                if (unityMessage.getParams().get("scene_type").equals("2")) {
                    String error_code = (String) unityMessage.getParams().get("error_code");
                    String ingame_id = (String) unityMessage.getParams().get("ingame_id");
                    String error_msg = (String) unityMessage.getParams().get("error_msg");
                    error_icon_click(error_code, ingame_id, error_msg);
                } else if (unityMessage.getParams().get("scene_type").equals("1")) {
                    String error_code = (String) unityMessage.getParams().get("error_code");
                    String ingame_id = (String) unityMessage.getParams().get("ingame_id");
                    String error_msg = (String) unityMessage.getParams().get("error_msg");
                    error_home_show(error_code, ingame_id, error_msg);
                }
            }
            // toast
            else if(unityMessage.getAction().equalsIgnoreCase("toast_message")) {
                String message = (String) unityMessage.getParams().get("message");
                String id = (String) unityMessage.getParams().get("id");
                gsdk_to_toast(id, message);
            }
            // 跳转消息
            else if(unityMessage.getAction().equalsIgnoreCase("jump_unity")) {
                String operation = (String) unityMessage.getParams().get("operation");
                String data = (String) unityMessage.getParams().get("data");
                jump_to_game(operation, data);
            }
        }
    };

    /**
     * The three fields are copied into a JSON object as received. Under org.json, a null argument
     * leaves its key out, because put with a null value removes the mapping.
     */
    public void window_change_home_show(String data, String ingameId, String operation) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("data", data);
            jo.put("ingame_id", ingameId);
            jo.put("operation", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        C4SDK.getInstance().sendMessage("P2G_Window_Change_home_show", jo.toString());
    }

    /**
     * Same shape as window_change_home_show, but sent under P2G_Window_Change_icon_click, so
     * receivers tell the two pages apart by message key.
     */
    public void window_change_icon_click(String data, String ingameId, String operation) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("data", data);
            jo.put("ingame_id", ingameId);
            jo.put("operation", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        C4SDK.getInstance().sendMessage("P2G_Window_Change_icon_click", jo.toString());
    }

    public void refresh_icon_click() {
        // Goes through getInstance, which returns this same object when it was obtained from
        // getInstance.
        getInstance().getIconClick();
    }

    public void error_icon_click(String error_code, String ingame_id, String error_msg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("error_code", error_code);
            jo.put("ingame_id", ingame_id);
            jo.put("error_msg", error_msg);
            // scene_type is written back as "2" so the receiver sees the same value that sent the
            // event here; error_home_show writes "1".
            jo.put("scene_type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        C4SDK.getInstance().sendMessage("P2G_Error_icon_click", jo.toString());
    }

    public void error_home_show(String error_code, String ingame_id, String error_msg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("error_code", error_code);
            jo.put("ingame_id", ingame_id);
            jo.put("error_msg", error_msg);
            jo.put("scene_type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        C4SDK.getInstance().sendMessage("P2G_Error_home_show", jo.toString());
    }

    /**
     * Passes the jump operation and its data through unchanged, under P2G_Jump.
     */
    public void jump_to_game(String operation, String data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("operation", operation);
            jo.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        C4SDK.getInstance().sendMessage("P2G_Jump", jo.toString());
    }

    /**
     * Wraps the toast id and text for P2G_Toast; neither value is checked, so null fields are
     * simply omitted.
     */
    public void gsdk_to_toast(String id, String message) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        C4SDK.getInstance().sendMessage("P2G_Toast", jo.toString());
    }

}
