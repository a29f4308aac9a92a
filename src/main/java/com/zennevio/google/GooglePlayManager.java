/*
 * Drives one-time in-app purchases through the Play Billing client: it connects the client,
 * re-checks owned and past purchases, launches the purchase flow for the product in the current
 * C4PayInfo, passes each completed purchase to C4Proxy.verifyPay and consumes it. A pay attempt
 * runs setPayInfo and then beforePay. The purchase and history queries that beforePay starts lead
 * through onPurchaseHistoryResponse, or through a consume and onConsumeResponse, to startPay,
 * launchBillingFlow and finally onPurchasesUpdated. The single instance shares mPayInfo, mCpOrder,
 * the wait flags and mPurchasesMap across these asynchronous callbacks, and resetAllFlag clears
 * pay info and flags when an attempt starts and when a purchase update ends it. Purchases whose
 * verification fails are kept as JSON under failedOrders in the "recharge" SharedPreferences and
 * retried by checkLastFailedPurchase, while outcomes reach the caller as C4SDK.onResult codes and
 * are logged through LogManage and C4Proxy.uploadC4log.
 */
package com.zennevio.google;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zennevio.sdk.ActivtyLifeCircle;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.log.LogBean;
import com.zennevio.sdk.log.LogManage;
import com.zennevio.sdk.net.DisposeDataListener;
import com.zennevio.sdk.net.IHttpCallBack;
import com.zennevio.sdk.utils.WaitView;
import com.zennevio.sdk.verify.C4PayInfo;
import com.zennevio.sdk.verify.C4Proxy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for purchase updates, connection state, history queries,
 * consumes and owned-purchase queries, so every Play Billing callback lands in one of the override
 * methods below and reads the shared fields directly.
 */
