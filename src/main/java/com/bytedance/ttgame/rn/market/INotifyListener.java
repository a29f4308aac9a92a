/*
 * Callbacks for a notify request: a list of NofitfyResponse.NotifyData entries on success, or an
 * error string on failure.
 */
package com.bytedance.ttgame.rn.market;

import com.bytedance.ttgame.rn.model.NofitfyResponse;

import java.util.List;

/**
 * 用来回调 notify/list 结果
 */
public interface INotifyListener {
    /**
     * 返回多个notify结果
     * @param notifyData
     */
    void onSuccess(List<NofitfyResponse.NotifyData> notifyData);

    void onFailed(String error);
}
