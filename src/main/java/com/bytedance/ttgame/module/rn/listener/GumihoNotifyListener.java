/*
 * Receives parsed ActivityNotify entries, a failure with no details, or a network error code and
 * message.
 */
package com.bytedance.ttgame.module.rn.listener;

import java.util.List;

/**
 * 营销活动红点文案通知
 */
public interface GumihoNotifyListener {
    void onSuccess(List<ActivityNotify> data);
    void onFailed();
    void onNetworkError(int code, String msg);
}
