/*
 * Hands out the patch package's download URLs one at a time and decides whether a failed patch
 * download may try again with another URL.
 */
package com.bytedance.geckox.interceptors;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.geckox.exception.DownloadException;
import com.bytedance.geckox.exception.MD5Exception;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.RetryInterceptor;

import java.util.List;

/**
 * 增量包备用链接的重试拦截器
 */
public class RetryPatchDownloadInterceptor extends RetryInterceptor<UpdatePackage, Pair<Uri, UpdatePackage>> {

    private int mIndex = 0;

    @Override
    protected Pair<Uri, UpdatePackage> getOutput() {
        UpdatePackage updatePackage = getInput();
        // Post-increment means the first call returns URL 0. With three URLs, mIndex reaches 3
        // after three calls, and retry then returns false.
        Uri uri = Uri.parse(updatePackage.getPatch().getUrlList().get(mIndex++));
        return new Pair<>(uri, updatePackage);
    }

    @Override
    protected boolean retry(Throwable error) {
        GeckoLogger.w("gecko-debug-tag", "patch update failed", error);
        
        UpdatePackage updatePackage = getInput();
        List<String> urls = updatePackage.getPatch().getUrlList();
        if (mIndex >= urls.size()) {
            return false;
        }

        // Only download and MD5 failures allow a retry; other errors end it even while URLs
        // remain.
        return error instanceof DownloadException || error instanceof MD5Exception;
    }
}
