package com.zennevio.sdk.module;

import android.app.Activity;
import android.content.Intent;

import com.zennevio.expandtools.picture.C4PictureView;
import com.zennevio.expandtools.video.AliVideoActivity;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.log.CLog;

/**
 * The expand tools: the video player screen and the picture viewer over the game's activity.
 * uploadPic has no upload target in the app, so it reports its failure code 71.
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
        Activity activity = C4SDK.getInstance().getContext();
        Intent intent = new Intent(activity, AliVideoActivity.class);
        intent.putExtra("userId", traceId);
        intent.putExtra("videoUrl", url);
        activity.startActivity(intent);
    }

    public void openPic(String url, int width, int height) {
        new C4PictureView(C4SDK.getInstance().getContext(), url, width, height).show();
    }

    public void uploadPic(int level) {
        C4SDK.getInstance().onResult(71, C4SDK.getInstance().errorJson());
    }
}
