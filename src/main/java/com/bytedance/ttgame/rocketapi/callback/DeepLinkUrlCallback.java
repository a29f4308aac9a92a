package com.bytedance.ttgame.rocketapi.callback;

/**
 * Only the result URL is passed back; there is no separate failure callback.
 */
public interface DeepLinkUrlCallback {
    /**
     * 获取 deepLinkUrl 的回调
     * @param url deepLinkUrl
     */
    void onResult(String url);
}
