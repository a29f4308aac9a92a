/*
 * Singleton that owns at most one in-window web view and its loading overlay, and holds a
 * reference to the full-screen web activity. openOtaWeb first tears down any earlier view. It then
 * builds a new view and overlay pair: page start shows the overlay, finish removes it, and timeout
 * swaps in the error layout. The view is placed in parentView from the game's corner coordinates,
 * so setParentView has to run first. Picked files return through onActivityResult to the current
 * view and to any extra views passed in.
 */
package com.zennevio.sdk.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zennevio.sdk.log.CLog;

import org.json.JSONObject;

/**
 * The OTA web view: in the game's window (C4OTAWebView with its C4OTALoadView, placed by the
 * game's x1/y1/x2/y3) or as the C4WebActivity screen. Pictures a page asks for (request 5431 of
 * C4OTAWebView) come back through onActivityResult.
 */
public class OTAWebHelper {
    private static OTAWebHelper instance;
    /**
     * The container in the game's window that receives the in-window view.
     */
    private FrameLayout parentView;
    private C4OTAWebView webView;
    private C4OTALoadView loadView;
    /**
     * Kept only so that closeOTAActivity can finish it.
     */
    private C4WebActivity otaActivity;

    public static OTAWebHelper getInstance() {
        if (instance == null) {
            instance = new OTAWebHelper();
        }
        return instance;
    }

    public void setParentView(FrameLayout parentView) {
        this.parentView = parentView;
    }

    public void setOtaActivity(C4WebActivity activity) {
        otaActivity = activity;
    }

    public void openOtaWeb(Activity activity, String json, String url) {
        // Closing first means a second open never leaves the earlier view attached or alive.
        closeOtaWebView();
        loadView = new C4OTALoadView(activity, url);
        webView = new C4OTAWebView(activity, new C4OTAWebView.WebViewListener() {
            public void LoadStart() {
                loadView.show();
            }

            public void LoadFinish() {
                loadView.remove();
            }

            public void LoadTimeOut() {
                loadView.showErrorLayout();
            }
        });
        try {
            JSONObject place = new JSONObject(json);
            double x1 = place.getDouble("x1"), y1 = place.getDouble("y1");
            // x2 and y3 are the right and bottom edges. For example, x1 100, y1 50, x2 700 and y3
            // 450 give a 600 x 400 view at margins 100, 50.
            double width = place.getDouble("x2") - x1, height = place.getDouble("y3") - y1;
            // The casts truncate fractions, so 100.9 becomes 100 pixels.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height, Gravity.TOP | Gravity.START);
            params.leftMargin = (int) x1;
            params.topMargin = (int) y1;
            parentView.addView(webView, params);
            loadView.setViewXY(x1, y1, width, height);
            // The overlay is shown straight away, before the view reports LoadStart.
            loadView.show();
        } catch (Exception e) {
            // A missing or non-numeric key, malformed JSON or an unset parentView ends up here.
            // The view then stays detached, but the URL below still loads.
            CLog.e("openOtaWeb: " + e);
        }
        webView.loadUrl(url);
    }

    public void loadWebViewURL(String url) {
        // Does nothing before openOtaWeb has created a view, or after closeOtaWebView.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void showWebViewVis(boolean visible) {
        if (webView != null) {
            webView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The overlay follows the view's visibility; GONE also frees the space in the layout.
            loadView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void closeOtaWebView() {
        if (webView != null) {
            // Teardown order: clear the listener, remove the overlay, detach the view from its
            // parent, and only then destroy it.
            webView.mPageLoadListener = null;
            loadView.remove();
            parentView.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    public void openOTAActivity(Activity activity, String url) {
        // The URL travels as the "weburl" extra of the intent.
        activity.startActivity(new Intent(activity, C4WebActivity.class).putExtra("weburl", url));
    }

    public void closeOTAActivity() {
        if (otaActivity != null) {
            // The reference is cleared after finish, so a second call does nothing.
            otaActivity.finish();
            otaActivity = null;
        }
    }

    /** Hands the pictures picked for request 5431 (null when none) to the in-window web views waiting for them. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, C4OTAWebView... others) {
        if (requestCode != 5431) {
            return;
        }
        Uri[] uris = null;
        // Only RESULT_OK with data counts. A cancel or an empty result leaves uris null, and that
        // null is still passed on.
        ClipData clip = resultCode == Activity.RESULT_OK && data != null ? data.getClipData() : null;
        // Several picks arrive as ClipData with one Uri per item, and a single pick comes through
        // getData. Two photos give an array of length 2, one photo an array of length 1.
        if (clip != null) {
            uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uris = new Uri[]{data.getData()};
        }
        if (webView != null) {
            webView.onFileReceived(uris);
        }
        // The varargs may be empty, and null entries are skipped; the current view is always
        // served before these.
        for (C4OTAWebView other : others) {
            if (other != null) {
                other.onFileReceived(uris);
            }
        }
    }
}
