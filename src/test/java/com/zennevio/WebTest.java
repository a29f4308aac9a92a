/*
 * Drives the web views that the bridge lays over the game and checks the view tree, the loaded
 * URLs and the messages that reach Unity. Bridge calls do their view work on the main looper, so
 * each is followed by idle() before anything is inspected. A web view goes into the content view
 * and its loading overlay into the decor view, and the overlay leaves when the page finishes.
 * Robolectric's WebView loads nothing, so pageLoaded plays the client callbacks. The remaining
 * tests cover the OTA view in the window and as its own screen, the web config downloaded at init,
 * and the rule that only Wi-Fi keeps a finished page.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.R;
import com.zennevio.sdk.utils.WaitView;
import com.zennevio.sdk.web.C4OTALoadView;
import com.zennevio.sdk.web.C4OTAWebView;
import com.zennevio.sdk.web.C4WebActivity;
import com.zennevio.sdk.web.InnerInterface;
import com.zennevio.unityBridge.C4BridgeActivity;
import com.zennevio.unityBridge.C4WebView;
import com.zennevio.unityBridge.ImageLoadView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/** The in-window web overlay, the OTA web view and its web config; the page-load rules they rest on. */
public class WebTest extends AppTest {
    /**
     * The placement JSON uses webviewType 3 and the corners x1 10, y1 20, x2 310 and y3 220.
     */
    private static final String PLACE = "{\"webviewType\":3,\"x1\":10,\"y1\":20,\"x2\":310,\"y3\":220}";

