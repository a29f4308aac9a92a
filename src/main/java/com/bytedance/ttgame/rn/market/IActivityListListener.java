/*
 * Callbacks that report an activity-list request's response map, a network error, or a failure
 * message.
 */
package com.bytedance.ttgame.rn.market;

import java.util.Map;

public interface IActivityListListener {
    void onSuccess(Map responseSuccess);
    void onNetworkError();
    void onFailed(String errorMsg);
}
