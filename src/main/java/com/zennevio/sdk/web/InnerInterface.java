package com.zennevio.sdk.web;

import android.app.Activity;

/** The JavaScript interface "WKNI" of the SDK's web views; its page calls come with issue A4. */
public class InnerInterface {
    private final Activity activity;

    public InnerInterface(Activity activity) {
        this.activity = activity;
    }
}
