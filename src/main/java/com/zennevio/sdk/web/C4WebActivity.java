/*
 * Shows a web page full screen, taking the URL from the weburl intent extra, with a loading
 * overlay (loadView) over the WebView until the page counts as loaded. The overlay's images,
 * texts, colors and sizes come from the SDK's web resource map, keyed by the URL up to its first
 * '?', and from image files in the internal web folder; any value that is missing leaves the
 * layout's default. The WebViewClient drives the overlay: showLoading before the load,
 * hideLoadView when the main page finishes on WIFI or 4G, and showLoadTimeOut on a main-frame
 * error, another network type or an empty URL. File requests from the page are answered from the
 * gallery through onActivityResult, or with the app's game.log.
 */
package com.zennevio.sdk.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.R;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.utils.GUtils;
import com.smarx.notchlib.NotchScreenManager;

import java.io.File;
import java.util.Map;

public class C4WebActivity extends Activity {


    WebView webView;
    ImageView loadPic;
    TextView textView;
    RelativeLayout loadView;

    /**
     * Raised by a main-frame error so that the onPageFinished after the failed load neither hides
     * nor re-fails the overlay; that call resets it.
     */
    private boolean httpErrorFlag=false;

    private String webUrl = "";

    /**
     * Decoded by loadDrawable; each stays null unless all three resource files exist.
     */
    private Drawable loadPic_img;
    private Drawable loadTimeout_img;
    private Drawable background_img;


    /**
     * Styling for the two overlay states; an empty text or color, or a size of 0, keeps the
     * layout's own value.
     */
    public String loadingText = "";
    public String loadingColor;
    public int loadingSize;
    public String failedText = "";
    public String failedColor;
    public int failedSize;

    private String webkey = "";

    /**
     * Pending callback from onShowFileChooser, answered in onActivityResult for image picks.
     */
    public ValueCallback<Uri[]> mUploadFileUrls;

