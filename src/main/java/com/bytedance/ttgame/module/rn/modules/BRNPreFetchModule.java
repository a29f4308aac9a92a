/*
 * Keeps a process-wide cache of prefetched HTTP responses that React Native JavaScript can read,
 * write and delete by request key, and fills that cache natively from prefetch configuration. The
 * static preFetchData walks the configured items of one priority one at a time, sending each
 * request and storing the parsed JSON response. preFetchImage warms the image cache for the same
 * priority. The bridge methods and preFetch build keys the same way, url + method + extra followed
 * by server id and role id, so a JavaScript query with a priority other than "0" finds what native
 * prefetch stored. All access to the shared map synchronizes on the map itself.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.module.rn.utils.FrescoUtil;
import com.bytedance.ttgame.module.rn.utils.PreFetchParamsReplace;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.rn.utils.RNMonitorUtil;
import com.bytedance.ttgame.rn.api.BundlePullApi;
import com.bytedance.ttgame.rn.api.IRnApi;
import com.bytedance.ttgame.rn.market.MarketConfig;
import com.bytedance.ttgame.rn.network.Callback;
import com.bytedance.ttgame.rn.network.GumihoCalls;
import com.bytedance.ttgame.rn.utils.JSONUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Holds no per-instance state: all cached data lives in the static map, so it is shared with the
 * static prefetch methods and outlives any one module instance.
 */
public class BRNPreFetchModule extends ReactContextBaseJavaModule {
    private static final String TAG = BRNPreFetchModule.class.getSimpleName();
    /**
     * Maps a request key to its stored data, either a parsed JSON map from preFetch or a map that
     * JavaScript saved; raw HashMap values let both kinds fit.
     */
    private static final HashMap<String, HashMap> mPreloadData = new HashMap<>();

