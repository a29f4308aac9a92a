package com.zennevio.sdk.module;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.log.CLog;

/**
 * The expand tools: video player and picture viewer (issue A6, not in the app yet). Until then the
 * calls only log, and uploadPic reports its failure code 71.
 */
public class C4Expand {
    private static C4Expand instance;

    public static C4Expand getInstance() {
        if (instance == null) {
            instance = new C4Expand();
        }
        return instance;
    }

    public void init() {
        CLog.i("C4Expand init");
    }

    public void showVideo(String traceId, String url) {
        CLog.e("showVideo: video player not available");
    }

    public void openPic(String url, int width, int height) {
        CLog.e("openPic: picture viewer not available");
    }

    public void uploadPic(int level) {
        C4SDK.getInstance().onResult(71, C4SDK.getInstance().errorJson());
    }
}
