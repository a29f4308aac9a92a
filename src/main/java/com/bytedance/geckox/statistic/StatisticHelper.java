/*
 * Attaches statistics listeners to a GeckoClient, one for each pipeline interceptor class. The
 * stage listeners write timings, outcomes and failure reasons into the ChannelUpdateData for the
 * package's channel under the pipeline's id. The listener on the two local-version loaders uploads
 * the collected data when the pipeline ends or fails. Each UpdateListeners factory call returns a
 * fresh listener, so the single-file and zip paths get separate instances with the same behaviour.
 */
package com.bytedance.geckox.statistic;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.interceptors.LoadLocalChannelVersionInterceptor;
import com.bytedance.geckox.interceptors.LoadLocalChannelVersionInterceptorMulti;
import com.bytedance.geckox.interceptors.singlefile.full.CheckFullSingleFileMD5Interceptor;
import com.bytedance.geckox.interceptors.singlefile.full.DownloadFullSingleFileInterceptor;
import com.bytedance.geckox.interceptors.singlefile.full.RenameFullSingleFileChannelInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.CheckMergedSingleFileMD5Interceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.CheckPatchSingleFileMD5Interceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.DownloadPatchSingleFileInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.MergePatchSingleFileInterceptor;
import com.bytedance.geckox.interceptors.singlefile.patch.RenameMergedSingleFileDirInterceptor;
import com.bytedance.geckox.interceptors.zip.full.CheckFullZipMD5Interceptor;
import com.bytedance.geckox.interceptors.zip.full.DownloadFullZipInterceptor;
import com.bytedance.geckox.interceptors.zip.full.UnzipFullZipInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.CheckMergedZipMD5Interceptor;
import com.bytedance.geckox.interceptors.zip.patch.CheckPatchZipMD5Interceptor;
import com.bytedance.geckox.interceptors.zip.patch.DownloadPatchZipInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.MergePatchZipInterceptor;
import com.bytedance.geckox.interceptors.zip.patch.UnZipMergedZipInterceptor;

public class StatisticHelper {

    public static void addStatisticEventListener(GeckoClient client, GeckoConfig config){

        // Both local-version loaders get the upload listener, so whichever one a pipeline uses
        // triggers UploadStatistic.upload with that pipeline's StatisticDataManager.
        client.registerEventListener(LoadLocalChannelVersionInterceptorMulti.class, UpdateListeners.uploadStatisticListener(config));
        client.registerEventListener(LoadLocalChannelVersionInterceptor.class, UpdateListeners.uploadStatisticListener(config));

        //patch update
        client.registerEventListener(DownloadPatchSingleFileInterceptor.class, UpdateListeners.downloadPatchListener(config.getContext()));
        client.registerEventListener(CheckPatchSingleFileMD5Interceptor.class, UpdateListeners.checkPatchMD5Listener());
        client.registerEventListener(MergePatchSingleFileInterceptor.class, UpdateListeners.mergeListener());
        client.registerEventListener(CheckMergedSingleFileMD5Interceptor.class, UpdateListeners.checkMergedMD5Listener());
        // Renaming the merged single file is reported through the patchMergedUnZip fields, the
        // same ones that the zip path's unzip step fills.
        client.registerEventListener(RenameMergedSingleFileDirInterceptor.class, UpdateListeners.activeMergedSingleFileListener());

        // Full single-file path. The download listeners receive the config's Context because they
        // record NetUtils.getNetworkState at download start.
        client.registerEventListener(DownloadFullSingleFileInterceptor.class, UpdateListeners.downloadFullListener(config.getContext()));
        client.registerEventListener(CheckFullSingleFileMD5Interceptor.class, UpdateListeners.checkFullMD5Listener());
        client.registerEventListener(RenameFullSingleFileChannelInterceptor.class, UpdateListeners.activeFullSingleFileListener());

        // The zip patch path reuses the same listener factories as the single-file patch path, but
        // it ends by unzipping the merged zip instead of renaming.
        client.registerEventListener(DownloadPatchZipInterceptor.class, UpdateListeners.downloadPatchListener(config.getContext()));
        client.registerEventListener(CheckPatchZipMD5Interceptor.class, UpdateListeners.checkPatchMD5Listener());
        client.registerEventListener(MergePatchZipInterceptor.class, UpdateListeners.mergeListener());
        client.registerEventListener(CheckMergedZipMD5Interceptor.class, UpdateListeners.checkMergedMD5Listener());
        client.registerEventListener(UnZipMergedZipInterceptor.class, UpdateListeners.unzipMergedListener());

        // The full zip path mirrors the full single-file one, with unzipFullListener in place of
        // the rename listener; both write the fullUnZip fields.
        client.registerEventListener(DownloadFullZipInterceptor.class, UpdateListeners.downloadFullListener(config.getContext()));
        client.registerEventListener(CheckFullZipMD5Interceptor.class, UpdateListeners.checkFullMD5Listener());
        client.registerEventListener(UnzipFullZipInterceptor.class, UpdateListeners.unzipFullListener());
    }
}
