/*
 * Hands out the full package's download URLs one at a time and decides whether a failed download
 * may try again with another URL.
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
 * 全量包备用链接的重试拦截器
 */
public class RetryFullDownloadInterceptor extends RetryInterceptor<UpdatePackage, Pair<Uri, UpdatePackage>> {

    private int mIndex = 0;

    @Override
    protected Pair<Uri, UpdatePackage> getOutput() {
        UpdatePackage updatePackage = getInput();
        // Because of the post-increment, the first call returns URL 0. With two URLs, mIndex is 2
        // after two calls, so retry then returns false.
        Uri uri = Uri.parse(updatePackage.getFullPackage().getUrlList().get(mIndex++));
        return new Pair<>(uri, updatePackage);
    }

    @Override
    protected boolean retry(Throwable error) {
        GeckoLogger.w("gecko-debug-tag", "full update failed and retry", error);
        UpdatePackage updatePackage = getInput();
        List<String> urls = updatePackage.getFullPackage().getUrlList();
        if (mIndex >= urls.size()) {
            return false;
        }

        // Only download and MD5 failures allow a retry; any other error ends it even while URLs
        // remain.
        return error instanceof DownloadException || error instanceof MD5Exception;
    }
}
