/*
 * Callback for a query's outcome: success flag, order id, JSON text.
 */
package com.zennevio.sdk.api;

public interface IC4QueryListener {
    void complete(boolean success, String orderId, String json);
}
