package com.zennevio.sdk.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zennevio.sdk.C4SDK;

/**
 * The JavaScript interface "WKNI" of the SDK's web views: a page hands the game a message
 * (tag, params) as the bridge's sendMsgToGame does; it reaches Unity as A2U_SdkToGameMsg.
 */
public class InnerInterface {
    private final Activity activity;

    public InnerInterface(Activity activity) {
        this.activity = activity;
    }

    /** Called on the page's JavaScript thread; the message is handed on from the UI thread. */
    @JavascriptInterface
    public void sendMsgToGame(final String tag, final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                C4SDK.getInstance().sendSDKMessage(tag, params);
            }
        });
    }
}
