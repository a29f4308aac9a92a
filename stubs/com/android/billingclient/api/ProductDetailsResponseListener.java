/* Stand-in for Play Billing's ProductDetailsResponseListener (billing library, served only as an AAR). */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList);
}