    /**
     * Looks only at direct children of the group, not deeper, and returns the first match or null.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return (T) child;
            }
        }
        return null;
    }

    private void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private ViewGroup decor() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Plays one successful load of the last URL by calling the client's start and finish
     * callbacks, as a real page load would.
     */
    private void pageLoaded(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void overlayOverTheGame() throws Exception {
        String page = server.url() + "web/notice.html";
        C4BridgeActivity.showWebByType(PLACE, page);
        idle();
        C4WebView web = find(content(), C4WebView.class);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The width comes from the placement: x2 − x1 = 310 − 10 = 300.
        assertEquals(300, web.getLayoutParams().width);
        ImageLoadView loader = find(decor(), ImageLoadView.class);
        // The loader is waiting before the page finishes and is detached from the decor view once
        // it does.
        assertTrue(loader.mIsWaiting);
        pageLoaded(web);
        assertNull(loader.getParent());

        C4BridgeActivity.showWebViewVis(false);
        idle();
        assertEquals(View.GONE, web.getVisibility());
        C4BridgeActivity.showWebViewVis(true);
        C4BridgeActivity.loadWebViewURL(page + "?tab=2");
        idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(page + "?tab=2", shadowOf(web).getLastLoadedUrl());
        // Showing the view and loading a new URL attaches the same loader to the decor view again
        // for the new load.
        assertSame(decor(), loader.getParent());
        C4BridgeActivity.CallBackJSString("onGame", "it's");
        idle();
        // The call becomes a javascript: URL with the argument single-quoted, so the apostrophe in
        // it's is escaped to it\'s.
        assertEquals("javascript:onGame('it\\'s')", shadowOf(web).getLastLoadedUrl());

        ((InnerInterface) shadowOf(web).getJavascriptInterface("WKNI")).sendMsgToGame("notice_close", "{}");
        assertTrue(waitFor(() -> message("A2U_SdkToGameMsg") != null));
        assertEquals("notice_close", new JSONObject(message("A2U_SdkToGameMsg")).getJSONObject("data").getString("tag"));

        C4BridgeActivity.closeNotice();
        idle();
        assertNull(web.getParent());
        assertNull(loader.getParent());
        // Closing removes both the web view and its loader, and also destroys the web view.
        assertTrue(shadowOf(web).wasDestroyCalled());

        // String.replace changes every ":3", so webviewType becomes 2 and x2 also changes from 310
        // to 210. Type 2 shows a WaitView only between page start and page finish.
        C4BridgeActivity.showWebByType(PLACE.replace(":3", ":2"), page);
        idle();
        C4WebView progress = find(content(), C4WebView.class);
        shadowOf(progress).getWebViewClient().onPageStarted(progress, page, null);
        assertNotNull(find(decor(), WaitView.class));
        shadowOf(progress).getWebViewClient().onPageFinished(progress, page);
        assertNull(find(decor(), WaitView.class));
        // Both calls are queued before a single idle, so closeNotice's work runs last. After it,
        // the content view holds no C4WebView at all.
        C4BridgeActivity.showNotice(PLACE, page);
        C4BridgeActivity.closeNotice();
        idle();
        assertNull(progress.getParent());
        assertNull(find(content(), C4WebView.class));
    }

    @Test
    public void otaWebViewInTheWindowAndAsAScreen() throws Exception {
        String page = server.url() + "web/ota.html";
        C4BridgeActivity.OpenOtaWebviewInWindow(PLACE, page);
        idle();
        C4OTAWebView web = find(content(), C4OTAWebView.class);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        C4OTALoadView loader = find(decor(), C4OTALoadView.class);
        assertTrue(loader.mIsWaiting);
        pageLoaded(web);
        assertNull(loader.getParent());
        // A one-slot array lets the callback lambda store the picked URIs.
        Uri[][] picked = new Uri[1][];
        // The chooser params ask for multiple images. createIntent returns null, so the picker
        // intent that starts comes from the web view's own code.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Uri photo = Uri.parse("content://media/external/images/media/7");
        Intent result = new Intent();
        result.setClipData(ClipData.newRawUri("", photo));
        // Answering the started-for-result intent with one URI in ClipData delivers that same Uri
        // object to the page's callback.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertSame(photo, picked[0][0]);
        // Both calls are queued before one idle. The view ends up on the new URL and hidden, still
        // attached until the close below.
        C4BridgeActivity.SwitchOtaWebviewUrl(page + "#2");
        C4BridgeActivity.SetOtaWebviewVisible(false);
        idle();
        assertEquals(page + "#2", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
        C4BridgeActivity.CloseOtaWebviewInWindow();
        idle();
        assertNull(web.getParent());

        C4BridgeActivity.OpenOtaWebViewInActivity(page);
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(C4WebActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is enough to build the screen. Its c4web view loads the page and
        // exposes the same WKNI interface.
        C4WebActivity screen = Robolectric.buildActivity(C4WebActivity.class, started).setup().get();
        WebView screenWeb = screen.findViewById(R.id.c4web);
        assertEquals(page, shadowOf(screenWeb).getLastLoadedUrl());
        assertNotNull(shadowOf(screenWeb).getJavascriptInterface("WKNI"));
        C4BridgeActivity.CloseOtaWebViewInActivity();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newerWebConfigIsWrittenAndItsPicturesServeThePageWithoutQuery() throws Exception {
        String page = server.url() + "web/forum.html";
        // Picture template with name, file and text filled by format. The URL carries a ?v=2 query
        // and the md5 is empty.
        String pic = "{\"name\":\"%s\",\"url\":\"" + server.url() + "web/%s?v=2\",\"md5\":\"\",\"text\":\"%s\",\"fontSize\":14,\"textColor\":\"#ff0000\"}";
        server.webConfigVersion = "1.0.1";
        server.webConfig = "{\"config_version\":\"1.0.1\",\"web\":{\"" + page + "\":{"
                + "\"background_image\":" + String.format(pic, "bg.png", "bg.png", "")
                + ",\"loading\":" + String.format(pic, "load.png", "load.png", "Loading")
                + ",\"load_failed\":" + String.format(pic, "failed.png", "failed.png", "Failed") + "}}}";
        File dir = new File(activity.getFilesDir(), "web");
        File stale = new File(dir, "old.png");
        // A file already in files/web that the config does not name must be deleted by init. The
        // check polls until the three pictures have content and old.png is gone.
        assertTrue(dir.mkdirs() && stale.createNewFile());
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> new File(dir, "bg.png").length() > 0 && new File(dir, "load.png").length() > 0
                && new File(dir, "failed.png").length() > 0 && !stale.exists()));
        // The downloaded config is stored as c4_web_config.json and also held in the SDK's params,
        // keyed by the bare page URL.
        File stored = new File(activity.getFilesDir(), "c4_web_config.json");
        assertEquals("1.0.1", new JSONObject(new String(Files.readAllBytes(stored.toPath()))).getString("config_version"));
        assertTrue(C4SDK.getInstance().getWebSDKParams().containsKey(page));

        // The page opens with ?lang=ja but still gets the config's loading text. The lookup uses
        // the URL without its query, since the config entry is keyed by the bare page URL.
        C4BridgeActivity.OpenOtaWebviewInWindow(PLACE, page + "?lang=ja");
        idle();
        assertEquals("Loading", find(decor(), C4OTALoadView.class).loadingText);
        C4BridgeActivity.CloseOtaWebviewInWindow();
    }

    @Test
    public void aFinishedPageCountsAsLoadedOnWifiOr4GOnly() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        String page = server.url() + "web/watch.html";
        // The cases are Wi-Fi, Ethernet, and -1 for no active network at all.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET, -1}) {
            shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    type, 0, true, NetworkInfo.State.CONNECTED));
            C4BridgeActivity.showWatchActivityWeb(PLACE, page);
            idle();
            C4WebView web = find(content(), C4WebView.class);
            ImageLoadView loader = find(decor(), ImageLoadView.class);
            pageLoaded(web);
            // After the page finishes, only on Wi-Fi does the loader come off. With Ethernet or no
            // network it stays attached, and the view is switched to about:blank.
            assertEquals(type != ConnectivityManager.TYPE_WIFI, loader != null && loader.getParent() != null);
            assertEquals(type == ConnectivityManager.TYPE_WIFI ? page : "about:blank", shadowOf(web).getLastLoadedUrl());
            // Closing each round means the next round's find returns the newly placed view.
            C4BridgeActivity.closeNotice();
            idle();
        }
        // After all three rounds no web view is left in the content view.
        assertNull(find(content(), C4WebView.class));
    }
}
