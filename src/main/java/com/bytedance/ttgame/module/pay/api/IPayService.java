/*
 * Declares the payment module contract. pay, receiveRewards and queryGoods deliver results through
 * IPayCallback, and queryProducts and the V2 minor-limit calls use their own callbacks. compensate
 * and restoreSubscription take only strings and return nothing. Members marked InternalApi cover
 * initialisation, activity results, the encrypt and decrypt helpers, the network client and error
 * mapping.
 */
package com.bytedance.ttgame.module.pay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.List;

import org.json.JSONObject;

public interface IPayService extends IModuleApi {
    /**
     * Interface fields are implicitly public static final, so TAG is one shared constant for every
     * implementation.
     */
    String TAG = "{PayService}";

    void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback);

    void receiveRewards(Context activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback);

    void queryGoods(Context activity, QueryGoodsParams queryGoodsParams, IPayCallback<RocketGoods> callback);

    void compensate(String productId, String purchaseToken, String groupId);

    void restoreSubscription(String accessToken, String userID, String productId, String groupId);

    /**
     * init takes an app id along with a Context, whereas initOnHomeActivity takes only a Context.
     */
    @InternalApi
    void init(Context context, String appId);

    @InternalApi
    void initOnHomeActivity(Context activity);

    @InternalApi
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void registerExtraPayCallback(IPayCallback<RocketPayResult> callback);

    /**
     * decodeAndDecrypt goes from a Base64 string to raw bytes, and encodeAndEncryptParameters goes
     * from a JSONObject to a String; the cipher itself is left to the implementation.
     */
    @InternalApi
    byte[] decodeAndDecrypt(String base64EncryptedString);

    @InternalApi
    String encodeAndEncryptParameters(JSONObject jsonObject);

    void generalAction(JSONObject params);

    boolean isBsdkPay();

    @InternalApi
    IRetrofit getPayRetrofit();

    @InternalApi
    GSDKError getNetError(Context context, String url, Throwable throwable);

    void queryProducts(List<String> productIds, IQueryProductsCallback callback);

    void setV2MinorLimit(String companyName, String minorToken, IMinorsCallback callback);

    void getV2MinorLimit(String companyName, IMinorsCallback callback);

    void registerGeneralCallback(ICallback<JSONObject> callback);
}
