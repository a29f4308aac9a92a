/*
 * Callbacks that return a fission URL string on success, or an error text on failure.
 */
package com.bytedance.ttgame.rn.market;

public interface IFissionUrlListener {
    void onSuccess(String url);

    void onFailed(String error);
}
