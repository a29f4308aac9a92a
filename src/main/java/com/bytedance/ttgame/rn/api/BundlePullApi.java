/*
 * Fetches remote configuration and marketing activity lists, caches them in static fields, and
 * answers lookups against those caches. A key-value configuration request stores its "data" object
 * in the "ReactKVConfig" preferences and parses it into mKVConfig, which the config getters read;
 * until parseKVData or a successful fetch has run, those getters see an empty map. Activity lists
 * reach homeScene, warScene and otherScene through either getGeckoNameFromScenes or the V3
 * rule-list request, and the URL and version lookups search those three maps in turn. Concurrent
 * callers are merged by a flag plus a listener queue: isLoadingKV with mIRNKVListener for
 * configuration, and LoadingAcitveStatus with mActiveList for full activity loads.
 */
package com.bytedance.ttgame.rn.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.ttgame.rn.market.IActivityListListener;
import com.bytedance.ttgame.rn.market.IActivtyResult;
import com.bytedance.ttgame.rn.market.IFissionUrlListener;
import com.bytedance.ttgame.rn.market.INotifyListener;
import com.bytedance.ttgame.rn.market.IRelationShipListener;
import com.bytedance.ttgame.rn.market.MarketConfig;
import com.bytedance.ttgame.rn.model.ActivityListResponse;
import com.bytedance.ttgame.rn.model.ActivityProcess;
import com.bytedance.ttgame.rn.model.FissionUrlResponse;
import com.bytedance.ttgame.rn.model.NofitfyResponse;
import com.bytedance.ttgame.rn.model.Scene;
import com.bytedance.ttgame.rn.model.Scene.MarketActivity;
import com.bytedance.ttgame.rn.network.Callback;
import com.bytedance.ttgame.rn.network.GumihoCalls;
import com.bytedance.ttgame.rn.utils.JSONUtil;
import com.bytedance.ttgame.rn.utils.SDKVersionManager;
import com.bytedance.ttgame.rn.window.IRNKVListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BundlePullApi {

    /**
     * Scene id values. Scene routing below compares ids against the literals "home_show" and
     * "war_end", not these constants, so changing a value here does not change that routing.
     * SCENE_CLICK is the default scene in getRedIconClickData.
     */
    public static final String SCENE_CLICK = "icon_click";
    public static final String SCENE_HOME = "home_show";
    public static final String SCENE_WAR_EDN = "war_end";

    /**
     * Requests send GECKO_ONLINE as "deployment_type". The V2 list requests send SHOW_TYPE_ALL as
     * "show_type".
     */
    public static final String GECKO_ONLINE = "online";
    public static final int SHOW_TYPE_FACE = 1;
    public static final int SHOW_TYPE_NORMAL = 2;
    public static final int SHOW_TYPE_ALL = -1;

    /**
     * Keyed by Gecko channel name and filled only by getGeckoNameFromScenes. reset does not clear
     * it, so channels from earlier responses stay. ConcurrentHashMap rejects null keys and values,
     * so each indexed activity needs a non-null channel name.
     */
    public static ConcurrentHashMap<String, Scene.MarketActivity> geckoBundles = new ConcurrentHashMap<>();
    /**
     * Activities keyed by activityId, filled by getGeckoNameFromScenes and emptied by reset.
     */
    public static ConcurrentHashMap<String, Scene.MarketActivity> bundles = new ConcurrentHashMap<>();

    /**
     * Insertion-ordered, so the lookup methods return the first match in insertion order.
     * getActivityListV3 keys entries by activityId, while getGeckoNameFromScenes keys them by
     * processId.
     */
    public static Map<String, ActivityProcess> homeScene = Collections.synchronizedMap(new LinkedHashMap<>());
    public static Map<String, ActivityProcess> warScene = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Maps a scene id to that scene's activities keyed by activityId. reset never clears this map.
     * A scene refresh in getActivityListV3 empties only the inner map for its scene, and the
     * emptied map stays registered under its key.
     */
    public static Map<String, Map<String, Scene.MarketActivity>> otherScene = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * Grows across calls and is never cleared here; contains checks keep out duplicates.
     * getGeckoPackages returns this same instance, so every caller shares it.
     */
    public static List<String> sAllPackageNameList = new ArrayList<>();
    private static boolean sGeckoInit;

    private static final String COMMON_BUNDLE_NAME = "common";

    /**
     * Raw parsed configuration. It starts empty, and each parseKVConfig call replaces the whole
     * map instead of merging into it.
     */
    private static HashMap mKVConfig = new HashMap();
    /**
     * True while a configuration request is in flight. Calls made during that time only queue
     * their listener in mIRNKVListener.
     */
    private static boolean isLoadingKV = false;
    private static ArrayList<IRNKVListener> mIRNKVListener = new ArrayList<>();

    /**
     * Starts a fetch with no listener. If a fetch is already in flight, this does nothing.
     */
    public static void getKVConfig() {
        getKVConfigWithCallback(null);
    }

    /**
     * 解析上次拉取到的数据
     */
    public static void parseKVData() {
        // getKVString also memoizes the stored string. An empty result means no earlier fetch
        // succeeded, so nothing is parsed and mKVConfig keeps its contents.
        String datastr = getKVString(BRNManager.newInstance().getAppContext());
        if (!TextUtils.isEmpty(datastr)) {
            BRNLogger.d("KV_Config","parse rn config begin");
            parseKVConfig(datastr);
        }
    }


    /**
     * Returns the stored inner map itself, so later refreshes that clear or refill it are visible
     * through the returned reference. Returns null for an empty id or an unknown scene.
     */
    public static Map<String, MarketActivity> getSceneByType(String sence_type) {
        if (!TextUtils.isEmpty(sence_type)) {
            return otherScene.get(sence_type);
        }
        return null;
    }

    /**
     * An otherScene key whose inner map was emptied by a scene refresh still counts, so this
     * returns false even when that scene now has no activities.
     */
    public static boolean isActivityEmpity() {
        return warScene.size() == 0 && homeScene.size() == 0 && otherScene.size() == 0;
    }

    /**
     * Search order is home, then war, then each other scene in insertion order. Within each group
     * the first entry with a matching inGameId and a non-empty URL wins; a match with an empty URL
     * is skipped. Example: home holds {inGameId "a", url ""} and war holds {inGameId "a", url
     * "u"}, so the result is "u". Returns "" rather than null when nothing matches or the id is
     * empty.
     */
    public static String getActivityUrlByInGameID(String inGameId){
        if(!TextUtils.isEmpty(inGameId)) {
            String temp = checkActivityUrlByInGameID(homeScene, inGameId);
            if (!TextUtils.isEmpty(temp)) {
                return temp;
            }
            temp = checkActivityUrlByInGameID(warScene, inGameId);
            if (!TextUtils.isEmpty(temp)) {
                return temp;
            }
            for (String key : otherScene.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    temp = checkUrlByInGameID(otherScene.get(key), inGameId);
                    if (!TextUtils.isEmpty(temp)) {
                        return temp;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Matches MarketActivity.activityUrl; the ActivityProcess counterpart below reads url. A null
     * scene map yields "".
     */
    private static String checkUrlByInGameID(Map<String, Scene.MarketActivity> scene, String inGameId){
        if(scene == null){
            return "";
        }
        for(String key:scene.keySet()){
            Scene.MarketActivity activity = scene.get(key);
            if(activity != null && inGameId.equals(activity.inGameId)){
               if(!TextUtils.isEmpty(activity.activityUrl)){
                   return activity.activityUrl;
               }
            }
        }
        return "";
    }

    /**
     * Same search over ActivityProcess entries, reading url.
     */
    private static String checkActivityUrlByInGameID(Map<String, ActivityProcess> scene, String inGameId){
        if(scene == null){
            return "";
        }
        for(String key:scene.keySet()){
            ActivityProcess activity = scene.get(key);
            if(activity != null && inGameId.equals(activity.inGameId)){
                if(!TextUtils.isEmpty(activity.url)){
                    return activity.url;
                }
            }
        }
        return "";
    }

    /**
     * 通过 activity id 获取url
     */
    public static String getActivityUrlById(String id){
        // This is a direct key lookup, so it matches only how the maps were keyed: by activityId
        // after getActivityListV3, by processId after getGeckoNameFromScenes. War is checked
        // before home, the reverse of the other lookups. Because of the else-if chain, an id that
        // is a key in warScene is never looked up in homeScene, even when its value is null. A
        // found entry returns its url as stored, which may be null, and "" is returned only when
        // no branch returned.
        if(!TextUtils.isEmpty(id)){
            if(warScene.containsKey(id)){
                ActivityProcess temp = warScene.get(id);
                if(temp != null){
                    return temp.url;
                }
            }else if(homeScene.containsKey(id)){
                ActivityProcess temp = homeScene.get(id);
                if(temp != null){
                    return temp.url;
                }
            }else {
                for(String key:otherScene.keySet()){
                    if(!TextUtils.isEmpty(key)){
                        Map<String,Scene.MarketActivity> map = otherScene.get(key);
                        if(map.containsKey(id)){
                            Scene.MarketActivity activity = map.get(id);
                            if(activity != null){
                                return activity.activityUrl;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns {min_package_version, max_package_version} of the first matching entry, searching
     * home, war, then other scenes; either element may be null. An entry matches on inGameId or on
     * URL. Entries are checked in iteration order, so an earlier entry that matches only by URL
     * beats a later one that matches by id. Returns null when both arguments are empty or nothing
     * matches.
     */
    public static String[] getVersionCode(String inGameId, String activityUrl){
        if(TextUtils.isEmpty(inGameId) && TextUtils.isEmpty(activityUrl)){
            return null;
        }

        String[] temp = checkUrlByInGameIDOrUrl(homeScene, inGameId, activityUrl);
        if(temp != null){
            return temp;
        }

        temp = checkUrlByInGameIDOrUrl(warScene, inGameId, activityUrl);
        if(temp != null){
            return temp;
        }

        for (String key : otherScene.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                temp = checkVersionByInGameIDOrUrl(otherScene.get(key), inGameId, activityUrl);
                if (temp != null) {
                    return temp;
                }
            }
        }

        return null;
    }

    /**
     * Each null argument disables its own comparison, so one of the two inputs may be null on its
     * own.
     */
    private static String[] checkVersionByInGameIDOrUrl(Map<String, Scene.MarketActivity> scene, String inGameId, String activityUrl){
        if(scene == null){
            return null;
        }
        for(String key: scene.keySet()){
            Scene.MarketActivity activity = scene.get(key);
            if(activity != null && inGameId != null && inGameId.equals(activity.inGameId)){
                return new String[]{activity.min_package_version, activity.max_package_version};
            }

            if(activity != null && activityUrl != null && activityUrl.equals(activity.activityUrl)){
                return new String[]{activity.min_package_version, activity.max_package_version};
            }
        }
        return null;
    }

    /**
     * Same rule over ActivityProcess, comparing against url.
     */
    private static String[] checkUrlByInGameIDOrUrl(Map<String, ActivityProcess> scene, String inGameId, String activityUrl){
        if(scene == null){
            return null;
        }
        for(String key:scene.keySet()){
            ActivityProcess activity = scene.get(key);
            if(activity != null && inGameId != null && inGameId.equals(activity.inGameId)){
                return new String[]{activity.min_package_version, activity.max_package_version};
            }

            if(activity != null && activityUrl != null && activityUrl.equals(activity.url)){
                return new String[]{activity.min_package_version, activity.max_package_version};
            }
        }
        return null;
    }



    /**
     * Same lookup as getSceneByType, keyed by the V3 scene id.
     */
    public static Map<String, MarketActivity> getSceneByTypeV3(String scene_id) {
        if (!TextUtils.isEmpty(scene_id)) {
            return otherScene.get(scene_id);
        }
        return null;
    }

    public static boolean isIsLoadingKV() {
        return isLoadingKV;
    }


    /**
     * 请求kv数据
     */
    public static void getKVConfigWithCallback(IRNKVListener listener) {
        // While a request is in flight, the new listener joins the queue and receives that
        // request's result through nofiyKVListener.
        if(isLoadingKV){
            if(listener != null){
                mIRNKVListener.add(listener);
            }
            return;
        }
        // The flag is set before any listener runs, so a listener that calls back in here only
        // queues itself.
        isLoadingKV = true;
        /**
         *  可能之前在调用这个方法，回调提前注册上去
         */
        for(IRNKVListener keylistener: mIRNKVListener){
            // A queue that is not empty at this point comes from nofiyKVListener: it snapshots and
            // clears the queue, then calls listeners while isLoadingKV is still true. A listener
            // that calls this method during that pass is queued, the flag is cleared afterwards,
            // and the next call reports success to that listener here before starting a new
            // request.
            keylistener.onResult(true);
        }
        mIRNKVListener.clear();
        if(listener != null) {
            mIRNKVListener.add(listener);
        }

        Context context = BRNManager.newInstance().getAppContext();
        HashMap map = new HashMap();
        // gumiho_version falls back from the BRNManager value to the SDK version and then to the
        // app version. The key is omitted when all three are empty.
        String appVersion = getVersionName(context);
        if (!TextUtils.isEmpty(appVersion)) {
            map.put("app_version", appVersion);
        }
        if (!TextUtils.isEmpty(BRNManager.newInstance().getGumihoVersion())) {
            map.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        } else if (!TextUtils.isEmpty(SDKVersionManager.getSDKVersion())) {
            map.put("gumiho_version", SDKVersionManager.getSDKVersion());
        } else if (!TextUtils.isEmpty(appVersion)) {
            map.put("gumiho_version", appVersion);
        }
        // Only device-info entries whose key and String value are non-empty are copied;
        // Bundle.getString gives null for values of other types, so those are skipped. The fixed
        // parameters are put afterwards and overwrite any device key of the same name.
        Bundle bundle = BRNManager.newInstance().getCommonDeviceInfo();
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                if (!TextUtils.isEmpty(key)) {
                    String value = bundle.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        map.put(key, value);
                    }
                }
            }
        }
        map.put("app_id", BRNManager.newInstance().getAppID());
        map.put("platform", "android");
        final int rn_support = BRNManager.newInstance().isRNSupported() ? 1 : 0;
        map.put("server_id", MarketConfig.GUEST_SERVER_ID);
        map.put("role_id", MarketConfig.GUEST_ROLE_ID);
        map.put("rn_support", rn_support == 1 ? "1" : "0");
        try {
            // The token is BRNManager.encrypt applied to the current time in milliseconds as a
            // decimal string. If encrypt throws, the request is still sent without "aes_token".
            final String token = BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis()));
            map.put("aes_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BRNLogger.d("KV_Config","get kv data from server : map = " + map.keySet().toString());
        IRnApi.requestKVConfig(map, BRNManager.newInstance().getCommonParams(), String.class)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(GumihoCalls<String> call, String response, int code) {
                        // On success the response must look like {"code":0,"data":{...}}. getInt
                        // and getJSONObject throw JSONException when a key is missing, which lands
                        // in the catch and then in the failure notification below.
                        if (response != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                            }catch (JSONException jsonException){
                                BRNLogger.d("KV_Config","parse exception happened" + jsonException.toString());
                                jsonException.printStackTrace();
                            }
                            if (jsonObject != null) {
                                try {
                                    if (jsonObject.getInt("code") == 0) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        SharedPreferences sp = context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
                                        String strConfig = getKVString(context);
                                        if (data != null) {
                                            // When the new data equals the cached string, the
                                            // preferences and mKVConfig are left as they are and
                                            // listeners are told of success. getKVString returns
                                            // the memoized copy, so this comparison reads from
                                            // disk at most once.
                                            if(!TextUtils.isEmpty(strConfig) && strConfig.equals(data.toString())){
                                                nofiyKVListener(true);
                                                isLoadingKV = false;
                                                return;
                                            }
                                            // commit writes synchronously on the thread that runs
                                            // this callback. The "success" flag is written next to
                                            // the payload.
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putString("KVString", data.toString());
                                            editor.putBoolean("success", true);
                                            editor.commit();
                                            BundlePullApi.parseKVConfig(data);
                                            // Updating the memo keeps getKVString consistent with
                                            // what was just written, without reading the
                                            // preferences again.
                                            BundlePullApi.KVSTRING = data.toString();
                                            // Listeners run before the flag is cleared. See the
                                            // re-entry case at the start of the method.
                                            nofiyKVListener(true);
                                            isLoadingKV = false;
                                            return ;
                                        }
                                    }
                                } catch (JSONException e) {
                                    BRNLogger.d("KV_Config","get data failed " + e.toString());
                                    e.printStackTrace();
                                }

                            } else {
                                BRNLogger.d("KV_Config","parse response failed");
                            }
                        }

                        // Reached for a null body, unparsable JSON, a non-zero code or a
                        // JSONException. Every queued listener is told of failure.
                        nofiyKVListener(false);
                        isLoadingKV = false;
                    }

                    @Override
                    public void onFailure(GumihoCalls<String> call, Throwable t) {
                        // A transport failure is reported the same way as a bad response:
                        // onResult(false) for every queued listener.
                        BRNLogger.d("KV_Config","failed : " + t.toString());
                        nofiyKVListener(false);
                        isLoadingKV = false;
                        t.printStackTrace();
                    }
                });
    }

    /**
     * The queue is snapshotted and cleared before any callback runs. A listener that re-registers
     * during its callback lands in the fresh queue and is not called again in this pass.
     */
    private static void nofiyKVListener(boolean iskvSuccess){
        ArrayList<IRNKVListener> temp = new ArrayList<>();
        temp.addAll(mIRNKVListener);
        mIRNKVListener.clear();
        for(IRNKVListener l :temp){
            l.onResult(iskvSuccess);
        }
    }

    /**
     * Null means the preferences have not been read yet. After the first read it holds "" when
     * nothing was stored, and from then on only a successful fetch changes it.
     */
    private static String KVSTRING = null;

    public static String getKVString(Context context){
        if(KVSTRING == null){
            SharedPreferences sp =  context.getSharedPreferences("ReactKVConfig",Context.MODE_PRIVATE);
            KVSTRING = sp.getString("KVString","");
        }
        return KVSTRING;
    }


    /**
     * Memoizes the version name once one is found. A null or empty name is not cached, so the
     * package manager is asked again on the next call.
     */
    private static String app_version = "";

    public static String getVersionName(Context context) {
        // Returns null for a null context or when the package lookup throws NameNotFoundException.
        if(!TextUtils.isEmpty(app_version)){
            return app_version;
        }
        if (context == null)
            return null;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            app_version = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 解析缓存的kv配置数据
     */
    public static void parseKVConfig(String kvconfig) {
        // The value under "bundle_mode" is cast to String and then parsed. A non-string or
        // non-numeric value throws, the outer catch logs it, and the "uiFreshMode" step is
        // skipped. mKVConfig is already replaced at that point. Example:
        // {"gsdkConfig":{"bundle_mode":"1"},"uiFreshMode":true} gives setBundleMode(1) and
        // setFreshMode(true). "uiFreshMode" must be a Boolean for the cast to succeed.
        try {
            mKVConfig = JSONUtil.parseJSONstr2Map(kvconfig);
            BRNLogger.d("KV_Config","data parsed :" + mKVConfig.size() + "   " + mKVConfig.toString());
            if(mKVConfig != null && mKVConfig.containsKey("gsdkConfig")) {
                Map gsdkConfig = (Map) mKVConfig.get("gsdkConfig");
                if(gsdkConfig.containsKey("bundle_mode")){
                    int  bundle_mode = Integer.parseInt((String) gsdkConfig.get("bundle_mode")) ;

                    BRNManager.newInstance().setBundleMode(bundle_mode);
                }
            }

            if(mKVConfig != null && mKVConfig.containsKey("uiFreshMode") ){
                boolean isFreshMode = (boolean) mKVConfig.get("uiFreshMode");
                BRNManager.newInstance().setFreshMode(isFreshMode);
            }
        } catch (Exception e) {
            BRNLogger.e("KV_Config","" + e.toString());
        }
    }

    /**
     * Runs the same steps as the String overload on the "data" object of a fresh response, so a
     * fresh response and its cached copy produce the same bundle mode and fresh-mode settings.
     */
    public static void parseKVConfig(JSONObject kvconfig) {
        BRNLogger.d("KV_Config","parse the data begin");
        try {
            mKVConfig = JSONUtil.parseJSON2Map(kvconfig);
            BRNLogger.d("KV_Config","data parsed :" + mKVConfig.size() + "   " + mKVConfig.toString());
            if(mKVConfig != null && mKVConfig.containsKey("gsdkConfig")) {
                Map gsdkConfig = (Map) mKVConfig.get("gsdkConfig");
                if(gsdkConfig.containsKey("bundle_mode")){
                    int  bundle_mode = Integer.parseInt((String) gsdkConfig.get("bundle_mode")) ;
                    BRNManager.newInstance().setBundleMode(bundle_mode);
                }
            }

            if(mKVConfig != null && mKVConfig.containsKey("uiFreshMode") ){
                boolean isFreshMode = (boolean) mKVConfig.get("uiFreshMode");
                BRNManager.newInstance().setFreshMode(isFreshMode);
            }
        } catch (Exception e) {
            BRNLogger.e("KV_Config","" + e.toString());
        }
    }


    /**
     * Without at least one scene nothing is touched and a new empty list is returned. Otherwise
     * reset clears bundles, homeScene and warScene, but geckoBundles, otherScene and
     * sAllPackageNameList keep earlier entries.
     */
    public static List<String> getGeckoNameFromScenes(ActivityListResponse response) {
        if (response.data != null && response.data.scenes != null && response.data.scenes.size() > 0) {
            reset();
            List<Scene> scenes = response.data.scenes;
            for (int i = 0; i < scenes.size(); i++) {
                if (scenes.get(i) != null) {
                    Scene scene = scenes.get(i);
                    if (scene != null && scene.activities != null) {
                        int ulrSize = scene.activities.size();
                        for (int url = 0; url < ulrSize; url++) {
                            Scene.MarketActivity activity = scene.activities.get(url);
                            if (activity != null) {
                                // Every non-null activity is indexed by channel name and by id
                                // before being routed by scene. Activities of home and war scenes
                                // are not added to otherScene.
                                geckoBundles.put(activity.geckoChannelName, activity);
                                bundles.put(activity.activityId, activity);
                                if ("home_show".equals(scene.sceneId) || "war_end".equals(scene.sceneId)) {
                                    // Home and war activities contribute their process entries,
                                    // keyed by processId, with the parent activityId copied into
                                    // each. Example: a "war_end" activity A with processes p1 and
                                    // p2 adds p1→p1 and p2→p2 to warScene, each entry carrying A's
                                    // id.
                                    if (activity.mActivityProcessList != null) {
                                        int size = activity.mActivityProcessList.size();
                                        for (int p = 0; p < size; p++) {
                                            ActivityProcess processcess = activity.mActivityProcessList.get(p);
                                            if (processcess != null) {
                                                processcess.activityId = activity.activityId;
                                                if ("home_show".equals(scene.sceneId)) {
                                                    homeScene.put(processcess.processId, processcess);
                                                } else if ("war_end".equals(scene.sceneId)) {
                                                    warScene.put(processcess.processId, processcess);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Other scenes get a concurrent inner map on first use.
                                    // Existing inner maps are added to, not cleared. Scenes with
                                    // an empty id are indexed only in geckoBundles and bundles.
                                    if (!TextUtils.isEmpty(scene.sceneId)) {
                                        Map<String, MarketActivity> tempMap = otherScene.get(scene.sceneId);
                                        if (tempMap == null) {
                                            tempMap = new ConcurrentHashMap<>();
                                            otherScene.put(scene.sceneId, tempMap);
                                        }
                                        tempMap.put(activity.activityId, activity);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The returned channel list also includes names gathered by earlier calls.
            return getGeckoPackages();
        }
        return new ArrayList<>();
    }

    /**
     * Appends each channel name of geckoBundles that the list does not hold yet. When geckoBundles
     * is empty, the list is returned unchanged, whether that is empty or full of earlier names.
     */
    private static List<String> getGeckoPackages() {
        if (geckoBundles != null && geckoBundles.size() > 0) {
            Iterator<Map.Entry<String, Scene.MarketActivity>> iterator = geckoBundles.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Scene.MarketActivity> entry = iterator.next();
                if (entry != null && entry.getValue() != null && !sAllPackageNameList.contains(entry.getValue().geckoChannelName)) {
                    sAllPackageNameList.add(entry.getValue().geckoChannelName);
                }
            }

            // The common bundle is added unless bundle mode is 1, a channel is already named
            // "common", or the list already holds it.
            if (!(BRNManager.newInstance().getBundleMode() == 1) && !geckoBundles.containsKey(COMMON_BUNDLE_NAME)
                    && !sAllPackageNameList.contains(COMMON_BUNDLE_NAME)) {
                sAllPackageNameList.add(COMMON_BUNDLE_NAME);
            }
        }
        return sAllPackageNameList;
    }

    /**
     * Leaves otherScene and geckoBundles untouched, so activities of other scenes survive a full
     * reload unless they are replaced.
     */
    private static void reset() {
        if (bundles != null) {
            bundles.clear();
        }

        if (homeScene != null) {
            homeScene.clear();
        }

        if (warScene != null) {
            warScene.clear();
        }
    }

    /**
     * Sends a V2 list request for one scene, with versionCode passed as "rule_id" when non-empty.
     * Outcomes: the first returned scene whose id matches and whose sceneUrl is non-empty is
     * passed to onResult. A response without scenes gives onResult(null), and a non-zero code or a
     * transport failure gives onNetworkError. If scenes come back but none match with a URL, no
     * callback is made.
     */
    public static void getRedIconClickData(IActivtyResult listener, String sence_type, String versionCode) {
        String sence_id = TextUtils.isEmpty(sence_type) ? SCENE_CLICK : sence_type;
        HashMap<String, Object> map = new HashMap<>();
        map.put("deployment_type", GECKO_ONLINE);
        map.put("show_type", SHOW_TYPE_ALL);
        map.put("role_id", MarketConfig.GUEST_ROLE_ID);
        map.put("server_id", MarketConfig.GUEST_SERVER_ID);
        map.put("scene_id", sence_id);
        final int rn_support = BRNManager.newInstance().isRNSupported() ? 1 : 0;
        map.put("rn_support", rn_support == 1 ? "1" : "0");
        String defaultVersionCode = BundlePullApi.getVersionName(BRNManager.newInstance().getApplicatonContext());
        if (!TextUtils.isEmpty(defaultVersionCode)) {
            map.put("app_version", defaultVersionCode);
        }
        if (!TextUtils.isEmpty(BRNManager.newInstance().getGumihoVersion())) {
            map.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        } else if (!TextUtils.isEmpty(SDKVersionManager.getSDKVersion())) {
            map.put("gumiho_version", SDKVersionManager.getSDKVersion());
        } else if (!TextUtils.isEmpty(defaultVersionCode)) {
            map.put("gumiho_version", defaultVersionCode);
        }
        if (!TextUtils.isEmpty(versionCode)) {
            map.put("rule_id", versionCode);
        }
        try {
            final String token = BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis()));
            map.put("aes_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String sceneType = sence_id;
        IRnApi.requestActivityListV2(map, BRNManager.newInstance().getCommonParams(), ActivityListResponse.class)
                .enqueue(new Callback<ActivityListResponse>() {
                    @Override
                    public void onResponse(GumihoCalls<ActivityListResponse> call, ActivityListResponse response, int code) {
                        if (response != null && response.code == 0) {
                            BRNLogger.d("gsdk_bundle", "getRedIconClickData activityList");
                            ActivityListResponse.ActivityList data = response.data;
                            if (data != null && data.scenes != null) {
                                for (int i = 0; i < data.scenes.size(); i++) {
                                    Scene temps = data.scenes.get(i);
                                    if (temps != null && listener != null) {
                                        if (sceneType.equals(temps.sceneId)) {
                                            if(temps != null && listener != null) {
                                                if(!TextUtils.isEmpty(temps.sceneUrl)) {
                                                    listener.onResult(temps);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onResult(null);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onNetworkError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(GumihoCalls<ActivityListResponse> call, Throwable t) {
                        t.printStackTrace();
                        if (listener != null) {
                            listener.onNetworkError();
                        }
                    }
                });
    }

    /**
     * Same as the four-argument form with an empty invite code.
     */
    public static void openFaceActivityCheck(String sence_type, IRelationShipListener listener, boolean isV3){
        openFaceActivityCheck(sence_type, listener, isV3, "");
    }

    /**
     * With isV3 false, a V2 list request is made; for the "invite" scene, invite_code is sent,
     * with null turned into "". sence_type must be non-null there, and listener must be non-null,
     * since the result and error paths call it without checking.
     */
    public static void openFaceActivityCheck(String sence_type, IRelationShipListener listener, boolean isV3, String invite_code){
        if(!isV3) {
            HashMap<String, Object> tempMap = new HashMap();
            tempMap.put("deployment_type", GECKO_ONLINE);
            tempMap.put("show_type", SHOW_TYPE_ALL);
            tempMap.put("role_id", MarketConfig.GUEST_ROLE_ID);
            tempMap.put("server_id", MarketConfig.GUEST_SERVER_ID);
            tempMap.put("scene_id", sence_type);
            if("invite".equals(sence_type)){
                if(invite_code == null){
                    invite_code = "";
                }
                tempMap.put("invite_code",invite_code);
            }
            final int rn_support = BRNManager.newInstance().isRNSupported() ? 1 : 0;
            tempMap.put("rn_support", rn_support == 1 ? "1" : "0");
            try {
                final String token = BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis()));
                tempMap.put("aes_token", token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String appVersion = getVersionName(BRNManager.newInstance().getApplicatonContext());
            if (!TextUtils.isEmpty(appVersion)) {
                tempMap.put("app_version", appVersion);
            }
            if (!TextUtils.isEmpty(BRNManager.newInstance().getGumihoVersion())) {
                tempMap.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
            } else if (!TextUtils.isEmpty(SDKVersionManager.getSDKVersion())) {
                tempMap.put("gumiho_version", SDKVersionManager.getSDKVersion());
            } else if (!TextUtils.isEmpty(appVersion)) {
                tempMap.put("gumiho_version", appVersion);
            }
            IRnApi.requestActivityListV2(tempMap, BRNManager.newInstance().getCommonParams(), ActivityListResponse.class)
                    .enqueue(new Callback<ActivityListResponse>() {
                        @Override
                        public void onResponse(GumihoCalls<ActivityListResponse> call, ActivityListResponse response, int code) {
                            if (response != null && response.code == 0) {
                                BRNLogger.d("gsdk_bundle", "openFaceActivityCheck activityList");
                                ActivityListResponse.ActivityList data = response.data;
                                if (data != null && data.scenes != null) {
                                    List<Scene.MarketActivity> tempList = new ArrayList<>();

                                    for (int i = 0; i < data.scenes.size(); i++) {
                                        Scene temps = data.scenes.get(i);
                                        if (temps != null && listener != null) {
                                            // Each matching scene with a URL becomes a synthetic
                                            // activity: its id is the scene id and its inGameId is
                                            // "". The listener receives the list even when it is
                                            // empty. A response without scenes gives no callback.
                                            if (sence_type.equals(temps.sceneId)) {
                                                if (!TextUtils.isEmpty(temps.sceneUrl)) {
                                                    Scene.MarketActivity tempA = new Scene.MarketActivity();
                                                    tempA.activityId = temps.sceneId;
                                                    tempA.activityUrl = temps.sceneUrl;
                                                    tempA.inGameId = "";
                                                    tempList.add(tempA);
                                                }
                                            }
                                        }
                                    }
                                    listener.onRelationShipResult(tempList);
                                }
                            } else {
                                listener.onNetworkError();
                            }
                        }

                        @Override
                        public void onFailure(GumihoCalls<ActivityListResponse> call, Throwable t) {
                            listener.onNetworkError();
                            t.printStackTrace();
                        }
                    });
        }else{
            // An empty scene type asks for a full load. Resetting a finished status (2 or 3) to 0
            // makes getActivityListV3 queue the listener and send a new request, instead of
            // replaying the earlier result. Status 1 is kept, so the listener joins the request
            // already in flight.
            if(TextUtils.isEmpty(sence_type)){
                if(LoadingAcitveStatus != 1) {
                    LoadingAcitveStatus = 0;
                }
            }

            // Failure becomes onRelationShipResult(null), while a transport error on a scene
            // request is passed on as onNetworkError.
            getActivityListV3(sence_type, new IActivityListListener() {
                @Override
                public void onFailed(String code) {
                    listener.onRelationShipResult(null);
                }

                @Override
                public void onSuccess(Map sceneActivityMap) {
                    if (sceneActivityMap != null && sceneActivityMap.size() != 0) {
                        List<Scene.MarketActivity> tempList = new ArrayList<>();
                        // Home and war results hold ActivityProcess values; their url, activityId
                        // and inGameId are copied into new MarketActivity objects. Version fields
                        // and notices are dropped.
                        if("home_show".equals(sence_type) || "war_end".equals(sence_type)){
                            Iterator<String> it = sceneActivityMap.keySet().iterator();
                            while(it.hasNext()){
                                String key = it.next();
                                ActivityProcess temp = (ActivityProcess) sceneActivityMap.get(key);
                                Scene.MarketActivity tempA = new Scene.MarketActivity();
                                tempA.activityUrl = temp.url;
                                tempA.activityId = temp.activityId;
                                tempA.inGameId = temp.inGameId;
                                tempList.add(tempA);
                            }
                            listener.onRelationShipResult(tempList);
                        }else if (!TextUtils.isEmpty(sence_type)) {
                            // Other scenes hold MarketActivity values, and only the URL, id and
                            // in-game id are copied.
                            Iterator<String> it = sceneActivityMap.keySet().iterator();
                            while(it.hasNext()){
                                String key = it.next();
                                Scene.MarketActivity temp = (Scene.MarketActivity) sceneActivityMap.get(key);
                                Scene.MarketActivity tempA = new Scene.MarketActivity();
                                tempA.activityUrl = temp.activityUrl;
                                tempA.activityId = temp.activityId;
                                tempA.inGameId = temp.inGameId;
                                tempList.add(tempA);
                            }
                            listener.onRelationShipResult(tempList);
                        } else {
                            // A full load delivers the raw parsed response map rather than typed
                            // maps, so with an empty scene type the listener gets an empty list
                            // even when activities were loaded. A full-load success that is
                            // replayed from status 2 delivers a null map instead, which ends in
                            // the null branch.
                            listener.onRelationShipResult(tempList);
                        }
                    } else {
                        listener.onRelationShipResult(null);
                    }
                }

                @Override
                public void onNetworkError() {
                    listener.onNetworkError();
                }
            });
        }
    }


    /**
     * "cpConfig" must be a HashMap, or the uncaught cast throws. Only String values are returned;
     * a missing key or any other type gives "".
     */
    public static String getCPConfigByKey(String key){
        if(TextUtils.isEmpty(key)){
            return "";
        }
        if(mKVConfig.containsKey("cpConfig")) {
            HashMap map = (HashMap)mKVConfig.get("cpConfig");
            if(map.containsKey(key)){
                Object object = map.get(key);
                if(object instanceof String){
                    return (String)object;
                }
            }
        }

        return "";
    }


    /**
     * The cast is unchecked for element types, so a "dataConfig" value of the wrong shape shows up
     * only when the caller uses its elements.
     */
    public static List<HashMap<String, Object>> getPrefetchData(){
        if(mKVConfig.containsKey("dataConfig")){
           return (List<HashMap<String, Object>>)mKVConfig.get("dataConfig");
        }
        return null;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public static Object getConfigByKey(String key){
       if(mKVConfig.containsKey(key)){
           return mKVConfig.get(key);
       }
       return null;
    }


    /**
     * 获取kv配置中的 reddotConfig
     */
    public static HashMap<String, Object> getReddotConfig(){
        // The cast is checked against HashMap and not caught here, so any other value type throws
        // ClassCastException.
        if(mKVConfig.containsKey("reddotConfig")){
            return (HashMap<String, Object>)mKVConfig.get("reddotConfig");
        }
        return null;
    }

    /**
     * 获取kv配置中的 imageConfig，类型不符时返回 null
     */
    public static List<Map<String,Object>> getPrefetchImage(){
        if(mKVConfig.containsKey("imageConfig")) {
            try{
                return (List<Map<String, Object>>) mKVConfig.get("imageConfig");
            }catch(Exception e){
                return null;
            }
        }
        return null;
    }

    //state  默认 0   1 loading  2  成功  3失败

    private static List<IActivityListListener> mActiveList = Collections.synchronizedList(new ArrayList<>());

    public static int LoadingAcitveStatus = 0;
    /**
     * Snapshots and clears the queue before calling listeners, so a listener that registers again
     * during its callback waits for the next round. On success every listener gets the same result
     * map; on failure each gets onFailed with "".
     */
    private static void notifyResultListener(boolean isSuccess, Map result){
        ArrayList<IActivityListListener> activities = new ArrayList<>();
        activities.addAll(mActiveList);
        mActiveList.clear();
        for(IActivityListListener listener : activities){
            if(isSuccess) {
                if(listener != null) {
                    listener.onSuccess(result);
                }
            }else{
                if(listener != null){
                    listener.onFailed("");
                }
            }
        }
        activities.clear();
    }

    /**
     * With an empty scene id, status 0 or 3 queues the listener and starts a request. Status 1
     * only queues it, merging into the request in flight. Status 2 queues it and immediately
     * reports success with a null map, with no request. A non-empty scene id skips the queue,
     * always sends a request, and reports only to its own listener.
     */
    public static void getActivityListV3(String scene_id , IActivityListListener listener, String allBundlesVersions){
        if(TextUtils.isEmpty(scene_id) ){
            switch (LoadingAcitveStatus){
                case 0:
                case 1:
                case 3:
                    if(listener != null){
                        mActiveList.add(listener);
                    }
                    if(LoadingAcitveStatus == 1){
                        return ;
                    }
                    break;
                case 2:
                    if(listener != null){
                        mActiveList.add(listener);
                    }
                    notifyResultListener(true, null);
                    return ;
            }
        }

        if(TextUtils.isEmpty(scene_id) ){
            LoadingAcitveStatus = 1;
        }


        // scene_id is omitted for a full load, which asks for every scene. all_bundle_version is
        // put even when it is null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("deployment_type", GECKO_ONLINE);
        if(!TextUtils.isEmpty(scene_id)){
            map.put("scene_id", scene_id);
        }
        map.put("role_id", MarketConfig.GUEST_ROLE_ID);
        map.put("server_id", MarketConfig.GUEST_SERVER_ID);
        final int rn_support = BRNManager.newInstance().isRNSupported() ? 1 : 0;
        map.put("rn_support", rn_support == 1 ? "1" : "0");
        String defaultVersionCode = BundlePullApi.getVersionName(BRNManager.newInstance().getApplicatonContext());
        if(!TextUtils.isEmpty(defaultVersionCode)){
            map.put("app_version",defaultVersionCode );
        }
        map.put("all_bundle_version",allBundlesVersions);
        if(!TextUtils.isEmpty(BRNManager.newInstance().getGumihoVersion())) {
            map.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        }else if(!TextUtils.isEmpty(SDKVersionManager.getSDKVersion())){
            map.put("gumiho_version", SDKVersionManager.getSDKVersion());
        }else if(!TextUtils.isEmpty(defaultVersionCode)){
            map.put("gumiho_version", defaultVersionCode);
        }
        try {
            final String token = BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis()));
            map.put("aes_token", token);
        }catch(Exception e){
            e.printStackTrace();
        }

        IRnApi.requestRuleList(map, BRNManager.newInstance().getCommonParams(), String.class)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(GumihoCalls<String> call, String response, int code) {
                        // An empty body is reported to this call's own listener as a network
                        // error. A full load is marked failed and the other queued listeners are
                        // told of the failure.
                        if(TextUtils.isEmpty(response)){
                            if(TextUtils.isEmpty(scene_id)){
                                // The caller's own listener is removed from the queue before the
                                // queued listeners are failed, so it receives onNetworkError alone
                                // instead of also receiving onFailed.
                                mActiveList.remove(listener);
                                LoadingAcitveStatus = 3;
                                notifyResultListener(false, null);
                            }
                            if(listener != null){
                                listener.onNetworkError();
                            }
                            return ;
                        }
                        JSONObject tempObjec = null;
                           try {
                               tempObjec = new JSONObject(response);
                           }catch(JSONException e){
                               BRNLogger.d("BundlePullAPI","parse exception happened" + e.toString());
                               e.printStackTrace();
                           }
                        if (tempObjec != null) {
                            try {
                                // The data object maps each scene id to an array of activity
                                // objects. Before refilling, a full load runs reset, and a scene
                                // load empties only its own map. Inner maps of otherScene are
                                // cleared in place, so references held by callers see the emptied
                                // and refilled contents.
                                if (tempObjec.getInt("code") == 0) {
                                    JSONObject data = tempObjec.getJSONObject("data");
                                    HashMap<String, Object> temp = JSONUtil.parseJSON2Map(data);
                                    if(TextUtils.isEmpty(scene_id)) {
                                        reset();
                                    }else{
                                        if("home_show".equals(scene_id)){
                                            homeScene.clear();
                                        }else if("war_end".equals(scene_id)){
                                            warScene.clear();
                                        }else{
                                            Map tempMap = otherScene.get(scene_id);
                                            if(tempMap != null) {
                                                tempMap.clear();
                                            }
                                        }
                                    }
                                    if(temp != null && temp.size() > 0){
                                        Iterator<String> keysIterator = temp.keySet().iterator();
                                        while(keysIterator.hasNext()){
                                            String tempKey = keysIterator.next();
                                            Object dataList =  temp.get(tempKey);
                                            MarketActivity tempActivtiy = null;
                                            ActivityProcess processProcess = null;
                                            // Only values that JSONUtil produced as an ArrayList
                                            // are read; other values are skipped. Example:
                                            // {"home_show":[{"activity_id":"a1","activity_url":"u1"}],"shop":[{"activity_id":"b2"}]}
                                            // gives homeScene a1 with url u1 and otherScene "shop"
                                            // holding b2.
                                            if(dataList instanceof ArrayList){
                                                List<Map<String, Object>> mList = (List<Map<String, Object>>) dataList;
                                                if(mList != null && mList.size() > 0){
                                                    for(int i = 0; i<mList.size(); i ++){
                                                        Map<String,Object> t = mList.get(i);
                                                        if(t != null){
                                                            tempActivtiy = BundlePullApi.parseMarketActivity(t);
                                                            // For home and war entries the MarketActivity parse
                                                            // result is discarded and only the ActivityProcess
                                                            // is stored, keyed by activity_id. A repeated id
                                                            // replaces the value, and the LinkedHashMap keeps
                                                            // the entry at its first position.
                                                            if("home_show".equals(tempKey) || "war_end".equals(tempKey) ){
                                                                processProcess = BundlePullApi.parseSpecilData(t);
                                                                if(processProcess != null){
                                                                    if("home_show".equals(tempKey)){
                                                                        homeScene.put(processProcess.activityId,processProcess);
                                                                    }else{
                                                                        warScene.put(processProcess.activityId,processProcess);
                                                                    }
                                                                }
                                                            }else{
                                                                if(tempActivtiy != null) {
                                                                    Map tempMap = otherScene.get(tempKey);
                                                                    // New inner maps made here are synchronized and
                                                                    // insertion-ordered, unlike the concurrent ones made
                                                                    // by getGeckoNameFromScenes. Both kinds can exist in
                                                                    // otherScene at the same time.
                                                                    if(tempMap == null){
                                                                        tempMap = Collections.synchronizedMap(new LinkedHashMap<String,MarketActivity>());
                                                                        otherScene.put(tempKey,tempMap);
                                                                    }
                                                                    tempMap.put(tempActivtiy.activityId, tempActivtiy);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A full load sets status 2 and passes the raw parsed map
                                    // (scene id to list of entry maps) to every queued listener. A
                                    // scene load passes the live typed map for that scene, which
                                    // is null for another scene that has never had activities.
                                    if(TextUtils.isEmpty(scene_id)){
                                        LoadingAcitveStatus = 2;
                                        notifyResultListener(true, temp);
                                    }else {
                                        if ("home_show".equals(scene_id)) {
                                            if (listener != null) {
                                                listener.onSuccess(homeScene);
                                            }
                                        } else if ("war_end".equals(scene_id)) {
                                            if (listener != null) {
                                                listener.onSuccess(warScene);
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onSuccess(otherScene.get(scene_id));
                                            }
                                        }
                                    }
                                    return ;
                                }else{
                                    // A non-zero code with a listener fails the other queued
                                    // listeners and sends onNetworkError to the caller. With no
                                    // listener, control falls through to the generic failure
                                    // below, as it does after a JSONException or an unparsable
                                    // body.
                                    if(listener != null){
                                        if(TextUtils.isEmpty(scene_id)){
                                            mActiveList.remove(listener);
                                            LoadingAcitveStatus = 3;
                                            notifyResultListener(false, null);
                                        }
                                       listener.onNetworkError();
                                        return ;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // In this fallback, a full load fails every queued listener, including the
                        // caller's, with onFailed(""), and a scene load gets onFailed(null).
                        if(TextUtils.isEmpty(scene_id)){
                            LoadingAcitveStatus = 3;
                            notifyResultListener(false, null);
                        }else {
                            if (listener != null) {
                                listener.onFailed(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(GumihoCalls<String> call, Throwable t) {
                        // A transport failure on a full load reaches queued listeners as onFailed,
                        // not onNetworkError. A scene load gets onNetworkError.
                        if(TextUtils.isEmpty(scene_id)){
                            LoadingAcitveStatus = 3;
                            notifyResultListener(false, null);
                        }else {
                            if (listener != null) {
                                listener.onNetworkError();
                            }
                        }
                    }
                });
    }



    public static void getActivityListV3(String scene_id , IActivityListListener listener){
        // Gets the local bundle versions through a callback and serializes them with Gson as a
        // JSON array of string maps; a null list becomes "[]". The string is then sent as
        // all_bundle_version by the three-argument form.
        BRNManager.newInstance().updateLocalBundleVersion(new VersionCheckCallBack() {
            @Override
            public void onResult(List<HashMap<String, String>> versionsList) {
                if(versionsList == null){
                    versionsList = new ArrayList<>();
                }
                Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType();
                JsonArray jsonArray = new Gson().toJsonTree(versionsList, type).getAsJsonArray();
                String allBundlesVersions = new Gson().toJson(jsonArray);
                getActivityListV3(scene_id, listener, allBundlesVersions);
            }
        });
    }


    /**
     * Values must be Strings or absent; any other type fails the cast with ClassCastException.
     * processId is not set here, which is why V3 keys home and war entries by activityId.
     */
    public static ActivityProcess parseSpecilData(Map<String,Object> map){
        if(map == null){
            return null;
        }
        ActivityProcess temp = new ActivityProcess();
        temp.activityId = (String)map.get("activity_id");
        temp.url = (String)map.get("activity_url");
        temp.inGameId = (String)map.get("in_game_id");
        temp.max_package_version = (String)map.get("max_package_version");
        temp.min_package_version = (String)map.get("min_package_version");
        return temp;
    }

    /**
     * "always_show_icon" is read only when present and cast to Boolean. A notice is attached only
     * when "notify" was parsed as a HashMap, and its type, count and custom values must be
     * Strings.
     */
    public static MarketActivity parseMarketActivity(Map<String,Object> map){
        if(map == null){
            return null;
        }
        MarketActivity temp = new MarketActivity();
        temp.activityId = (String)map.get("activity_id");
        temp.activityUrl = (String)map.get("activity_url");
        temp.inGameId = (String)map.get("in_game_id");
        temp.max_package_version = (String)map.get("max_package_version");
        temp.min_package_version = (String)map.get("min_package_version");
        if(map.containsKey("always_show_icon")){
            temp.always_show_icon = (Boolean)map.get("always_show_icon");
        }
        Object object = map.get("notify");
        if(object != null && object instanceof HashMap) {
            HashMap tempMap = (HashMap) object;
            Scene.MarketNotice notice = new Scene.MarketNotice();
            notice.type = (String) tempMap.get("type");
            notice.count = (String) tempMap.get("count");
            notice.custom = (String) tempMap.get("custom");
            temp.mMarketNotice = notice;
        }
        return temp;
    }


    /**
     * Like the activity-list wrapper, it serializes the local bundle versions to a JSON array
     * string, with "[]" for a null list, and then delegates.
     */
    public static void getNotifyListV3(String scene_id, String ruleId, INotifyListener listener){
        BRNManager.newInstance().updateLocalBundleVersion(new VersionCheckCallBack() {
            @Override
            public void onResult(List<HashMap<String, String>> versionsList) {
                if (versionsList == null) {
                    versionsList = new ArrayList<>();
                }
                Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType();
                JsonArray jsonArray = new Gson().toJsonTree(versionsList, type).getAsJsonArray();
                String allBundlesVersions = new Gson().toJson(jsonArray);
                getNotifyListV3(scene_id, ruleId, listener, allBundlesVersions);
            }
        });
    }

    /**
     * listener must be non-null. A zero code with a null or empty list gives onSuccess(null),
     * never an empty list, so callers test for null. A non-zero code or a null body gives
     * onFailed("request failed"), and a transport failure gives onFailed(null).
     */
    public static void getNotifyListV3(String scene_id, String ruleId, INotifyListener listener, String versionInfo){
        HashMap<String, Object> map = new HashMap<>();
        map.put("deployment_type", GECKO_ONLINE);
        if (!TextUtils.isEmpty(scene_id)) {
            map.put("scene_id", scene_id);
        }
        if (!TextUtils.isEmpty(ruleId)) {
            map.put("rule_id", ruleId);
        }
        String defaultVersionCode = BundlePullApi.getVersionName(BRNManager.newInstance().getApplicatonContext());
        if (!TextUtils.isEmpty(defaultVersionCode)) {
            map.put("app_version", defaultVersionCode);
        }
        if(!TextUtils.isEmpty(BRNManager.newInstance().getGumihoVersion())) {
            map.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        }else if(!TextUtils.isEmpty(SDKVersionManager.getSDKVersion())){
            map.put("gumiho_version", SDKVersionManager.getSDKVersion());
        }else if(!TextUtils.isEmpty(defaultVersionCode)){
            map.put("gumiho_version", defaultVersionCode);
        }
        map.put("role_id", MarketConfig.GUEST_ROLE_ID);
        map.put("server_id", MarketConfig.GUEST_SERVER_ID);
        final int rn_support = BRNManager.newInstance().isRNSupported() ? 1 : 0;
        map.put("rn_support", rn_support == 1 ? "1" : "0");
        try {
            final String token = BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis()));
            map.put("aes_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("all_bundle_version",versionInfo);
        IRnApi.requestNotifyList(map, BRNManager.newInstance().getCommonParams(), NofitfyResponse.class)
                .enqueue(new Callback<NofitfyResponse>() {
                             @Override
                             public void onResponse(GumihoCalls<NofitfyResponse> call, NofitfyResponse response, int code) {
                                 if (response != null && response.code == 0) {
                                     BRNLogger.d("gsdk_bundle", "getNotifyListV3");
                                     List<NofitfyResponse.NotifyData> data = response.data;
                                     if (data == null || data.size() == 0) {
                                         listener.onSuccess(null);
                                     } else {
                                         listener.onSuccess(data);
                                     }
                                 } else {
                                     listener.onFailed("request failed");
                                 }
                             }

                             @Override
                             public void onFailure(GumihoCalls<NofitfyResponse> call, Throwable t) {
                                 t.printStackTrace();
                                 listener.onFailed(null);
                             }
                         }
                );
    }

    public static void getFissionUrl(final IFissionUrlListener fissionUrlListener){
         // The feature flag comes from mKVConfig, so before the configuration has been parsed this
         // fails immediately with "invite config turn off".
         if(!getFissionInviteTokenOn()){
             fissionUrlListener.onFailed("invite config turn off");
             return;
         }
         HashMap<String,Object> param = new HashMap<>();
         param.put("role_id",MarketConfig.GUEST_ROLE_ID);
         param.put("server_id",MarketConfig.GUEST_SERVER_ID);
         try {
             final String token = BRNManager.newInstance().encrypt(String.valueOf(System.currentTimeMillis()));
             param.put("aes_token", token);
         } catch (Exception e) {
             e.printStackTrace();
         }
         GumihoCalls<FissionUrlResponse> temp = IRnApi.requestFissionUrl(param, BRNManager.newInstance().getCommonParams(), FissionUrlResponse.class, true);
         // A null call object is reported as the SDK not being initialized, and nothing is sent.
         if(temp == null){
             fissionUrlListener.onFailed("please init gumiho sdk first");
             return ;
         }
         temp.enqueue(new Callback<FissionUrlResponse>() {
             @Override
             public void onResponse(GumihoCalls<FissionUrlResponse> call, FissionUrlResponse response, int code) {
                // A zero code with a non-empty URL gives onSuccess. A missing URL gives
                // onFailed(""). A non-zero code passes the server message to onFailed, and a null
                // response gives no callback.
                if(response != null && response.code == 0){
                    BRNLogger.d("gumiho","getFissionUrl");
                    FissionUrlResponse.FissionUrl data  = response.data;
                    if(data == null || TextUtils.isEmpty(data.url)){
                        if(fissionUrlListener == null){
                            return ;
                        }
                        fissionUrlListener.onFailed("");
                    }else{
                        if(fissionUrlListener == null){
                            return ;
                        }
                        fissionUrlListener.onSuccess(data.url);
                    }
                }else{
                    if(fissionUrlListener != null && response != null) {
                        fissionUrlListener.onFailed(response.message);
                    }
                }
             }

             @Override
             public void onFailure(GumihoCalls<FissionUrlResponse> call, Throwable t) {
                 if(fissionUrlListener != null) {
                     fissionUrlListener.onFailed("");
                 }
             }
         });

    }

    public static boolean getFissionInviteTokenOn(){
         // "fissionInviteTokenOn" must be a Boolean. Any other type makes the cast throw, which is
         // caught and turned into false, as is a missing key.
         if(mKVConfig != null && mKVConfig.containsKey("fissionInviteTokenOn")){
            try {
                return (boolean) mKVConfig.get("fissionInviteTokenOn");
            } catch (Exception e){
                return false;
            }
         }
         return false;
    }

}
