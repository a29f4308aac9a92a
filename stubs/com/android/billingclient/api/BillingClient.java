/*
 * Stand-in for Play Billing's BillingClient (billing library, served only as an AAR): the Play
 * Store account of a buyer who cannot pay. It connects at once and finds every product asked
 * for; a purchase flow ends as one that did not happen: onPurchasesUpdated(USER_CANCELED) with no
 * purchase. Purchases come only from the private field payment, which no code of the app or the
 * stand-ins sets (tests set it by reflection); the account owns a purchase until it is consumed,
 * and its history keeps the latest purchase of each product. Listeners run on the main thread, as
 * the library calls them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class BillingClient {
    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Pays for a product id and gives the store's purchase; null: the buyer cannot pay. */
    private static Function<String, Purchase> payment;
    /** The account's unconsumed purchases by token, and its latest purchase of each product. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Map<String, Purchase> history = new LinkedHashMap<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener state) {
        post(() -> {
            ready = true;
            state.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>(owned.values());
        post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> list = new ArrayList<>(history.values());
        post(() -> l.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            list.add(new ProductDetails(product.productId));
        }
        post(() -> l.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.products.get(0).details.getProductId();
        Purchase bought = payment == null ? null : payment.apply(productId);
        if (bought != null) {
            owned.put(bought.getPurchaseToken(), bought);
            history.put(productId, bought);
        }
        post(() -> listener.onPurchasesUpdated(new BillingResult(bought == null ? BillingResponseCode.USER_CANCELED
                : BillingResponseCode.OK), bought == null ? null : Collections.singletonList(bought)));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean consumed = owned.remove(params.purchaseToken) != null;
        post(() -> l.onConsumeResponse(new BillingResult(consumed ? BillingResponseCode.OK
                : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken));
    }

    private static void post(Runnable run) {
        new Handler(Looper.getMainLooper()).post(run);
    }
}
