/* Stand-in for Play Billing's Purchase (billing library, served only as an AAR): a store purchase, JSON "purchaseState" 4 = pending. */
package com.android.billingclient.api;

import org.json.JSONException;

public class Purchase extends PurchaseHistoryRecord {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public Purchase(String json, String signature) throws JSONException {
        super(json, signature);
    }

    public String getOrderId() {
        return data.has("orderId") ? data.optString("orderId") : null;
    }

    public int getPurchaseState() {
        return data.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }
}
