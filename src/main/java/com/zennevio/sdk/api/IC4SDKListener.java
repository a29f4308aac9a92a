/*
 * Callback telling whether an SDK call succeeded, plus a message.
 */
package com.zennevio.sdk.api;

public interface IC4SDKListener {
    void complete(boolean success, String msg);
}
