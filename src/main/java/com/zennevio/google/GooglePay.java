package com.zennevio.google;

import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.plugin.IPay;
import com.zennevio.sdk.verify.C4PayInfo;

import java.util.Map;

/** The pay plugin (C4_PLUGIN_2): Google Play billing through GooglePlayManager. */
public class GooglePay implements IPay {

    public GooglePay() {
        GooglePlayManager.getInstance().init();
    }

    @Override
    public void pay(C4PayInfo payInfo) {
        GooglePlayManager.getInstance().setPayInfo(payInfo);
        GooglePlayManager.getInstance().beforePay();
    }

    @Override
    public void offset() {
        // Verifies again the unconsumed purchases and the orders whose verify failed.
        GooglePlayManager.getInstance().checkLastFailedPurchase();
    }

    @Override
    public void queryProduct(Map<String, String> productIds) {
        CLog.d("googlePay queryProduct not supported");
    }
}
