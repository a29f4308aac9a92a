/*
 * Receives a list of string maps, a failure with no details, or a network error code and message.
 */
package com.bytedance.ttgame.module.rn.listener;

import java.util.List;
import java.util.Map;

public interface GumihoDataListener {
    void onSuccess(List<Map<String, String>> data);

    void onFailed();


    void onNetworkError(int code, String msg);
}
