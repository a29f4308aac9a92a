/*
 * Wraps a WebView that has JavaScript, DOM storage and a WKNI script bridge enabled, and reports
 * page loads through WebViewListener. LoadStart fires when a page other than about:blank starts.
 * LoadFinish fires when such a page finishes on a connection reported as WIFI or 4G. LoadTimeOut
 * fires on a main-frame error or on any other network type, after the page is replaced by
 * about:blank. When a page asks for files, image requests open a gallery picker through the host
 * activity, and the result must come back through onFileReceived; other requests get the app's
 * game.log, or null.
 */
package com.zennevio.sdk.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.utils.GUtils;

import java.io.File;

public class C4OTAWebView extends WebView {


    private Activity mContext;
    /**
     * When null, start, finish and error events are all ignored, and a failed page is left as it
     * is.
     */
    public WebViewListener mPageLoadListener;

    /**
     * Pending chooser callback for image picks, answered through onFileReceived.
     */
    public ValueCallback<Uri[]> mUploadFileUrls;
    /**
     * Set by a main-frame error so that the onPageFinished following the failed load reports
     * nothing; that same call clears it.
     */
    private boolean httpErrorFlag = false;

    public C4OTAWebView(Activity context) {
        super(context);
        mContext = context;
        initsetting();
    }

    public C4OTAWebView(Activity context, WebViewListener loadlistener) {
        super(context);
        mContext = context;
        mPageLoadListener = loadlistener;
        initsetting();
    }

    public void initsetting() {
        InnerInterface mInnerInterface = new InnerInterface(mContext);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Page scripts reach InnerInterface under the name WKNI.
        this.addJavascriptInterface(mInnerInterface, "WKNI");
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
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        this.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                CLog.i("onReceivedError !m");
                if (Build.VERSION.SDK_INT >= 23) {
                    // After 23 adoption onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
                    return;
                }
                if(mPageLoadListener != null){
                    CLog.i("onReceivedError");
                    // On older platforms this overload is the one that reports the failure, and it
                    // does the same as the newer one: set the flag, blank the page, report
                    // LoadTimeOut.
                    httpErrorFlag = true;
                    loadUrl("about:blank");
                    mPageLoadListener.LoadTimeOut();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                CLog.i("onReceivedError m");
                // Only main-frame failures count; a broken image or script inside the page does
                // not make it time out.
                if(request.isForMainFrame() && mPageLoadListener != null){
                    CLog.i("onReceivedError");
                    httpErrorFlag = true;
                    // The blank page replaces the error page, and the about:blank checks in
                    // onPageStarted and onPageFinished keep this load from firing LoadStart or
                    // LoadFinish.
                    loadUrl("about:blank");
                    mPageLoadListener.LoadTimeOut();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CLog.i("page start :" + url);
                if(!url.equalsIgnoreCase("about:blank") && mPageLoadListener != null)
                    mPageLoadListener.LoadStart();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String tag = GUtils.GetNetworkType(mContext);
                CLog.i("page finish :" + url);
                if(!httpErrorFlag){
                    if(!url.equalsIgnoreCase("about:blank") && mPageLoadListener != null)
                    {
                        // Only WIFI or 4G from GUtils.GetNetworkType counts as success; any other
                        // returned type blanks a page that did load and reports LoadTimeOut.
                        if(tag.equalsIgnoreCase("WIFI") || tag.equalsIgnoreCase("4G"))
                        {
                            mPageLoadListener.LoadFinish();
                        }
                        else
                        {
                            loadUrl("about:blank");
                            mPageLoadListener.LoadTimeOut();
                        }
                    }
                }
                else{
                    httpErrorFlag = false;
                }
                super.onPageFinished(view, url);
            }
        });

        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadFileUrls = filePathCallback;
                String[] mineTypes = fileChooserParams.getAcceptTypes();
                boolean contains = false;
                for (String mineType : mineTypes) {
                    if (mineType.contains("image")) {
                        contains = true;
                        break;
                    }
                }
                CLog.i("onShowFileChooser contains = " + contains);

                if (contains) {
                    // The picker allows several images and returns its result to the host activity
                    // under request code 5431; onFileReceived is the method here that answers the
                    // stored callback.
                    Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    Intent chooserIntent = Intent.createChooser(intent, "Select Picture");
                    mContext.startActivityForResult(chooserIntent, 5431);
                }
                else{
                    // Non-image requests are offered game.log from the external files directory
                    // through the package's .fileProvider authority, which must be declared for
                    // getUriForFile to succeed.
                    File log = mContext.getExternalFilesDir(null);
                    File configFile = new File(log, "game.log");
                    if(configFile.exists()) {
                        CLog.i("game log exist");
                        String fileprivider = mContext.getPackageName()+".fileProvider";
                        Uri exportLogUri = FileProvider.getUriForFile(mContext, fileprivider, configFile);
                        Uri[] uris = {exportLogUri};
                        filePathCallback.onReceiveValue(uris);
                    }
                    else{
                        CLog.i("game log not exist");
                        // Passing null still answers the chooser, which WebView expects once
                        // onShowFileChooser returns true.
                        filePathCallback.onReceiveValue(null);
                    }
                }
                // True tells WebView that this code owns the request and will call
                // filePathCallback.
                return true;
            }
        });
    }


    /**
     * Clearing the callback after use makes any later call a no-op, because a chooser callback is
     * answered only once.
     */
    public void onFileReceived(Uri [] uris) {
        if(mUploadFileUrls != null)
        {
            mUploadFileUrls.onReceiveValue(uris);
            mUploadFileUrls = null;
        }

    }




    /**
     * Main-page events as filtered by the client above; LoadTimeOut covers both load errors and
     * network types other than WIFI or 4G.
     */
    public interface WebViewListener {
        void LoadStart();

        void LoadFinish();

        void LoadTimeOut();
    }
}