    @Override
    protected void onDestroy() {
        // Detaching the WebView from its parent before destroy() leaves no view tree holding it,
        // and nulling the field keeps later calls away from the destroyed instance.
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        OTAWebHelper.getInstance().setOtaActivity(this);

        // Views must be bound before initWebViewSetting, which configures webView.
        webView = (WebView)findViewById(R.id.c4web);
        loadView = (RelativeLayout)findViewById(R.id.c4load);
        loadPic = (ImageView)findViewById(R.id.c4load_pic);
        textView = (TextView)findViewById(R.id.c4load_text);

        initWebViewSetting();
        webUrl = getIntent().getStringExtra("weburl");

        // The resource key drops the query, so "game/page?uid=7" looks up "game/page"; the '?' is
        // escaped because split takes a regular expression.
        if(webUrl.contains("?"))
        {
            String splitstr = "\\?";
            String[] arrayStrings = webUrl.split(splitstr);
            webkey = arrayStrings[0];
        }
        else
        {
            webkey = webUrl;
        }

        // This makes the WebView transparent
        webView.setBackgroundColor(0);//bg为透明无阻碍
        // loadDrawable reads webkey, so it runs only after the key is set; unlike the overlay
        // view's version, it leaves applying the background to this method.
        loadDrawable();
        // The decoded background is shared by the WebView and the overlay; without one, the
        // WebView made transparent above is painted white.
        if(background_img != null)
        {
            webView.setBackground(background_img);
            loadView.setBackground(background_img);
        }
        else
        {
            webView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The overlay is shown before loading starts so it covers the WebView from the first
        // frame; with no URL it goes straight to the failure state.
        showLoading();
        if(!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }else {
            showLoadTimeOut();
        }
    }

    public void initWebViewSetting() {
        // Page scripts can call InnerInterface through the global name WKNI.
        InnerInterface mInnerInterface = new InnerInterface(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.addJavascriptInterface(mInnerInterface, "WKNI");
        settings.setUseWideViewPort(true);//设定支持viewport
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);    //设定支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //设定支持本地缓存
        settings.setAllowFileAccess(true);//可以读取文件
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                CLog.i("onReceivedError !m");
                if (Build.VERSION.SDK_INT >= 23) {
                    // After 23 adoption onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
                    return;
                }
                // On older platforms this overload is the one that reports the failure, so it
                // blanks the page, sets the flag and shows the failure state like the newer
                // overload.
                webView.loadUrl("about:blank");
                httpErrorFlag = true;
                CLog.i("onReceivedError");
                showLoadTimeOut();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                CLog.i("onReceivedError m");
                // Failures of images or scripts inside the page are ignored; only the main
                // document's failure switches the overlay.
                if(request.isForMainFrame()){
                    CLog.i("onReceivedError");
                    httpErrorFlag = true;
                    // The blank page replaces the error page, and its own onPageFinished is
                    // skipped by the about:blank check below.
                    webView.loadUrl("about:blank");
                    showLoadTimeOut();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CLog.i("page start :" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String tag = GUtils.GetNetworkType(C4WebActivity.this);
                CLog.i("page finish :" + url);
                if(!httpErrorFlag){
                    // The about:blank load used after a failure never hides the overlay.
                    if(!url.equalsIgnoreCase("about:blank"))
                    {
                        // Only WIFI or 4G from GUtils.GetNetworkType counts as success; on any
                        // other type the loaded page is replaced by about:blank and the overlay
                        // stays up in the failure state.
                        if(tag.equalsIgnoreCase("WIFI") || tag.equalsIgnoreCase("4G"))
                        {
                            hideLoadView();
                        }
                        else
                        {
                            webView.loadUrl("about:blank");
                            showLoadTimeOut();
                        }
                    }
                }
                else{
                    httpErrorFlag = false;
                }
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Forwards the page's JavaScript console output to CLog, with its level and source
                // position.
                CLog.i("[" + cm.messageLevel() + " ]" + cm.message()
                        + " , " + cm.sourceId() + ":" + cm.lineNumber() + ")");
                return super.onConsoleMessage(cm);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mUploadFileUrls = filePathCallback;
                String[] mineTypes = fileChooserParams.getAcceptTypes();
                boolean contains = false;
                // One accept type containing image, such as image/jpeg, is enough to open the
                // gallery picker.
                for (String mineType : mineTypes) {
                    if (mineType.contains("image")) {
                        contains = true;
                        break;
                    }
                }
                CLog.i("onShowFileChooser contains = " + contains);

                if (contains) {
                    Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    Intent chooserIntent = Intent.createChooser(intent, "Select Picture");
                    // 6543 is the request code that onActivityResult checks before sending the
                    // picked images to mUploadFileUrls.
                    startActivityForResult(chooserIntent, 6543);
                }
                else{
                    // Other requests get game.log from the external files directory through the
                    // package's .fileProvider authority, or null when the file is absent, which
                    // closes the chooser.
                    File log = getExternalFilesDir(null);
                    File configFile = new File(log, "game.log");
                    if(configFile.exists()) {
                        CLog.i("game log  exist ");
                        String fileprivider = getPackageName()+".fileProvider";
                        Uri exportLogUri = FileProvider.getUriForFile(C4WebActivity.this, fileprivider, configFile);
                        Uri[] uris = {exportLogUri};
                        filePathCallback.onReceiveValue(uris);
                    }
                    else{
                        CLog.i("game log not exist ");
                        filePathCallback.onReceiveValue(null);
                    }
                }
                // True means this activity answers filePathCallback itself, either directly or
                // through onActivityResult.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6543) {
            if (resultCode == RESULT_OK) {
                // With multiple selection, picking two images returns ClipData with two items,
                // which gives a Uri array of length 2; a single pick may arrive only through
                // getData and is wrapped in a one-element array.
                ClipData mImageUri = data.getClipData();
                if (mImageUri != null) {
                    Uri[] uris = new Uri[mImageUri.getItemCount()];
                    for (int i = 0; i < mImageUri.getItemCount(); i++) {
                        ClipData.Item item = mImageUri.getItemAt(i);
                        Uri uri = item.getUri();
                        uris[i] = uri;
                    }
                    if(mUploadFileUrls != null)
                    {
                        mUploadFileUrls.onReceiveValue(uris);
                        mUploadFileUrls = null;
                    }
                }
                else{
                    if(mUploadFileUrls != null)
                    {
                        mUploadFileUrls.onReceiveValue(data.getData() != null ? new Uri[]{data.getData()} : null);
                        mUploadFileUrls = null;
                    }
                }
            }
            else{
                // A cancelled pick still answers with null, so the page's chooser is released and
                // can be opened again.
                if(mUploadFileUrls != null)
                {
                    mUploadFileUrls.onReceiveValue(null);
                    mUploadFileUrls = null;
                }
            }
        }
        else{
            // Any other request code also answers a pending chooser with null, so an unrelated
            // result closes an open upload.
            if(mUploadFileUrls != null)
            {
                mUploadFileUrls.onReceiveValue(null);
                mUploadFileUrls = null;
            }
        }
    }

    /**
     * Posted through runOnUiThread so any thread may call it; on the UI thread it runs at once.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadView.getVisibility()==View.GONE){
                    loadView.setVisibility(View.VISIBLE);
                }

                if(loadPic_img != null)
                {
                    loadPic.setBackground(loadPic_img);
                }

                // Each value is applied only when loadDrawable supplied it, so a key without
                // resources keeps the layout's own picture, color, size and text.
                if(!TextUtils.isEmpty(loadingColor)) {
                    int color = Color.parseColor(loadingColor);
                    textView.setTextColor(color);
                }

                if(loadingSize != 0) {
                    textView.setTextSize(loadingSize);
                }

                if(!TextUtils.isEmpty(loadingText))
                {
                    textView.setText(loadingText);
                }
            }
        });

    }

    /**
     * Only restyles the overlay; its visibility stays as showLoading or hideLoadView last set it.
     */
    public void showLoadTimeOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same rule as showLoading: an unset value leaves what the overlay shows now, so a
                // missing failed text keeps the loading text.
                if(loadTimeout_img != null)
                {
                    loadPic.setBackground(loadTimeout_img);
                }

                if(!TextUtils.isEmpty(failedColor))
                {
                    int color = Color.parseColor(failedColor);
                    textView.setTextColor(color);
                }

                if(failedSize != 0)
                {
                    textView.setTextSize(failedSize);
                }

                if(!TextUtils.isEmpty(failedText))
                {
                    textView.setText(failedText);
                }
            }
        });
    }

    public void hideLoadView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadView.getVisibility()==View.VISIBLE) {
                    loadView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Only decodes and stores values; onCreate applies the background and the show methods apply
     * the rest. Colors and sizes are copied even when an image file is missing, while texts and
     * drawables need all three files to exist.
     */
    private void loadDrawable()
    {
        Map<String, WebResource> WebSDKResourceMap = C4SDK.getInstance().getWebSDKParams();
        if(WebSDKResourceMap.size() > 0 && WebSDKResourceMap.containsKey(webkey))
        {
            WebResource webResource = WebSDKResourceMap.get(webkey);
            if(webResource != null)
            {
                String backgroundImg = webResource.getBackground_name();
                String loadImg = webResource.getLoading_name();
                String loadFailedImg = webResource.getLoadFailed_name();
                loadingColor = webResource.getLoading_text_color();
                failedColor = webResource.getLoadFailed_text_color();
                loadingSize = webResource.getLoading_text_size();
                failedSize = webResource.getLoadFailed_text_size();
                // Each state's image is looked up by name in a web folder of the SDK context's
                // internal files directory.
                File appResPath = new File(C4SDK.getInstance().getContext().getFilesDir() + File.separator + "web");
                File backgroundFile = new File(appResPath + File.separator + backgroundImg);
                File loadFile = new File(appResPath + File.separator + loadImg);
                File loadFaildFile = new File(appResPath + File.separator + loadFailedImg);
                if(backgroundFile.exists() && loadFile.exists() && loadFaildFile.exists()){

                    // createFromPath returns null for a file it cannot decode, and the null checks
                    // in onCreate and the show methods then keep the defaults.
                    loadTimeout_img = Drawable.createFromPath(loadFaildFile.getAbsolutePath());
                    loadPic_img = Drawable.createFromPath(loadFile.getAbsolutePath());
                    background_img = Drawable.createFromPath(backgroundFile.getAbsolutePath());
                    loadingText = webResource.getLoading_text();
                    failedText = webResource.getLoadFailed_text();
                }
            }
            else
            {
                loadDefaultResource();
            }
        }
        else
        {
            loadDefaultResource();
        }
    }

    /**
     * Runs when the key has no usable entry; null drawables keep the layout's default pictures.
     */
    private void loadDefaultResource(){
        background_img = null;
        loadPic_img = null;
        loadTimeout_img = null;
    }
}
