/*
 * Single callback receiving an SDK call's result as a string.
 */
package com.zennevio.sdk.base;

public interface ISDKCallback {
    void onSuccess(String result);
}
