/*
 * Stand-in for GlideApp, which Glide's annotation processor generates from the app's Glide module
 * (Glide is served only as an AAR): with(view).load(url).skipMemoryCache(b).addListener(l).into(imageView).
 * The load runs on a background thread over okhttp, whose client carries the app's
 * ProgressInterceptor as the module registers it, and decodes with BitmapFactory; the result
 * reaches the listener, then the ImageView, on the main thread. There is no memory cache to skip.
 */
package com.zennevio.expandtools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zennevio.expandtools.utils.ProgressInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class GlideApp {
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor()).build();

    public static GlideRequest with(View view) {
        return new GlideRequest(view);
    }

    public static final class GlideRequest {
        private final View view;
        private String url;
        private RequestListener<Drawable> listener;

        GlideRequest(View view) {
            this.view = view;
        }

        public GlideRequest load(String url) {
            this.url = url;
            return this;
        }

        /**
         * The flag is ignored here; in Glide, passing true makes the load skip the memory cache
         * for both reading and writing.
         */
        public GlideRequest skipMemoryCache(boolean skip) {
            return this;
        }

        public GlideRequest addListener(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing cancels an earlier load into the same ImageView, so a slower one can finish last
         * and show; Glide's into clears the view's previous request first.
         */
        public Target<Drawable> into(ImageView imageView) {
            Target<Drawable> target = new Target<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource) {
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    imageView.setImageDrawable(errorDrawable);
                }
            };
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Drawable drawable = null;
                GlideException error = null;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    Bitmap bitmap = null;
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        // The bitmap is decoded at full size, while Glide by default downsamples
                        // it to the target view's size.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                    if (bitmap == null) {
                        error = new GlideException("Failed to load " + url + ": HTTP " + response.code(), null);
                    } else {
                        drawable = new BitmapDrawable(view.getResources(), bitmap);
                    }
                } catch (Exception e) {
                    error = new GlideException("Failed to load " + url, e);
                }
                Drawable resource = drawable;
                GlideException failure = error;
                main.post(() -> {
                    if (resource != null) {
                        if (listener == null || !listener.onResourceReady(resource, url, target, DataSource.REMOTE, true)) {
                            target.onResourceReady(resource);
                        }
                    } else if (listener == null || !listener.onLoadFailed(failure, url, target, true)) {
                        target.onLoadFailed(null);
                    }
                });
            }, "glide-load").start();
            return target;
        }
    }
}
