/* Stand-in for Play Billing's PurchaseHistoryResponseListener (billing library, served only as an AAR). */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> records);
}
