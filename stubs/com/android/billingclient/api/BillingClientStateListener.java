/* Stand-in for Play Billing's BillingClientStateListener (billing library, served only as an AAR). */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