public class GooglePlayManager implements PurchasesUpdatedListener,
        BillingClientStateListener, PurchaseHistoryResponseListener,
        ConsumeResponseListener, PurchasesResponseListener {
    private static final int BILLING_PAY_RESULT_OK = 1000;
    private static final int BILLING_PAY_RESULT_ERR = 1001;
    private static final int BILLING_PAY_ERR = 1002;
    private static final int SHOW_VIEW = -99;
    private static final int HIDE_VIEW = -98;
    private static final int MSG_WAIT_CONNECTING = 0;
    private static final int MSG_WAIT_CONSUME = 1;
    /**
     * Taken from C4SDK in init; showView, startConnection and every SharedPreferences access use
     * it, so init must run before setPayInfo or any query.
     */
    private Activity mActivity;
    private WaitView mWaitView = null;
    private static GooglePlayManager _instance;
    /**
     * Built once in startConnection and reused afterwards; the pay steps check isReady before
     * querying, and their not-ready branches set wait flags instead.
     */
    private BillingClient mClient;
    private String mBase64Key;
    /**
     * Product and description, which is used as the server id, of the purchase in progress;
     * resetAllFlag sets it to null, so several callbacks test it for null before reading it.
     */
    private C4PayInfo mPayInfo;
    /**
     * Timer and its current task for the five-second fallback that hides the wait view; TimerTick
     * replaces the task on each call.
     */
    private Timer mTimer = null;
    private TimerTask mTimetask = null;
    private boolean isStartToPay = false;
    /**
     * Set when a pay step finds the client not ready; onBillingSetupFinished clears it and
     * restarts from beforePay.
     */
    private boolean isWaitConnecting = false;
    /**
     * Set before a consume that must be followed by startPay; onConsumeResponse clears it once the
     * consume for the current product, or for a token matching no entry, reports back.
     */
    private boolean isWaitConsume = false;
    private boolean isWaitCheckPurchase = false;
    /**
     * Set by beforePay so that the history response goes on to startPay; cleared when matching
     * product details arrive and the flow is launched.
     */
    private boolean isWaitBeforePayCheck = false;
    /**
     * Latest known purchase per product id, using the first id of each purchase, filled from owned
     * purchases and history; the verified flag marks entries already verified or consumed, so the
     * history loop does not consume them and onConsumeResponse does not log them.
     */
    private HashMap<String, PurchaseState> mPurchasesMap;
    /**
     * Order string built by genCpOrder in setPayInfo and sent with the purchase in
     * onPurchasesUpdated; resetAllFlag does not clear it.
     */
    private String mCpOrder;
    /**
     * Field names of each object stored in the failedOrders array; saveFailurePay and
     * removeFailurePay use the same names as string literals.
     */
    private static final String SIGNATURE_KEY = "signature";
    private static final String ORIGIN_JSON_KEY = "originJson";
    private static final String CP_ORDER_KEY = "cpOrder";
    private static final String VERIFY_TIMES_KEY = "verifyTimes";
    private static final String EXTRA_KEY = "payExtra";
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int BILLING_NOT_SUPPORT = 9;
    private static final int BILLING_NOT_Ready = 10;
    private static final int BILLING_RUNTIME_EXCEPTION = 11;
    private static final int BILLING_IAB_EXCEPTION = 12;
    private static final int BILLING_SENDINTENT_EXCEPTION = 13;

    /**
     * Lazily creates the only instance under the class lock; init must still be called on it
     * before any pay step.
     */
    public static synchronized GooglePlayManager getInstance() {
        if (null == _instance) {
            _instance = new GooglePlayManager();
        }
        return _instance;
    }

    private GooglePlayManager() {

    }

    /**
     * Takes the activity from C4SDK, creates the wait view and the purchase map, starts the
     * billing connection and hooks lifecycle events. It must run before setPayInfo, because that
     * method and showView use mActivity.
     */
    public void init() {
        mActivity = C4SDK.getInstance().getContext();
        mWaitView = new WaitView(mActivity);
        startConnection();
        mPurchasesMap = new HashMap<String, PurchaseState>();
        C4SDK.getInstance().setActivityLiftCircles(new ActivtyLifeCircle() {
            @Override
            public void onResume() {
                // Restarts the five-second timer, so a wait view left showing while the activity
                // was paused is hidden soon after it returns.
                TimerTick();
            }
            @Override
            public void onDestroy() {
                // Ends the billing connection when the activity is destroyed.
                GooglePlayManager.getInstance().onDestroy();
            }
        });
    }

    private void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_WAIT_CONNECTING:
                break;
            case MSG_WAIT_CONSUME:
                break;
            default:

        }
    }

    public void setBase64Key(String key) {
        mBase64Key = key;
    }

    /**
     * Starts a pay attempt by showing the wait view with its five-second hide timer. Flags are
     * cleared before the new info is stored, because resetAllFlag also sets mPayInfo to null. The
     * description serves as the server id both in the order string and in the stored serverId.
     */
    public void setPayInfo(C4PayInfo info) {
        showView(true);
        TimerTick();
        resetAllFlag();
        mPayInfo = info;

        // Example: product gem100, description 7 and uid 42 give <32 hex chars>-7-gem100-42; the
        // result is null when C4SDK has no user info.
        mCpOrder = genCpOrder(mPayInfo.productId, mPayInfo.description);
        //Save serverId for local verify
        SharedPreferences sp = mActivity.getSharedPreferences("recharge",
                Context.MODE_PRIVATE);
        // Read back by onQueryPurchasesResponse and onConsumeResponse; the extras are stored under
        // the product id, and a successful verification overwrites that value with an empty
        // string.
        sp.edit().putString("serverId", mPayInfo.description).apply();
        sp.edit().putString(mPayInfo.productId, mPayInfo.getExtras()).apply();
    }

    /**
     * Returns early without an activity or when already connected. Otherwise it builds the client
     * once, with pending purchases enabled for one-time products and prepaid plans and this object
     * as the purchase listener. It then starts the connection, whose result arrives in
     * onBillingSetupFinished or onBillingServiceDisconnected.
     */
    private void startConnection() {
        if (null == mActivity) {
            return;
        }

        if (null != mClient && mClient.isReady()) {
            return;
        }

        if (null == mClient) {
            mClient = BillingClient.newBuilder(mActivity)
                    .enablePendingPurchases(PendingPurchasesParams
                            .newBuilder().enableOneTimeProducts()
                            .enablePrepaidPlans().build())
                    .setListener(this).build();
        }
        mClient.startConnection(this);

    }

    /**
     * The MD5 of a random UUID makes each call unique, so two calls for the same product and
     * server give different orders. The hex hash contains no dashes, which lets
     * PaymentCallBackException split the result on '-'.
     */
    private String genCpOrder(String productId, String serverId) {
        String cpOrder = null;
        //UID
        String uid = null;

        if (C4SDK.getInstance().getUserInfo() == null) {
            return null;
        } else {
            uid = C4SDK.getInstance().getUserInfo().account_prefix_uid;
        }

        UUID id = UUID.randomUUID();
        String mUuid = GetMd5(id.toString());
        cpOrder = mUuid + "-" + serverId + "-" + productId + "-" + uid;
        return cpOrder;
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 lowercase hex characters. Both checked exceptions are
     * rethrown unchecked, since the Java platform is required to supply MD5 and UTF-8.
     */
    private String GetMd5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            digest = md.digest(str.getBytes("utf-8"));

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // Masking turns the signed byte into 0..255, and values under 0x10 get a leading zero
            // so each byte yields two characters: byte 0x0a gives 0a, and byte -1 gives ff.
            int i = (b & 0xFF);
            if (i < 0x10) {
                hexString.append('0');
            }

            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }

    /**
     * With a ready client, asks for owned in-app purchases, answered in onQueryPurchasesResponse,
     * and for purchase history, answered in onPurchaseHistoryResponse, then re-verifies each
     * stored failed order. Each retry passes isNeedSaved, so a further failure raises that order's
     * verifyTimes through saveFailurePay and a success removes it.
     */
    public void checkLastFailedPurchase() {
        if (null != mClient && mClient.isReady()) {
            mClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build(), this);
            mClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP, this);
            //check failed order
            SharedPreferences sp = mActivity.getSharedPreferences("recharge",
                    Context.MODE_PRIVATE);
            // A missing key defaults to an empty array, so the loop runs zero times.
            String jsonString = sp.getString("failedOrders", "[]");
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Entries lacking any of the three fields are skipped, not removed.
                    if (jsonObject.has("cpOrder") && jsonObject.has("originJson") && jsonObject.has("signature")) {
                        int verifyTimes = jsonObject.optInt(VERIFY_TIMES_KEY, 0);
                        // saveFailurePay stores 1 on the first failure and adds one on each later
                        // failure, so an order is retried until its count reaches 6 and then stays
                        // in storage without further checks.
                        if (verifyTimes >= 6) {
                            continue;
                        }
                        CLog.e("googlePayverify native failed productId:" + jsonObject.optString(CP_ORDER_KEY, ""));
                        CLog.e("googlePayverify native failed product times:" + jsonObject.optInt(VERIFY_TIMES_KEY, 0));
                        String payExtra = "";
                        if (jsonObject.has(EXTRA_KEY)) {
                            payExtra = jsonObject.optString(EXTRA_KEY, "");
                        }
                        CLog.e("googlePayverify native failed payExtra:" + payExtra);
                        //need verify
                        Purchase purchase = new Purchase(jsonObject.getString(ORIGIN_JSON_KEY), jsonObject.getString(SIGNATURE_KEY));
                        PurchaseState state = new PurchaseState(purchase);
                        // Flags: save on failure and remove on success, send the local-verify log,
                        // and report no C4SDK result, since no purchase flow is open.
                        verifyPay(state, jsonObject.getString(CP_ORDER_KEY), true, false, true, false, payExtra);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else{
            isWaitCheckPurchase = true;
        }
    }

    /**
     * For each owned, unconsumed purchase, builds a fresh order string from the current user and
     * the stored serverId. It verifies the purchase with the stored extras, marks the product
     * verified in mPurchasesMap and consumes it. Nothing happens when the list is null or no
     * serverId was stored, and a purchase is skipped when there is no user info.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SharedPreferences sp = mActivity.getSharedPreferences("recharge",
                    Context.MODE_PRIVATE);
            String serverId = sp.getString("serverId", "");
            if(list == null){
                return;
            }
            if(serverId.equals("")){
                return;
            }
            for(int i=0;i<list.size();i++){
                Purchase purchase = list.get(i);
                // Uses a new random prefix, so this order string differs from the one made when
                // the purchase was launched.
                String cpOrder = genCpOrder(purchase.getProducts().get(0), serverId);
                String extras = sp.getString(purchase.getProducts().get(0), "");
                if(cpOrder != null){
                    //verify
                    PurchaseState state = new PurchaseState(purchase);
                    verifyPay(state, cpOrder, true, false, true, false, extras);

                    // Entering the purchase as verified keeps onPurchaseHistoryResponse from
                    // consuming it a second time and onConsumeResponse from logging it as a
                    // history consume; an existing entry is replaced only when the purchase time
                    // differs.
                    if(!mPurchasesMap.containsKey(purchase.getProducts().get(0))){
                        PurchaseState localPurchaseState = new PurchaseState(purchase);
                        localPurchaseState.setVerified(true);
                        mPurchasesMap.put(purchase.getProducts().get(0), localPurchaseState);
                    }else{
                        PurchaseState purchaseState = mPurchasesMap.get(purchase.getProducts().get(0));
                        long localPurchaseTime = purchaseState.getPurchaseTime();
                        long currentPurchaseTime = purchase.getPurchaseTime();
                        if(currentPurchaseTime != localPurchaseTime){
                            PurchaseState localPurchaseState = new PurchaseState(purchase);
                            localPurchaseState.setVerified(true);
                            mPurchasesMap.put(purchase.getProducts().get(0), localPurchaseState);
                        }
                    }
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    // The consume starts right after verifyPay is sent, without waiting for its
                    // reply.
                    mClient.consumeAsync(consumeParams, this);
                }
            }
        }
    }


    /**
     * With a ready client, marks the pre-pay check and runs checkLastFailedPurchase, whose history
     * response leads to startPay. Otherwise onBillingSetupFinished calls it again once connected.
     */
    public void beforePay() {
        if (null != mClient && mClient.isReady()) {
            isWaitBeforePayCheck = true;
            checkLastFailedPurchase();
        } else {
            isWaitConnecting = true;
        }
    }

    /**
     * Precondition: mPayInfo is set by setPayInfo. The method queries details for the current
     * product and launches the purchase flow when the ids match; a client that is not ready defers
     * to the connection callback.
     */
    public void startPay() {
        if (null != mClient && mClient.isReady()) {
            if (null == mPayInfo.productId) {
                return;
            }

            List<QueryProductDetailsParams.Product> products = new ArrayList<QueryProductDetailsParams.Product>();
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(mPayInfo.productId)
                    .setProductType(BillingClient.ProductType.INAPP).build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(products)
                            .build();
            mClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // An empty list reports error code 0 through querySkuDetailError, and the
                        // loop then has nothing to launch.
                        if (productDetailsList.size() == 0) {
                            querySkuDetailError(0);
                        }
                        for (ProductDetails details : productDetailsList) {
                            String sku = details.getProductId();
                            // Only a detail whose id equals the requested product launches the
                            // flow; its outcome comes back in onPurchasesUpdated.
                            if (mPayInfo.productId.equals(sku)) {
                                isWaitBeforePayCheck = false;
                                isStartToPay = true;
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                        new ArrayList<BillingFlowParams.ProductDetailsParams>();
                                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                        .setProductDetails(details)
                                        .build()
                                );

                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();

                                // Launch the billing flow
                                mClient.launchBillingFlow(mActivity, billingFlowParams);
                            }
                        }
                    } else {
                        // A non-OK query result reports the billing code and hides the wait view.
                        int code = billingResult.getResponseCode();
                        querySkuDetailError(code);
                        showView(false);
                    }
                }
            });

        } else {
            isWaitConnecting = true;
        }
    }

    /**
     * Logs event type 26 and reports -30003 to C4SDK with the code. Example: code 3 for product
     * gem100, server 7 and user 42 gives QUERY_SKU_DETAIL_ERROR_3_BILLING_UNAVAILABLE_gem100_7_42.
     * The second part is that fixed label for every code, and missing pay or user info leaves the
     * text null.
     */
    private void querySkuDetailError(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventType", 26);
            String info = null;
            String sku = "null";
            String serverId = "null";
            String userId = "null";
            if (null != mPayInfo) {
                sku = mPayInfo.productId;
                serverId = mPayInfo.description;
            }
            if (null != C4SDK.getInstance().getUserInfo()) {
                userId = C4SDK.getInstance().getUserInfo().account_uid_str;
            }
            String errorCode = "QUERY_SKU_DETAIL_ERROR_" + code;
            info = String.format("%s_%s_%s_%s_%s", errorCode, "BILLING_UNAVAILABLE", sku, serverId, userId);
            json.put("eventInfo", info);
            C4Proxy.uploadC4log("pay_result", "querySkuDetail_error", info, C4SDK
                    .getInstance().getChannelDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logging and the result callback run even when building the JSON failed, because they sit
        // outside the try.
        LogBean bean = new LogBean(json.toString());
        LogManage.getInstance().eventTracker(bean);
        C4SDK.getInstance().onResult(-30003, C4SDK.getInstance().errorJson(String.valueOf(code)));
    }

    /**
     * Clears the pay info and every wait flag except isWaitConnecting; mCpOrder is kept.
     */
    private void resetAllFlag() {
        mPayInfo = null;
        isWaitBeforePayCheck = false;
        isStartToPay = false;
        isWaitConsume = false;
        isWaitCheckPurchase = false;
    }

    /**
     * Adds or updates this order in the failedOrders JSON array. An entry with the same cpOrder
     * has its verifyTimes raised by one; otherwise a new entry with payload, signature, extras and
     * count 1 is appended. Example: the third failure of one order leaves verifyTimes at 3. A
     * stored string that is not valid JSON makes the method return without writing.
     */
    private void saveFailurePay(PurchaseState state, String cpOrder, String extras) {
        SharedPreferences sp = mActivity.getSharedPreferences("recharge",
                Context.MODE_PRIVATE);
        String jsonString = sp.getString("failedOrders", "[]");
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            int length = jsonArray.length();
            boolean contains = false;
            for (int i = 0; i < length; i++) {
                JSONObject jobj = jsonArray.optJSONObject(i);
                if (jobj.optString("cpOrder").equals(cpOrder)) {
                    contains = true;
                    jobj.put("verifyTimes", jobj.optInt("verifyTimes", 0) + 1);
                    break;
                }
            }
            if (!contains) {
                JSONObject object = new JSONObject();
                object.put("cpOrder", cpOrder);
                object.put("originJson", state.getOriginalJson());
                object.put("signature", state.getSignature());
                object.put("verifyTimes", 1);
                object.put("payExtra", extras);
                jsonArray.put(object);
            }
            sp.edit().putString("failedOrders", jsonArray.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites failedOrders without the entries whose cpOrder matches. Entries with no cpOrder key
     * are not copied either, so they are dropped as well.
     */
    private void removeFailurePay(String cpOrder) {
        SharedPreferences sp = mActivity.getSharedPreferences("recharge",
                Context.MODE_PRIVATE);
        String jsonString = sp.getString("failedOrders", "[]");
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            int length = jsonArray.length();
            JSONArray resArray = new JSONArray();
            for (int i = 0; i < length; i++) {
                JSONObject jobj = jsonArray.optJSONObject(i);
                if (jobj.has("cpOrder")) {
                    if (!jobj.getString("cpOrder").equals(cpOrder)) {
                        resArray.put(jobj);
                    }
                    continue;
                }
            }
            sp.edit().putString("failedOrders", resArray.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs event type 28 for a verification started from stored or owned purchases. Example:
     * product gem100 bought at time 12345 with order A1 and a passing check gives
     * gem100_12345_<cpOrder>_A1_isVerified. Without an order id that part is left out, which gives
     * four parts.
     */
    private void sendLocalVerifiedLog(PurchaseState ps, String cpOrder, boolean verified) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventType", 28);
            JSONObject jsonInfo = new JSONObject();
            String info = null;
            String sku = ps.getSku();
            String googleOrderId = null;
            String purchaseTime = Long.toString(ps.getPurchaseTime());
            String isVerified = "notVerified";
            if (verified) {
                isVerified = "isVerified";
            }
            googleOrderId = ps.getOrderId();
            if (null == googleOrderId) {
                googleOrderId = "";
            }
            if (null != googleOrderId && !googleOrderId.equals("")) {
                info = String.format("%s_%s_%s_%s_%s", sku, purchaseTime,
                        cpOrder, googleOrderId, isVerified);
            } else {
                info = String.format("%s_%s_%s_%s", sku, purchaseTime, cpOrder, isVerified);
            }
            json.put("eventInfo", info);

            CLog.d("googlePaysendLog:" + json.toString());

            LogBean bean = new LogBean(json.toString());
            LogManage.getInstance().eventTracker(bean);

            C4Proxy.uploadC4log("pay_result", "send_local_verify", info, C4SDK
                    .getInstance().getChannelDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs event type 41 and uploads verify_failed details. The order string is split on '-': for
     * h-7-gem100-42, token 1 is serverId 7, token 2 is skuID gem100 and token 3 is puid 42. Fewer
     * than four tokens leave the details empty.
     */
    private void PaymentCallBackException(String cpOrder, String status, String googleOrderId) {
        String[] orderTokens = cpOrder.split("-");
        String pid = "";
        String serverId = "";
        String skuId = "";
        String infoDetailed = "";
        if (orderTokens.length >= 4) {
            pid = "puid:" + orderTokens[3];
            serverId = "serverId:" + orderTokens[1];
            skuId = "skuID:" + orderTokens[2];
            infoDetailed = pid + " , " + serverId + " , " + skuId;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("eventType", 41);
            json.put("eventInfo", "Payment callback status failed");
            json.put("infoDetailed", infoDetailed);
            json.put("errcode", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean bean = new LogBean(json.toString());
        LogManage.getInstance().eventTracker(bean);

        C4Proxy.uploadC4log("pay_result", "verify_failed", infoDetailed + " , " + "googleOrderId:"
                + googleOrderId + " , " + "errorcode:" + status, C4SDK.getInstance()
                .getChannelDeviceId());
    }

    /**
     * Sends the purchase JSON, signature, order string and extras to C4Proxy.verifyPay and acts on
     * the reply. isNeedSaved removes the stored failed order on success and saves or counts it on
     * failure, isQueryBySDKLocal sends the event 28 log, and isGPBuyDone reports 30, -30007 or
     * -30008 to C4SDK.
     */
    private void verifyPay(final PurchaseState ps, final String cpOrder,
                           final boolean isNeedSaved, final boolean isNeedRemoveOld,
                           final boolean isQueryBySDKLocal, final boolean isGPBuyDone, // GPBuyDone is true represent that google pay done
                           String extra) {
        // Hides the wait view as soon as the check is sent, before the reply arrives.
        showView(false);
        C4Proxy.verifyPay(ps.getOriginalJson(),
                ps.getSignature(),
                cpOrder,
                extra,
                new IHttpCallBack(new DisposeDataListener() {
                    @Override
                    public void onSuccess(String responeseObj) {
                        Log.e("UidBindMange", "QueryUidByFbID result = " + responeseObj);
                        try {
                            JSONObject result = new JSONObject(responeseObj);

                            // Status 0 counts as success and any other status takes the failure
                            // branch; a reply that is not JSON or lacks status falls into the
                            // catch.
                            if (result.getInt("status") == 0) {
                                SharedPreferences sp = mActivity.getSharedPreferences("recharge", Context.MODE_PRIVATE);
                                // Clears the extras that setPayInfo stored under this product, so
                                // a later owned-purchase check sends an empty extra for it.
                                sp.edit().putString(ps.getSku(), "").apply();
                                if (isNeedSaved) {
                                    removeFailurePay(cpOrder);
                                }
                                if (isQueryBySDKLocal) {
                                    sendLocalVerifiedLog(ps, cpOrder, true);
                                }
                                if (isGPBuyDone) {
                                    C4SDK.getInstance().onResult(30, C4SDK.getInstance().successJson());
                                }
                            } else {
                                if (isGPBuyDone) {
                                    String googleOrderId = "null";
                                    if (ps.getOrderId() != null) {
                                        googleOrderId = ps.getOrderId();
                                    }
                                    PaymentCallBackException(cpOrder, "status=" + result.getInt("status"), googleOrderId);
                                    C4SDK.getInstance().onResult(-30007, C4SDK.getInstance().errorJson(String.valueOf(result.getInt("status"))));
                                }
                                if (isNeedSaved) {
                                    saveFailurePay(ps, cpOrder, extra);
                                }
                                if (isQueryBySDKLocal) {
                                    sendLocalVerifiedLog(ps, cpOrder, false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure reports -30008 when a flow was open and consumes the
                            // purchase, without saving it as a failed order.
                            if (isGPBuyDone) {
                                C4SDK.getInstance().onResult(-30008, C4SDK.getInstance().errorJson());
                            }
                            ConsumeParams consumeParams =
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(ps.getPurchaseToken())
                                            .build();
                            mClient.consumeAsync(consumeParams, GooglePlayManager.this);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A request failure reports -30008 when a purchase flow was open and keeps
                        // the order for retry when isNeedSaved is set. It then consumes the
                        // purchase in either case.
                        if (isGPBuyDone) {
                            String googleOrderId = "null";
                            if (ps.getOrderId() != null) {
                                googleOrderId = ps.getOrderId();
                            }
                            PaymentCallBackException(cpOrder, "ResponseException=" + error, googleOrderId);
                            C4SDK.getInstance().onResult(-30008, C4SDK.getInstance().errorJson());
                        }
                        if (isNeedSaved) {
                            saveFailurePay(ps, cpOrder, extra);
                        }
                        if (isQueryBySDKLocal) {
                            sendLocalVerifiedLog(ps, cpOrder, false);
                        }
                        ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(ps.getPurchaseToken())
                                        .build();
                        mClient.consumeAsync(consumeParams, GooglePlayManager.this);

                    }
                }));
    }

    /**
     * Handles the outcome of launchBillingFlow. OK logs pay_success for the matching product,
     * verifies and consumes each purchased item equal to the current product, then resets flags.
     * ITEM_ALREADY_OWNED queries history so the owned item is consumed and startPay retried.
     * USER_CANCELED reports -30001, and other codes log event 26 and report -30000.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result,
                                   List<Purchase> purchases) {
        CLog.d("googlePaypurchase update:" + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (null != purchases) {
                isStartToPay = false;
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    // This match ignores case, while the verify step below needs an exact match.
                    if (mPayInfo != null && purchase.getProducts().get(0).equalsIgnoreCase(mPayInfo.productId)) {
                        String skuString = mPayInfo.productId;
                        String serverString = mPayInfo.description;
                        String userString = "null";
                        if (C4SDK.getInstance().getUserInfo() != null) {
                            userString = C4SDK.getInstance().getUserInfo().account_uid_str;
                        }
                        int state = purchase.getPurchaseState();
                        String googleOID = purchase.getOrderId();
                        //successful payment
                        String logString = String.format("paysuccess_%s_%s_%s_%s_%s", userString, skuString, serverString, state, googleOID);
                        C4Proxy.uploadC4log("pay_result", "pay_success", logString, C4SDK
                                .getInstance().getChannelDeviceId());
                    }
                    // Pending and other states are only logged; they are not verified or consumed
                    // here.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (mPayInfo != null) {
                            if (purchase.getProducts().get(0).equals(mPayInfo.productId)) {
                                CLog.i("onPurchasesUpdated getPurchaseState= PURCHASED");
                                PurchaseState ps = new PurchaseState(purchase);
                                // The arguments are evaluated before resetAllFlag runs below, so
                                // the extras and order string still belong to this attempt.
                                verifyPay(ps, mCpOrder, true, true, false, true, mPayInfo.getExtras());
                                ConsumeParams consumeParams =
                                        ConsumeParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();

                                mClient.consumeAsync(consumeParams, this);
                            }
                        }

                    } else {
                        CLog.e("onPurchasesUpdated getPurchaseState= " + purchase.getPurchaseState());
                    }
                }
            }
            // Runs even when purchases is null, ending the attempt.
            resetAllFlag();
        }else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            isStartToPay = false;
            // isWaitConsume makes onConsumeResponse call startPay after the history response
            // consumes the owned item. mPayInfo is not reset here, because that retry needs it.
            isWaitConsume = true;
            mClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP, this);
        }else if(result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            resetAllFlag();
            CLog.d("googlePayUSER_CANCELED");
            showView(false);
            C4SDK.getInstance().onResult(-30001, C4SDK.getInstance().errorJson(String.valueOf(result.getResponseCode())));
        } else {
            JSONObject json = new JSONObject();

            try {
                json.put("eventType", 26);
                String info = null;
                String serverString = "null";
                String skuString = "null";
                String userString = "null";
                String code = Integer.toString(result.getResponseCode());
                String errorString = "";
                // Maps BillingResponseCode values to their names, and any other code leaves the
                // name empty. Example: code 4 for gem100, server 7 and user 42 gives
                // 4_ITEM_UNAVAILABLE_gem100_7_42.
                if (result.getResponseCode() == 3) {
                    errorString = "BILLING_UNAVAILABLE";
                } else if (result.getResponseCode() == 5) {
                    errorString = "DEVELOPER_ERROR";
                } else if (result.getResponseCode() == 6) {
                    errorString = "ERROR";
                } else if (result.getResponseCode() == -2) {
                    errorString = "FEATURE_NOT_SUPPORTED";
                } else if (result.getResponseCode() == 4) {
                    errorString = "ITEM_UNAVAILABLE";
                } else if (result.getResponseCode() == -1) {
                    errorString = "SERVICE_DISCONNECTED";
                } else if (result.getResponseCode() == 2) {
                    errorString = "SERVICE_UNAVAILABLE";
                }

                if (null != mPayInfo) {
                    skuString = mPayInfo.productId;
                    serverString = mPayInfo.description;
                }
                if (C4SDK.getInstance().getUserInfo() != null) {
                    userString = C4SDK.getInstance().getUserInfo().account_uid_str;
                }
                info = String.format("%s_%s_%s_%s_%s", code, errorString, skuString, serverString, userString);
                json.put("eventInfo", info);

                CLog.d("googlePaysendLog:" + json.toString());

                LogBean bean = new LogBean(json.toString());
                LogManage.getInstance().eventTracker(bean);
                C4Proxy.uploadC4log("pay_result", "pay_failed", info, C4SDK
                        .getInstance().getChannelDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            }finally {
                resetAllFlag();
                C4SDK.getInstance().onResult(-30000, C4SDK.getInstance().errorJson(String.valueOf(result.getResponseCode())));
            }

        }
    }

    /**
     * A pay step resumes only after a successful setup while one is waiting. It restarts from
     * beforePay even when startPay was the step that waited, so the failed-order and history
     * checks run again first.
     */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        CLog.d("google Pay init responese:" + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (isWaitConnecting) {
                isWaitConnecting = false;
                beforePay();
            }
        }
    }

    public void onDestroy() {
        if (mClient != null) {
            mClient.endConnection();
        }
    }

    /**
     * Drops the current pay info and flags, so no half-finished attempt carries over.
     */
    @Override
    public void onBillingServiceDisconnected() {
        CLog.d("google Payconnection is lost");
        resetAllFlag();
    }

    /**
     * Merges history into mPurchasesMap, decides the next step for the current product and
     * consumes every other unverified entry. For the current product, a verified or absent entry
     * leads to startPay while the pre-pay check waits. An unverified one is consumed with
     * isWaitConsume set, so onConsumeResponse calls startPay.
     */
    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> list) {
        CLog.d("googlePaypurchase history:" + result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (null != list) {
                for (int i = 0; i < list.size(); i++) {
                    PurchaseHistoryRecord record = list.get(i);
                    // Keyed by the first product id, so only one record per product is kept.
                    if (!mPurchasesMap.containsKey(record.getProducts().get(0))) {
                        mPurchasesMap.put(record.getProducts().get(0), new PurchaseState(record));
                    } else {
                        PurchaseState ps = mPurchasesMap.get(record.getProducts().get(0));
                        long localPurchaseTime = ps.getPurchaseTime();
                        long historyPurchaseTime = record.getPurchaseTime();
                        // A record with a new purchase time replaces the entry as unverified,
                        // which marks it for consumption below.
                        if (historyPurchaseTime != localPurchaseTime) {
                            mPurchasesMap.put(record.getProducts().get(0), new PurchaseState(record));
                        }
                    }
                }
            }
            if (mPayInfo != null) {
                if (mPurchasesMap.containsKey(mPayInfo.productId)) {
                    PurchaseState ps = mPurchasesMap.get(mPayInfo.productId);
                    if (ps.getVerified()) {
                        if (isWaitBeforePayCheck) {
                            startPay();
                        }
                    } else {
                        isWaitConsume = true;
                        CLog.d("googlePayconsume history productid:" + mPayInfo.productId);
                        ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(ps.getPurchaseToken())
                                        .build();

                        mClient.consumeAsync(consumeParams, this);
                    }
                } else if (isWaitBeforePayCheck) {
                    startPay();
                }
            }
            Iterator<String> iterator = mPurchasesMap.keySet().iterator();
            while (iterator.hasNext()) {
                String nextSku = iterator.next();
                // The current product is skipped here because the branch above already handled it.
                if(mPayInfo != null && mPayInfo.productId.equals(nextSku)){
                    continue;
                }
                PurchaseState state = mPurchasesMap.get(nextSku);
                if (!state.getVerified()) {
                    CLog.d("googlePayconsume history productid:" + nextSku);
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(state.getPurchaseToken())
                                    .build();

                    mClient.consumeAsync(consumeParams, this);
                }
            }
        }
    }

    /**
     * Finds the map entry whose purchase token was consumed. A consume started from verifyPay or
     * onPurchasesUpdated may match no entry, which leaves state null.
     */
    @Override
    public void onConsumeResponse(BillingResult billingResult, String s) {
        CLog.d("googlePayConsume Result:" + billingResult.getResponseCode());
        PurchaseState state = null;
        if (s != null) {
            Iterator<String> iterator = mPurchasesMap.keySet().iterator();
            while (iterator.hasNext()) {
                String sku = iterator.next();
                PurchaseState candidate = mPurchasesMap.get(sku);
                if (candidate.getPurchaseToken().equals(s)) {
                    state = candidate;
                    break;
                }
            }
        }
        // On success an unverified entry is marked verified and logged as event 27; entries
        // already verified are not logged again.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            CLog.d("googlePayconsume success");
            if (state != null && !state.getVerified()) {
                CLog.d("googlePayconsume success productId:" + state.getSku());
                SharedPreferences sp = mActivity.getSharedPreferences("recharge",
                        Context.MODE_PRIVATE);
                String serverId = sp.getString("serverId", "");
                if (serverId.equals("")) {

                }
                state.setVerified(true);
                JSONObject json = new JSONObject();
                try {
                    json.put("eventType", 27);
                    JSONObject jsonInfo = new JSONObject();
                    String info = null;
                    String sku = state.getSku();
                    String googleOrderId = null;
                    String purchaseTime = Long.toString(state.getPurchaseTime());
                    googleOrderId = state.getOrderId();
                    // History records carry no order id, so their log shows null.
                    if (null == googleOrderId) {
                        googleOrderId = "null";
                    } else {
                        googleOrderId = state.getOrderId();
                    }
                    if (C4SDK.getInstance().getUserInfo() != null) {
                        info = String.format("%s_%s_%s_%s_%s", sku, purchaseTime,
                                serverId, googleOrderId, C4SDK
                                        .getInstance().getUserInfo().account_uid_str);
                    } else {
                        info = String.format("%s_%s_%s_%s_%s", sku, purchaseTime, serverId, googleOrderId, "null");
                    }
                    json.put("eventInfo", info);

                    CLog.d("googlePaysendLog:" + json.toString());

                    LogBean bean = new LogBean(json.toString());
                    LogManage.getInstance().eventTracker(bean);
                    C4Proxy.uploadC4log("pay_result", "consume_result", info, C4SDK
                            .getInstance().getChannelDeviceId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            CLog.d("googlePayconsume failed:" + billingResult.getResponseCode());
            // A failed consume also marks the entry verified, so later history responses stop
            // consuming it.
            if (state != null && !state.getVerified()) {
                state.setVerified(true);
            }
        }
        // Resumes the purchase after an owned item was consumed: when no entry matched or the
        // entry is the current product, a pending isWaitConsume is cleared and startPay runs.
        if (null == state || (mPayInfo != null && state.getSku().equals(mPayInfo.productId))) {
            if (isWaitConsume) {
                isWaitConsume = false;
                CLog.d("googlePayconsume continue pay");
                startPay();
            }
        }
    }

    /**
     * Posts the show or remove to the UI thread, because the timer task calls this from its own
     * thread.
     */
    private void showView(final boolean isShow) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (null != mWaitView) {
                    if (isShow) {
                        mWaitView.show();
                    } else {
                        mWaitView.remove();
                    }
                }
            }
        };
        mActivity.runOnUiThread(run);
    }

    /**
     * Cancels the previous task and schedules a new one 5000 ms ahead. When it fires, it hides the
     * wait view and cancels and drops the timer, so the next call creates a new daemon timer, and
     * the 5000 ms repeat does not run.
     */
    private void TimerTick() {
        if (mTimetask != null) {
            mTimetask.cancel();
        }
        mTimetask = new TimerTask() {
            @Override
            public void run() {
                showView(false);
                mTimer.cancel();
                mTimer = null;
            }
        };
        if (null == mTimer) {
            mTimer = new Timer(true);
            mTimer.schedule(mTimetask, 5000, 5000);
        } else {
            mTimer.schedule(mTimetask, 5000, 5000);
        }
    }

    /**
     * Wraps either a live Purchase or a history record so both can sit in mPurchasesMap; each
     * getter reads the Purchase when present and the record otherwise. The verified flag starts
     * false and is set once the purchase is verified or consumed.
     */
    class PurchaseState {
        private Purchase mPurchase;
        private PurchaseHistoryRecord mPurchaseHistoryRecord;
        private boolean mVerifyFlag = false;

        private PurchaseState() {
            mPurchase = null;
            mPurchaseHistoryRecord = null;
        }

        public PurchaseState(Purchase purchase) {
            mPurchase = purchase;
            mPurchaseHistoryRecord = null;
        }

        public PurchaseState(PurchaseHistoryRecord record) {
            mPurchaseHistoryRecord = record;
            mPurchase = null;
        }

        /**
         * History records give null here, and callers substitute a placeholder.
         */
        public String getOrderId() {
            if (null != mPurchase) {
                return mPurchase.getOrderId();
            }
            return null;
        }

        public long getPurchaseTime() {
            if (null != mPurchase) {
                return mPurchase.getPurchaseTime();
            } else {
                return mPurchaseHistoryRecord.getPurchaseTime();
            }
        }

        public String getOriginalJson() {
            if (null != mPurchase) {
                return mPurchase.getOriginalJson();
            }
            return mPurchaseHistoryRecord.getOriginalJson();
        }

        public String getSignature() {
            if (null != mPurchase) {
                return mPurchase.getSignature();
            }
            return mPurchaseHistoryRecord.getSignature();
        }

        public String getPurchaseToken() {
            if (null != mPurchase) {
                return mPurchase.getPurchaseToken();
            }
            return mPurchaseHistoryRecord.getPurchaseToken();
        }

        /**
         * Uses the first product id, matching how mPurchasesMap is keyed.
         */
        public String getSku() {
            if (null != mPurchase) {
                return mPurchase.getProducts().get(0);
            }
            return mPurchaseHistoryRecord.getProducts().get(0);
        }

        public void setVerified(boolean flag) {
            mVerifyFlag = flag;
        }

        public boolean getVerified() {
            return mVerifyFlag;
        }
    }
}
