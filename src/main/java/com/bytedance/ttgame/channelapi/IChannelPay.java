/*
 * Defines the contract a payment channel adapter fulfils: it is initialised, queries products and
 * their details, runs or launches payments and reports outcomes through IChannelCallback or
 * IPayCallback. Many methods have default bodies that do nothing or return fixed values, so an
 * implementation only overrides what its channel supports. When a default body is kept, its
 * callback is never invoked, except registerGeneralCallback, which answers at once. The int
 * constants are implicitly public static final, so callers and implementations share the same
 * numeric codes.
 */
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface IChannelPay {
    /**
     * Error codes shared by implementations and callers; their values must stay distinct from each
     * other and from ACTION_SAMSUNG_SET_IAP_MODE.
     */
    int PAY_ERR_CODE_SHARK = 101;
    int PAY_ERR_CODE_CREATE_ORDER_SUCC = 102;
    int PAY_ERR_CODE_START_PAY = 103;

    int PAY_ERR_CODE_CANCEL = 206;



    int ACTION_SAMSUNG_SET_IAP_MODE = 201;

    /**
     * 获取渠道addition
     * @return
     */
    default String getExtraParams() {
        // Channels without extra parameters yield an empty string rather than null.
        return "";
    }

    /**
     * 初始化渠道商支付SDK
     *
     * @param context        上下文
     * @param channel        渠道标记
     * @param channelPayInfo 渠道传入参数
     */
    void init(Context context, String channel, IChannelCallback<String> channelPayInfo);

    /**
     * 获取商品列表
     *
     * @param channelGetProductsCallback 回调
     */
    default void getProductsList(IChannelCallback<List<RocketProductInfo>> channelGetProductsCallback) {
    }

    /**
     * 查询商品的详细信息
     *
     * @param productIds                  skus: 商品的id 集合
     * @param channelProductsDetailResult 回调
     */
    void queryProductDetails(List<String> productIds, IChannelCallback<Map<String, Object>> channelProductsDetailResult);

    /**
     * 补单逻辑
     * @param channelOrderID 透传 管理系统传入的渠道单号
     * @param channel 渠道标记
     */
    default void compensate(String channelOrderID,String channel,String params) {
    }

    /**
     * 支付成功刷新商品状态
     */
    void payOnSuccess(Activity activity, String productId, RocketPayInfo payInfo, IChannelCallback<ChannelPayResult> payResultCallback);


    /**
     * 判断是否为Bsdk支付渠道
     */
    boolean isBsdkPay();

    /**
     * 按商品ID查询商品信息
     *
     * @param productId 商品ID
     */
    default void queryPurchaseByProductId(String productId, int statusType, IQueryPurchaseOrderCallback payQueryCallback) {
    }

    /**
     * The default answers synchronously, inside the registration call, with result 0 and a JSON
     * object whose code is Integer.MIN_VALUE. Any exception from building the JSON or from the
     * callback itself is printed and swallowed. Implementations that need real events must
     * override this.
     */
    default void registerGeneralCallback(IChannelCallback<JSONObject> channelCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", Integer.MIN_VALUE);
            jsonObject.put("payload", "just test");
            channelCallback.onResult(0, jsonObject);
        } catch (Exception e) {
            // just test no need to handle exception.
            e.printStackTrace();
        }
    }

    /**
     * 注册额外的支付完成后回调，用于支付完成之后状态的同步
     */
    void registerExtraPayCallback(IChannelCallback<Map<String, Object>> channelPayCallback);

    /**
     * 注册渠道回调，货币转换后商品信息会发生变化，需要通知到渠道进行调整
     */
    void adaptGoodsForCurrency(RocketGoods rocketGoods, IChannelCallback<RocketGoods> rocketGoodsResult);

    /**
     * 渠道跳转商品详情页
     */
    default String getChannelGoodsDetailPath() {
        // An empty string is returned when the channel has no goods detail page.
        return "";
    }

    /**
     * 渠道是否端内详情页支付
     */
    default boolean isChannelDetailPathPay() {
        // Without an override, a channel never reports in-app detail-page payment.
        return false;
    }

    /**
     * 获取Lifecycle Callback
     */
    default Application.ActivityLifecycleCallbacks getLifecycleCallback() {
        // Returns null by default, so callers must check for null before registering it with an
        // Application.
        return null;
    }

    /**
     * The default never calls rewardsListCallback.
     */
    default void registerRewardsOutside(IChannelCallback<List<String>> rewardsListCallback){};

    /**call SDK or game's own springboard
     */
    default void launchChannelPay(Activity activity, RocketPayInfo info, String userID, IChannelCallback<ChannelPayResult> payResult){};

    /**
     * Without an override, iPayCallback is never called, so a caller waiting on it gets no result.
     */
    default void pay(Activity activity, RocketPayInfo rkPayInfo, String uid, IPayCallback<RocketPayResult> iPayCallback){};

    /**
     * The default body ignores its arguments and never reports goods.
     */
    default void queryProducts(Context context, QueryGoodsParams queryGoodsParams, IPayCallback<RocketGoods> iPayCallback) {};

    /** 支付的onActivityResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data){};

    /**
     * The default ignores the JSON action, so codes such as ACTION_SAMSUNG_SET_IAP_MODE have no
     * effect unless overridden.
     */
    default void generalAction(JSONObject jsonObject) {};

    /**
     * Neither minors method calls its IMinorsCallback by default.
     */
    default void setMinorLimit(String uid, String age, IMinorsCallback iPayCallback) {};

    default void getV2MinorLimit(String uid, IMinorsCallback iPayCallback) {};
}
