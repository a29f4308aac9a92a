/*
 * Callback that returns a string on success or an integer code on failure; InvitationCodeHandler
 * uses -3, -2, -1 and 0.
 */
package com.bytedance.ttgame.rn.model;

public interface ResultCallback {
    void onSuccess(String code);

    void onFailed(int code);
}
