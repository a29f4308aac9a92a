/*
 * Wraps Android's DownloadManager to enqueue image downloads into the public Pictures directory
 * and to track the ids of downloads not yet reported finished. Ids are added on enqueue and
 * dropped by removeId when a completion arrives. destroy cancels any that remain in a single call,
 * then clears the manager reference, so later startDownload calls do nothing.
 */
package com.bytedance.react.framework.modules;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class DownloadManagerHelper {

    private List<Long> idList;
    private DownloadManager downloadManager;

    public DownloadManagerHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
        idList = new ArrayList<>();
    }

    public void startDownload(String url) {
        if (downloadManager != null) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The charging and device-idle requirement setters exist only from API 24, hence the
            // version guard.
            if(Build.VERSION.SDK_INT >= 24){
                request.setRequiresCharging(false);
                request.setRequiresDeviceIdle(false);
            }
            // The file name is the current time in milliseconds followed by ".img", so it does not
            // depend on the URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, System.currentTimeMillis() + ".img");
            request.setTitle("下载图片");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
            long enqueue = downloadManager.enqueue(request);
            idList.add(enqueue);
        }
    }

    public void removeId(long id) {
        // Boxing to Long selects List.remove(Object); passing the raw long would not compile
        // against remove(int), and an int id would be taken as an index.
        idList.remove(Long.valueOf(id));
    }

    public void destroy() {
        // The boxed ids are copied into a primitive array because DownloadManager.remove takes
        // long varargs.
        if (idList.size() > 0) {
            long[] ids = new long[idList.size()];
            for (int i = 0; i < idList.size(); i++) {
                ids[i] = idList.get(i);
            }
            downloadManager.remove(ids);
        }
        downloadManager = null;
    }

}
