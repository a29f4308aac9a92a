/*
 * Bridges image downloads from JS to Android's DownloadManager. It uses a DownloadManagerHelper
 * built from the context's download service. The constructor registers a receiver for
 * download-complete broadcasts, and that receiver removes each finished id from the helper, so
 * only unfinished downloads stay tracked. When the catalyst instance is destroyed, the helper
 * cancels those remaining downloads and the receiver is unregistered through the stored context.
 */
package com.bytedance.react.framework.modules;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import javax.annotation.Nonnull;

@ReactModule(name = DownloadManagerModule.name)
public class DownloadManagerModule extends ReactContextBaseJavaModule {

    public final static String name = "DownloadManagerModule";
    private DownloadManagerHelper downloadManagerHelper;
    private ReactApplicationContext reactApplicationContext;

    public DownloadManagerModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        DownloadManager downloadManager = (DownloadManager) reactContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerHelper = new DownloadManagerHelper(downloadManager);

        reactContext.registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        this.reactApplicationContext = reactContext;
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                return;
            }
            // -1 is returned when the extra is missing, and such broadcasts are skipped rather
            // than removing a bogus id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id!= -1){
                downloadManagerHelper.removeId(id);
            }
        }
    };


    @Override
    public void onCatalystInstanceDestroy() {
    	super.onCatalystInstanceDestroy();
        // The helper is destroyed before unregistering, so any completion broadcast arriving in
        // between finds the helper still holding its list.
        downloadManagerHelper.destroy();
        reactApplicationContext.unregisterReceiver(broadcastReceiver);
    }

    @Nonnull
    @Override
    public String getName() {
        return name;
    }

    @ReactMethod
    public void download(String  params, Callback callback){
        BridgeLogUtil.reportBegin(getName()+"-download", params);
        // The params string is used directly as the download URL.
        downloadManagerHelper.startDownload(params);
        BridgeLogUtil.reportEnd(getName()+"-download", params);
    }
}
