/*
 * Reports the outcome of a GumihoCalls request: either a response with an int headers value, or
 * the Throwable that made it fail.
 */
package com.bytedance.ttgame.rn.network;

public interface Callback<T> {
    void onResponse(GumihoCalls<T> call, T response,int headers);
    void onFailure(GumihoCalls<T> call, Throwable t);
}
