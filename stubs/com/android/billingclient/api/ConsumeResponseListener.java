/* Stand-in for Play Billing's ConsumeResponseListener (billing library, served only as an AAR). */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
