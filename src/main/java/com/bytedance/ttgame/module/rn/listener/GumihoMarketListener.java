/*
 * Receives market data as one string, or a network error.
 */
package com.bytedance.ttgame.module.rn.listener;

/**
 * 请求市场兑换的数据回调
 */
public interface GumihoMarketListener {
    public void onNetworkError(int code ,String msg);
    public void onMarketListGet(String data);
}
