/*
 * Callback pair that receives either a request's reply body or its error text.
 */
package com.zennevio.sdk.net;

public interface DisposeDataListener {
    void onSuccess(String result);
    void onFailure(String error);
}
