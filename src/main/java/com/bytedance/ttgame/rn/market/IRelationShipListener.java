/*
 * Callbacks that deliver the relationship result as a list of Scene.MarketActivity entries, or
 * signal a network error.
 */
package com.bytedance.ttgame.rn.market;

import com.bytedance.ttgame.rn.model.Scene;

import java.util.List;

public interface IRelationShipListener {
    void onRelationShipResult(List<Scene.MarketActivity> marketActivities);

    void onNetworkError();
}
