package com.zennevio.unityBridge;

import android.app.Activity;

import com.zennevio.sdk.web.C4OTAWebView;

/** The bridge's in-window web view: the SDK's C4OTAWebView under the listener name the bridge uses. */
public class C4WebView extends C4OTAWebView {
    public interface PageLoadListener extends WebViewListener {
    }

    public C4WebView(Activity context) {
        super(context);
    }

    public C4WebView(Activity context, PageLoadListener listener) {
        super(context, listener);
    }
}
