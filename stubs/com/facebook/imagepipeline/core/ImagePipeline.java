/* Stand-in for Fresco (image pipeline): prefetch fetches the image into the disk cache (cacheDir/fresco)
 * on a worker thread; the memory cache keeps the bytes of bitmap prefetches. */
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImagePipeline {
    private final File dir;
    private final Map<String, byte[]> memory = new ConcurrentHashMap<>();

    public ImagePipeline(Context context) {
        dir = new File(context.getCacheDir(), "fresco");
    }

    /**
     * Ignores callerContext and downloads the URI on every call, where Fresco first looks in its
     * caches and skips the download when the image is already there.
     */
    public DataSource<Void> prefetchToDiskCache(ImageRequest request, Object callerContext) {
        return fetch(request, false);
    }

    /**
     * Keeps the raw file bytes in memory, where Fresco keeps a decoded bitmap in its memory cache.
     */
    public DataSource<Void> prefetchToBitmapCache(ImageRequest request, Object callerContext) {
        return fetch(request, true);
    }

    public void clearMemoryCaches() {
        memory.clear();
    }

    private DataSource<Void> fetch(ImageRequest request, boolean toMemory) {
        DataSource<Void> source = new DataSource<>();
        new Thread(() -> {
            try {
                File file = new File(dir, Integer.toHexString(request.uri.hashCode()));
                dir.mkdirs();
                try (InputStream in = new URL(request.uri).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                if (toMemory) {
                    memory.put(request.uri, Files.readAllBytes(file.toPath()));
                }
                source.finish(null);
            } catch (Exception e) {
                source.finish(e);
            }
        }).start();
        return source;
    }
}
