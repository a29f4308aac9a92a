/*
 * Wraps a share request map from React Native and exposes its fields through typed getters. Each
 * getter reads one fixed key through RNBridgeMapUtils, so a null map or an absent key yields null
 * instead of an error. The map is held by reference and read on every call.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.facebook.react.bridge.ReadableMap;

public class ShareContent {
    /**
     * These are exact, case-sensitive map keys, and renaming one changes which field the matching
     * getter reads.
     */
    private static final String SHARE_TYPE_KEY = "shareType";
    private static final String SHARE_CONTENT_TYPE_KEY = "shareContentType";
    private static final String IMAGE_KEY = "imageUrl";
    private static final String VIDEO_KEY = "videoUrl";
    private static final String TITLE_KEY = "title";
    private static final String WEB_URL_KEY = "webPageUrl";
    private static final String DESC_KEY = "desc";
    private static final String DOUYIN_MODEL_KEY = "shareDouYinExtendModel";

    /**
     * May be null, and every getter then returns null.
     */
    private ReadableMap contentMap;

    public ShareContent(ReadableMap map) {
        this.contentMap = map;
    }

    public String getShareType() {
        return RNBridgeMapUtils.getString(this.contentMap, SHARE_TYPE_KEY);
    }

    public String getShareContentType() {
        return RNBridgeMapUtils.getString(this.contentMap, SHARE_CONTENT_TYPE_KEY);
    }

    public String getImageUrl() {
        return RNBridgeMapUtils.getString(this.contentMap, IMAGE_KEY);
    }

    public String getVideoUrl() {
        return RNBridgeMapUtils.getString(this.contentMap, VIDEO_KEY);
    }

    public String getTitle() {
        return RNBridgeMapUtils.getString(this.contentMap, TITLE_KEY);
    }

    public String getWebUrl() {
        return RNBridgeMapUtils.getString(this.contentMap, WEB_URL_KEY);
    }

    public String getDesc() {
        return RNBridgeMapUtils.getString(this.contentMap, DESC_KEY);
    }

    /**
     * The only nested value: it returns the sub-map as it is, or null when the key is absent.
     */
    public ReadableMap getDouyinModel() {
        return RNBridgeMapUtils.getMap(this.contentMap, DOUYIN_MODEL_KEY);
    }
}
