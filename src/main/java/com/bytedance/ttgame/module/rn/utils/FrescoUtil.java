/*
 * Prefetches an image URL through the Fresco image pipeline, either into the disk cache or into
 * the bitmap cache, and reports the outcome to an optional callback. Both methods build a request
 * from the URL and start the prefetch with the BRN manager's application context as the caller
 * context. They subscribe on the UI-thread immediate executor, so callbacks run on the main
 * thread. Only success and failure reach the callback, so a cancelled prefetch reports nothing.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

public class FrescoUtil {

    /**
     * Fills only the disk cache, so the image is stored but not held decoded in memory. A null
     * callback is allowed and simply drops the result.
     */
    public static void loadImageToDisk(String imageUrl, final LoadImageCallback loadImageCallback) {
        ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, BRNManager.newInstance().getApplicatonContext());
        dataSource.subscribe(new DataSubscriber<Void>() {

            @Override
            public void onNewResult(DataSource<Void> dataSource) {
                if (loadImageCallback != null) {
                    loadImageCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(DataSource<Void> dataSource) {
                if (loadImageCallback != null) {
                    loadImageCallback.onFailed();
                }
            }

            @Override
            public void onCancellation(DataSource<Void> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<Void> dataSource) {
            }
        },
                UiThreadImmediateExecutorService.getInstance());
    }


    /**
     * Same flow as loadImageToDisk, but targets the in-memory bitmap cache so a later display can
     * reuse the decoded image.
     */
    public static void loadImageToMemory(String imageUrl, final LoadImageCallback loadImageCallback) {
        ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, BRNManager.newInstance().getApplicatonContext());
        dataSource.subscribe(new DataSubscriber<Void>() {

            @Override
            public void onNewResult(DataSource<Void> dataSource) {
                if (loadImageCallback != null) {
                    loadImageCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(DataSource<Void> dataSource) {
                if (loadImageCallback != null) {
                    loadImageCallback.onFailed();
                }
            }

            @Override
            public void onCancellation(DataSource<Void> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<Void> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }


    /**
     * Receives onSuccess or onFailed on the UI thread, and gets no call at all if the prefetch is
     * cancelled.
     */
    public interface LoadImageCallback {
        void onSuccess();

        void onFailed();
    }
}
