/*
 * Declares the SDK's result callbacks: a generic code-and-message result, login, two
 * account-switch forms, authentication, logout, query and attribution results.
 */
package com.zennevio.sdk.base;

import com.zennevio.sdk.api.IC4AdjustListener;
import com.zennevio.sdk.verify.C4UserInfo;

/** The SDK-wide result listener (C4SDK.setSDKListener). */
public interface IListener {
    void onResult(int code, String msg);
    void onLoginResult(String result);
    void onSwitchAccount(String result);
    void onSwitchAccount();
    void onAuthResult(C4UserInfo userInfo);
    void onLogout();
    void onQueryResult(String result);
    void onAdjustResult(IC4AdjustListener.AdjustParams params);
}
