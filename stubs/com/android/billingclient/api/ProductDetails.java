/* Stand-in for Play Billing's ProductDetails (billing library, served only as an AAR): the product that queryProductDetailsAsync found. */
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
