/*
 * Callbacks that deliver a resolved Scene, or signal a network error instead.
 */
package com.bytedance.ttgame.rn.market;

import com.bytedance.ttgame.rn.model.Scene;

public interface IActivtyResult {
    void onResult(Scene scene);
    
    void onNetworkError();
}
