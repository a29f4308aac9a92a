/*
 * Receives either a list of string maps or a network error code and message.
 */
package com.bytedance.ttgame.module.rn.listener;

import java.util.List;
import java.util.Map;

public interface GumihoActivityListener {
    public void onNetworkError(int code ,String msg);
    public void onMarketListGet(List<Map<String, String>> data);
}
