/*
 * Stand-in for Play Billing's PurchaseHistoryRecord (billing library, served only as an AAR): the
 * purchase's JSON as the store signed it (orderId, productId, purchaseTime, purchaseState,
 * purchaseToken) and its signature; Purchase extends it with the order id and state.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class PurchaseHistoryRecord {
    private final String json;
    private final String signature;
    final JSONObject data;

    public PurchaseHistoryRecord(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        data = new JSONObject(json);
    }

    public List<String> getProducts() {
        return Collections.singletonList(data.optString("productId"));
    }

    public long getPurchaseTime() {
        return data.optLong("purchaseTime");
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return data.optString("purchaseToken");
    }
}
