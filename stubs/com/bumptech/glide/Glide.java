/*
 * Stand-in for Glide (served only as an AAR): with(context).load(url).apply(options).downloadOnly(target).
 * The download runs on a background thread over okhttp into a file of the app's cache dir; the file,
 * or the failure with the options' error drawable, reaches the target on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Glide {
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private String url;
    private RequestOptions options = new RequestOptions();

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public SimpleTarget<File> downloadOnly(SimpleTarget<File> target) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(context.getCacheDir(), "glide_" + Integer.toHexString(url.hashCode()));
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                Files.copy(response.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                main.post(() -> target.onResourceReady(file, null));
            } catch (Exception e) {
                main.post(() -> {
                    Drawable error = options.errorId == 0 ? null : context.getResources().getDrawable(options.errorId, null);
                    target.onLoadFailed(error);
                });
            }
        }, "glide-download").start();
        return target;
    }
}