    public BRNPreFetchModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript finds this module through NativeModules under this name, not under the class
        // name.
        return "BDRNPreFetchModule";
    }

    /**
     * Resolves with the cached map for the request's key or rejects. Url and method are required;
     * priority defaults to "1" and extra to "". Example: url "/list", method "get", extra "x",
     * server id "7", role id "9": priority "1" looks up "/listgetx79", while priority "0" looks up
     * "/listgetx".
     */
    @ReactMethod
    public void queryOfflineData(ReadableMap rnRequest, Promise promise) {
        BRNLogger.d(TAG, "call native method : queryOfflineData:" + rnRequest);
        if (null == rnRequest) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        // A missing url or method rejects before any getString call.
        if (!rnRequest.hasKey("url") || !rnRequest.hasKey("method")) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }

        String url = rnRequest.getString("url");
        String method = rnRequest.getString("method");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty("method")) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        // Server and role ids come from static MarketConfig fields rather than the request; null
        // or empty values become "" below so the key never contains "null".
        String serverId = MarketConfig.GUEST_SERVER_ID;
        String roleId = MarketConfig.GUEST_ROLE_ID;

        // Any priority other than exactly the string "0", including a missing one, adds the
        // current server and role to the key.
        String priority = "1";
        if (rnRequest.hasKey("priority")) {
            priority = rnRequest.getString("priority");
        }
        if (TextUtils.isEmpty(serverId)) {
            serverId = "";
        }
        if (TextUtils.isEmpty(roleId)) {
            roleId = "";
        }

        String extra = rnRequest.hasKey("extra") ? rnRequest.getString("extra") : "";
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }

        // This check covers url and method; a null returned by getString also rejects here.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String key = url + method + extra;
        if (!"0".equals(priority)) {
            key = key + serverId + roleId;
        }
        HashMap preLoadData;
        // Read under the map's lock, because the static prefetch code and the other bridge methods
        // write the same map.
        synchronized (mPreloadData) {
            preLoadData = mPreloadData.get(key);
        }
        // A miss rejects with the no-argument error response.
        if (preLoadData == null) {
            promise.reject(RNUtil.getErrorRsp());
            return;
        }
        // The stored map is converted for the bridge on each call, and the entry stays cached, so
        // repeated queries return the same data.
        promise.resolve(Arguments.makeNativeMap(preLoadData));
    }

    /**
     * Stores rnRequest.data under a key built from the nested rnRequest.key map, using the same
     * fields and rules as queryOfflineData. A later query with the same url, method, extra and
     * priority then finds it. Saving to an existing key replaces the old entry.
     */
    @ReactMethod
    public void saveOfflineData(ReadableMap rnRequest, Promise promise) {
        BRNLogger.i(TAG, "call native method : saveOfflineData:" + rnRequest);
        if (null == rnRequest) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        if (!rnRequest.hasKey("key")) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        if (!rnRequest.hasKey("data")) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }

        ReadableMap key = rnRequest.getMap("key");
        ReadableMap data = rnRequest.getMap("data");

        if (key == null || data == null) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }

        if (!key.hasKey("url") || !key.hasKey("method")) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }

        String url = key.getString("url");
        String method = key.getString("method");
        String priority = "1";
        if (key.hasKey("priority")) {
            priority = key.getString("priority");
        }

        String serverId = MarketConfig.GUEST_SERVER_ID;
        String roleId = MarketConfig.GUEST_ROLE_ID;

        if (TextUtils.isEmpty(serverId)) {
            serverId = "";
        }
        if (TextUtils.isEmpty(roleId)) {
            roleId = "";
        }

        String extra = "";
        // As in query, a present but null extra is turned into "", so it never appears as
        // "null" in the key.
        if (key.hasKey("extra")) {
            extra = key.getString("extra");
        }
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }

        // The empty url or method check runs only after the other fields are read, and its message
        // differs from the earlier checks.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            promise.reject(RNUtil.getErrorRsp("data is null"));
            return;
        }
        String reallyKey = url + method + extra;
        if (!"0".equals(priority)) {
            reallyKey = reallyKey + serverId + roleId;
        }

        synchronized (mPreloadData) {
            // toHashMap turns the bridge map into a Java HashMap, which can be stored and later
            // handed to makeNativeMap by queryOfflineData.
            mPreloadData.put(reallyKey, data.toHashMap());
        }
        promise.resolve(RNUtil.getSuccessRsp());
    }

    /**
     * Removes the entry whose key is built exactly as in queryOfflineData from the top-level url,
     * method, priority and extra. Resolves success even when no such entry existed.
     */
    @ReactMethod
    public void deleteOfflineData(ReadableMap rnRequest, Promise promise) {
        BRNLogger.i(TAG, "call native method : deleteOfflineData:" + rnRequest);
        if (null == rnRequest) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }

        if (!rnRequest.hasKey("url") || !rnRequest.hasKey("method")) {
            promise.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String url = rnRequest.getString("url");
        String method = rnRequest.getString("method");

        String priority = "1";
        if (rnRequest.hasKey("priority")) {
            priority = rnRequest.getString("priority");
        }
        String serverId = MarketConfig.GUEST_SERVER_ID;
        String roleId = MarketConfig.GUEST_ROLE_ID;

        if (TextUtils.isEmpty(serverId)) {
            serverId = "";
        }
        if (TextUtils.isEmpty(roleId)) {
            roleId = "";
        }

        String extra = "";
        if (rnRequest.hasKey("extra")) {
            extra = rnRequest.getString("extra");
        }
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            promise.reject(RNUtil.getErrorRsp("data is null"));
            return;
        }
        String key = url + method + extra;
        if (!"0".equals(priority)) {
            key = key + serverId + roleId;
        }

        synchronized (mPreloadData) {
            mPreloadData.remove(key);
        }
        promise.resolve(RNUtil.getSuccessRsp());
    }

    /**
     * 预请求数据
     *
     * @param priority 优先级
     */
    public static void preFetchData(int priority, final String rnPanelUrl) {
        // Keeps only the configured items of this priority and fetches them one after another. A
        // non-empty rnPanelUrl further limits them to items whose panel_url equals it. Later items
        // are started from the previous request's callback.
        List<HashMap<String, Object>> tempList = getPreFetchList(priority);
        preFetch(tempList, priority, rnPanelUrl);
    }


    /**
     * 预拉取图片
     *
     * @param priority 优先级
     */
    public static void preFetchImage(final int priority, final String rnPanelUrl) {
        // Images come from a separate configuration list; each entry needs an Integer priority
        // equal to the argument and a non-empty url.
        List<java.util.Map<String, Object>> prefetchData = BundlePullApi.getPrefetchImage();
        if (prefetchData == null) {
            return;
        }
        // Each entry is checked inside its own try, so a malformed entry is skipped without
        // stopping the loop.
        for (java.util.Map<String, Object> data : prefetchData) {
            try {
                // A priority stored as another numeric type, such as a Long, fails the instanceof
                // check and the entry is skipped.
                if (!data.containsKey("priority") || !(data.get("priority") instanceof Integer)) {
                    continue;
                }
                int dataPriority = (int) data.get("priority");
                if (dataPriority != priority) {
                    continue;
                }
                if (!data.containsKey("url")) {
                    continue;
                }
                // toString runs on whatever object is under url, so a null value throws and is
                // caught below.
                final String imageUrl = data.get("url").toString();
                if (TextUtils.isEmpty(imageUrl)) {
                    continue;
                }
                // store defaults to 0; only the value 1 loads the image into memory, and any other
                // value loads it to disk.
                int store = 0;
                if (data.containsKey("store") && data.get("store") instanceof Integer) {
                    store = (int) data.get("store");
                }
                // Only priority 2 is tied to a panel: the entry's panel_url must equal rnPanelUrl,
                // and a null rnPanelUrl skips every priority-2 entry. Other priorities ignore
                // rnPanelUrl.
                if (priority == 2) {
                    if (!data.containsKey("panel_url")) {
                        continue;
                    }
                    String panelUrl = data.get("panel_url").toString();
                    if (rnPanelUrl == null || !rnPanelUrl.equals(panelUrl)) {
                        continue;
                    }
                }
                // The start report is sent before loading; each load then reports an end with 1 on
                // success or 0 on failure.
                RNMonitorUtil.reportPrefetchImage(imageUrl, rnPanelUrl, priority);

                if (store == 1) {
                    FrescoUtil.loadImageToMemory(imageUrl, new FrescoUtil.LoadImageCallback() {
                        @Override
                        public void onSuccess() {
                            RNMonitorUtil.reportPrefetchImageEnd(imageUrl, rnPanelUrl, priority, 1);
                        }

                        @Override
                        public void onFailed() {
                            RNMonitorUtil.reportPrefetchImageEnd(imageUrl, rnPanelUrl, priority, 0);
                        }
                    });
                } else {
                    FrescoUtil.loadImageToDisk(imageUrl, new FrescoUtil.LoadImageCallback() {
                        @Override
                        public void onSuccess() {
                            RNMonitorUtil.reportPrefetchImageEnd(imageUrl, rnPanelUrl, priority, 1);
                        }

                        @Override
                        public void onFailed() {
                            RNMonitorUtil.reportPrefetchImageEnd(imageUrl, rnPanelUrl, priority, 0);
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * 获取预拉取数据列表
     *
     * @param priority 优先级
     * @return
     */
    private static List<HashMap<String, Object>> getPreFetchList(int priority) {
        // Keeps only items whose priority equals the argument, in configuration order, in a new
        // list, so preFetch can remove from it without changing the configured list.
        List<HashMap<String, Object>> list = BundlePullApi.getPrefetchData();
        List<HashMap<String, Object>> tempList = new ArrayList<>();
        // Null or empty configuration gives an empty list, on which preFetch returns at once.
        if (list == null || list.size() == 0) {
            return tempList;
        }
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> item = list.get(i);
            if (!item.containsKey("priority")) {
                continue;
            }
            // The value is cast to int, so a non-Integer priority throws ClassCastException and a
            // null one throws NullPointerException, out of this method and out of preFetchData.
            if (priority == ((int) item.get("priority"))) {
                tempList.add(item);
            }
        }
        return tempList;
    }

    /**
     * 请求数据
     *
     * @param list     预请求数据列表
     * @param priority priority
     */
    private static void preFetch(final List<HashMap<String, Object>> list, final int priority, final String url) {
        // Handles only the head of the list. Every path below removes exactly one item and
        // recurses, so the list shrinks by one per step and the chain ends when it is empty.
        // Skipped items recurse at once on the same thread, while fetched items continue from the
        // request callback.
        if (list == null || list.size() <= 0) {
            return;
        }
        final HashMap<String, Object> data = list.get(0);
        // These casts run before the try, so a non-String url or method throws out of preFetch
        // instead of skipping the item.
        String dataUrl = (String) data.get("url");
        final String method = (String) data.get("method");
        if (TextUtils.isEmpty(dataUrl) || TextUtils.isEmpty(method)) {
            list.remove(0);
            preFetch(list, priority, url);
            return;
        }
        try {
            String header = (String) data.get("header");
            String params = (String) data.get("params");


            // header and params go through PreFetchParamsReplace before they are parsed or sent.
            header = PreFetchParamsReplace.replaceParams(header);
            params = PreFetchParamsReplace.replaceParams(params);

            // These casts unbox, so a missing priority, expiration or clean_strategy throws
            // NullPointerException, and the outer catch turns that into skipping the item.
            int priority1 = (int) data.get("priority");
            final String panel_url = (String) data.get("panel_url");
            String temp = panel_url;
            // A missing panel_url counts as "" for both the filter and the monitoring reports.
            if (TextUtils.isEmpty(temp)) {
                temp = "";
            }
            // With a non-empty target url, only items whose panel_url equals it are fetched. With
            // an empty or null target, every item of this priority is fetched. Example: target
            // "home" skips an item with panel_url "shop" and an item with no panel_url.
            if (!TextUtils.isEmpty(url) && !url.equals(temp)) {
                list.remove(0);
                preFetch(list, priority, url);
                return;
            }
            int expiration = (int) data.get("expiration");
            int clean_strategy = (int) data.get("clean_strategy");
            // String.valueOf makes both an Integer 1 and the string "1" read as "1"; a missing
            // isJson becomes "null" and takes the non-JSON path.
            String isJson = String.valueOf(data.get("isJson"));
            String serverId = MarketConfig.GUEST_SERVER_ID;
            String roleId = MarketConfig.GUEST_ROLE_ID;
            String extra = (String) data.get("extra");

            if (TextUtils.isEmpty(serverId)) {
                serverId = "";
            }
            if (TextUtils.isEmpty(roleId)) {
                roleId = "";
            }
            if (TextUtils.isEmpty(extra)) {
                extra = "";
            }
            // Always includes server and role ids, matching a JavaScript query whose priority is
            // not "0"; a query with priority "0" builds a shorter key and misses this entry.
            final String key = dataUrl + method + extra + serverId + roleId;
            boolean cached;
            synchronized (mPreloadData) {
                cached = mPreloadData.containsKey(key);
            }
            // An item already cached is not fetched again, so repeated preFetchData calls reuse
            // earlier responses until deleteOfflineData removes them.
            if (cached) {
                list.remove(0);
                preFetch(list, priority, url);
                return;
            }

            // Any exception thrown while decoding lands in the outer catch, which skips the item.
            Map<String, String> headMap = RNUtil.decodeFromJson(header);
            Map<String, String> paramsMap = null;
            // Empty params leave an empty map, so the GET and non-JSON POST paths always get a
            // non-null map.
            if (!TextUtils.isEmpty(params)) {
                paramsMap = RNUtil.decodeFromJson(params);
            }
            if (paramsMap == null) {
                paramsMap = new HashMap<>();
            }
            // Monitoring starts with the item's own priority and panel url ("" when missing), and
            // the end report repeats them.
            RNMonitorUtil.reportPrefetchData(dataUrl, temp, priority1);
            GumihoCalls<String> call;
            // Only "post" and "POST" send a POST; any other method, such as "Post" or "put", is
            // sent as a GET with the params added to the URL.
            if ("post".equals(method) || "POST".equals(method)) {
                // With isJson "1", the params text after substitution becomes the body and
                // paramsMap is not passed; otherwise paramsMap goes in the params argument.
                if ("1".equals(isJson)) {
                    String body = params;
                    if (TextUtils.isEmpty(body)) {
                        body = "";
                    }
                    call = IRnApi.requestNetwork(true, false, dataUrl, null, null,
                            BRNManager.newInstance().getCommonParams(),
                            String.class, null, headMap, body, true);
                } else {
                    call = IRnApi.requestNetwork(true, true, dataUrl, null, paramsMap,
                            BRNManager.newInstance().getCommonParams(),
                            String.class, null, headMap, null, true);
                }
            } else {
                // A GET folds params into the URL, and this updated URL is also the one the end
                // report uses.
                dataUrl = RNHttpRequestUtil.addCommonParams(dataUrl, paramsMap);
                call = IRnApi.requestNetwork(true, false, dataUrl, null, null,
                        BRNManager.newInstance().getCommonParams(),
                        String.class, null, headMap, null, true);
            }
            // Final copies for the anonymous callback; dataUrl is reassigned above, so it can't be
            // captured directly.
            final String dataUrl1 = dataUrl;
            final int priority2 = priority1;
            try {
                final String finalPanel_url = temp;
                // enqueue has its own try, so a throw while enqueuing still advances the list and
                // reports failure with code 0.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(GumihoCalls<String> call1, String response, int code) {
                        // The next item starts before this response is parsed, so a throw while
                        // parsing cannot stop the chain.
                        list.remove(0);
                        preFetch(list, priority, url);
                        // Only a response that parses to a map is cached and reported as 1.
                        // Anything else is reported as 0 and not cached, so a later preFetchData
                        // call tries it again.
                        HashMap<String, Object> dataMap = JSONUtil.parseJSONstr2Map(response);
                        if (dataMap != null) {
                            synchronized (mPreloadData) {
                                mPreloadData.put(key, dataMap);
                            }
                            RNMonitorUtil.reportPrefetchDataEnd(dataUrl1, finalPanel_url, priority2, 1);
                        } else {
                            RNMonitorUtil.reportPrefetchDataEnd(dataUrl1, finalPanel_url, priority2, 0);

                        }
                    }

                    @Override
                    public void onFailure(GumihoCalls<String> call1, Throwable t) {
                        // A failed request still advances the list; nothing is cached, so the item
                        // is tried again on a later call.
                        list.remove(0);
                        preFetch(list, priority, url);
                        RNMonitorUtil.reportPrefetchDataEnd(dataUrl1, finalPanel_url, priority2, 0);
                    }
                });
            } catch (Exception e) {
                list.remove(0);
                preFetch(list, priority, url);
                RNMonitorUtil.reportPrefetchDataEnd(dataUrl1, temp, priority2, 0);
            }
        } catch (Exception e) {
            // Any other exception, such as a failed cast or decode, skips the current item and
            // continues with the next one.
            if (list != null && list.size() > 0) {
                list.remove(0);
                preFetch(list, priority, url);
            }
        }
    }
}
