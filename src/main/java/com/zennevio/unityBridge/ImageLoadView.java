package com.zennevio.unityBridge;

import android.app.Activity;

import com.zennevio.sdk.web.C4OTALoadView;

/** The picture loader of the bridge's web views: C4OTALoadView with no page of its own (no config key). */
public class ImageLoadView extends C4OTALoadView {
    public ImageLoadView(Activity context) {
        super(context, "");
    }
}
