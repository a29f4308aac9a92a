/*
 * Builds network calls for the server endpoints by appending a fixed relative path to BRNManager's
 * gumiho host. It then hands the call to BRNManager.requestNetwork, which takes twelve arguments.
 * The three generic overloads differ only in which of params and headers they pass and in the
 * eleventh argument. Each endpoint helper picks one overload and returns the unstarted GumihoCalls
 * for the caller to enqueue, as ActiveManager does. Every path but one is reached through static
 * methods; getHostAndGuestRelationship needs an instance.
 */
package com.bytedance.ttgame.rn.api;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.rn.model.ActivityProcessResponse;
import com.bytedance.ttgame.rn.network.GumihoCalls;

import java.util.Map;

public class IRnApi {

    /**
     * Sends params with null headers and null JSON, request header and tag, and false for the last
     * two arguments.
     */
    public static <T> GumihoCalls<T> requestNetworkWithParmas(
            boolean sign,
            boolean checkSign,
            String url,
            Map<String, Object> params,
            Map<String, Object> extraParams,
            Class<T> cls) {
        return BRNManager.newInstance().requestNetwork(sign,checkSign,url,params,null,extraParams,cls,null,null,null,false,false);
    }

    /**
     * The headers counterpart of requestNetworkWithParmas: params is passed as null, and
     * everything else matches it.
     */
    public static <T> GumihoCalls<T> requestNetwork(
            boolean sign,
            boolean checkSign,
            String url,
            Map<String, String> headers,
            Map<String, Object> extraParams,
            Class<T> cls) {
        return BRNManager.newInstance().requestNetwork(sign,checkSign,url,null,headers,extraParams,cls,null,null,null,false,false);
    }

    /**
     * The only overload that passes params and headers together along with requestJSON,
     * requestHeader and tag, and it passes true as the eleventh argument.
     */
    public static <T> GumihoCalls<T> requestNetwork(
            boolean hasHeader,
            boolean checkSign,
            String url,
            Map<String, Object> params,
            Map<String, String> headers,
            Map<String, Object> extraParams,
            Class<T> cls,
            Object requestJSON,
            Map<String, String> requestHeader,
            String tag,
            boolean isJSON
    ) {
        return BRNManager.newInstance().requestNetwork(hasHeader,checkSign,url,params,headers,extraParams,cls,requestJSON,requestHeader,tag,true,isJSON);
    }

    public static <T> GumihoCalls<T> requestGeckoPackage(Map<String, Object> params, Map<String, Object> extraParams, Class<T> cls) {
        // This and the other gumiho endpoint helpers pass false for both sign and checkSign and
        // differ only in path.
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "gumiho/api/v2/gecko_package", params,extraParams, cls);
    }


    public static <T> GumihoCalls<T> requestRuleList(Map<String, Object> params, Map<String, Object> extraParams, Class<T> cls) {
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "gumiho/api/v2/rule/list", params,extraParams, cls);
    }

    public static <T> GumihoCalls<T> requestActivityListV1(Map<String, Object> params, Map<String, Object> extraParams, Class<T> cls) {
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "gumiho/api/v1/activity/list", params,extraParams, cls);
    }

    /**
     * The v2 activity list path still sits under v1, with /v2 appended at the end.
     */
    public static <T> GumihoCalls<T> requestActivityListV2(Map<String, Object> params, Map<String, Object> extraParams, Class<T> cls) {
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "gumiho/api/v1/activity/list/v2", params,extraParams, cls);
    }

    public static <T> GumihoCalls<T> requestKVConfig(Map<String, Object> params, Map<String, Object> extraParams, Class<T> cls) {
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "gumiho/api/v1/config/get", params,extraParams, cls);
    }

    public static <T> GumihoCalls<T> requestPreBind(Map<String, String> headers, Map<String, Object> params, Class<T> cls) {
        // The invitation pre-bind endpoints use the headers overload with true for both sign and
        // checkSign, and send no params map.
        return requestNetwork(true, true, BRNManager.newInstance().getGumihoHost() + "grelationship/api/v1/invitation/pre-bind", headers, params, cls);
    }

    public static <T> GumihoCalls<T> requestPreBindV2(Map<String, String> headers, Map<String, Object> params, Class<T> cls) {
        return requestNetwork(true, true, BRNManager.newInstance().getGumihoHost() + "grelationship/api/v1/invitation/pre-bind/v2", headers,params, cls);
    }

    public static <T> GumihoCalls<T> requestRegexp(Map<String, Object>  headers, Map<String, Object> params, Class<T> cls) {
        // The first map fills the params slot of requestNetworkWithParmas and the second fills
        // extraParams.
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "grelationship/api/v1/invitation/code/regexp", headers,params, cls);
    }

    public static <T> GumihoCalls<T> requestCommonBundle(Map<String, Object> params, Map<String, Object> extraParams, Class<T> cls) {
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "gumiho/api/v1/front/common", params,extraParams, cls);
    }

    public static <T> GumihoCalls<T> requestNotifyList(Map<String, Object> params, Map<String, Object> extraParams, Class<T> cls) {
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "gumiho/api/v2/notify/list", params,extraParams, cls);
    }


    /**
     * This is an instance method taking hasHeader and checkSign, and it passes them on as sign
     * and checkSign. Its path is relative, so the host ending in "/" gives "/act/".
     */
    public GumihoCalls<ActivityProcessResponse> getHostAndGuestRelationship(boolean hasHeader,
                                                                                   boolean checkSign,
                                                                                   Map<String, String> headers,
                                                                                   String url,
                                                                                   Map<String, Object> extraParams) {
        // The url segment sits between act/ and /activities, so url "x" gives host +
        // "act/x/activities".
        return requestNetwork(hasHeader, checkSign,BRNManager.newInstance().getGumihoHost() + "act/" + url + "/activities", headers,extraParams, ActivityProcessResponse.class);
    }

    public static <T> GumihoCalls<T> requestFissionUrl(Map<String, Object> headers, Map<String, Object> params, Class<T> cls, boolean flag) {
        // As in requestRegexp, the first map goes in the params slot and the second in
        // extraParams.
        return requestNetworkWithParmas(false, false, BRNManager.newInstance().getGumihoHost() + "gumiho/api/fission/url", headers,params, cls);
    }



}
