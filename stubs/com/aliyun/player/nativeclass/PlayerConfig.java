/* Stand-in for the Aliyun player's PlayerConfig (the player SDK is served only as an AAR). */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
}
