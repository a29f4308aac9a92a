package com.bytedance.ttgame.rn.market;

import com.bytedance.ttgame.rn.model.Scene;

import java.util.List;

/**
 * 用来回调营销活动结果
 */
public interface IMarketActivityListener {
    /**
     * 返回多个营销活动
     * @param marketActivities
     */
    void IMarketActivityResult(List<Scene.MarketActivity> marketActivities);
}
