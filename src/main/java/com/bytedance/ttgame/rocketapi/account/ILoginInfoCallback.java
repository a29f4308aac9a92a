package com.bytedance.ttgame.rocketapi.account;

/**
 * Receives the LatestUserInfo produced by getLatestUserInfo.
 */
public interface ILoginInfoCallback {
    void onResult(LatestUserInfo latestUserInfo);
}
