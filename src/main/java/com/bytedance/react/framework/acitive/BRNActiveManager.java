/*
 * Declares lookups of the common bundle and the current page's activity bundles, each answering
 * through a ResultCallback.
 */
package com.bytedance.react.framework.acitive;

/**
 * BRN功能性接口：获取通用Bundle和当前页活动Bundles
 */
public interface BRNActiveManager {
    void getCommonBundle(ResultCallback callback);

    void getActivityBundle(ResultCallback callback);

    void getActivityBundleV2(ResultCallback callback);
}
