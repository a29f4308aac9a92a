/*
 * Shows one image from a URL as an overlay over the whole activity window, with a percent readout
 * while it downloads and an error image if it fails. The constructor builds the views and starts
 * the load at once: a progress listener is registered under the URL in ProgressInterceptor's map,
 * which ProgressResponseBody reads, and Glide loads the image into the pinch view. The progress
 * callbacks show the loading layout and write the percent, and both Glide outcomes unregister that
 * listener and hide the loading layout. show() attaches the view to the decor view, and a tap on
 * the image, the error image or the loading layout calls remove() to detach it.
 */
package com.zennevio.expandtools.picture;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zennevio.expandtools.GlideApp;
import com.zennevio.expandtools.R;
import com.zennevio.expandtools.utils.ProgressInterceptor;
import com.zennevio.expandtools.utils.ProgressListener;
import com.zennevio.sdk.log.CLog;

public class C4PictureView extends RelativeLayout{

    private PinchImageView imageView;
    private ImageView errorImageview;
    private String imageUrl;
    private String TAG = "C4SDK";
    private LinearLayout loadlayout;
    private TextView loadtext;
    /**
     * Width and height from the caller; they are passed swapped to rotation() when the loaded
     * image is wide.
     */
    private int screenWidth;
    private int screenHeight;

    private Activity mContext;
    /**
     * True while this view is attached to the decor view; show() and remove() use it so the view
     * is added at most once and removed only when added.
     */
    private boolean mIsWaiting = false;

    public C4PictureView(Activity context,String imageUrl,int width,int height) {
        super(context);
        this.screenHeight = height;
        this.screenWidth = width;
        this.mContext = context;
        this.imageUrl = imageUrl;
        initView();
    }

    private void initView(){
        // With attachToRoot true, the layout's children become direct children of this view, so
        // findViewById below finds them and removeAllViews in remove() clears them.
        LayoutInflater.from(mContext).inflate(R.layout.c4_pictureview,this,true);
        // A clickable view takes the touches that land on it, so taps on the overlay do not reach
        // the activity's views beneath it.
        this.setClickable(true);
        imageView = findViewById(R.id.c4imageview);
        errorImageview = findViewById(R.id.image_error);
        loadlayout = findViewById(R.id.image_loadlayout);
        loadtext = findViewById(R.id.img_progresstext);

        // The listener is keyed by the URL, so it must be registered before the load starts,
        // because ProgressResponseBody looks the listener up only once, when it is built.
        ProgressInterceptor.addListener(imageUrl, new ProgressListener() {
            @Override
            public void onLoadProgress(boolean isComplete,int per) {
                visibleLoad();
                changeText(per+"%");
            }
        });
        // skipMemoryCache(true) stops Glide serving this image from its memory cache.
        GlideApp.with(this).load(imageUrl).skipMemoryCache(true)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the progress listener is unregistered for this URL;
                        // returning false lets Glide still deliver the failure to the target.
                        ProgressInterceptor.removeListener(imageUrl);
                        loadlayout.setVisibility(GONE);
                        errorImageview.setVisibility(VISIBLE);
                        imageView.IMAGE_LOAD_RESULT = false;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // For images at least as wide as tall (e.g. 800x600, or a square 500x500),
                        // rotation() is given the height first, then the width; taller images keep
                        // their default layout.
                        if (drawable.getIntrinsicWidth() >= drawable.getIntrinsicHeight()) {
                            CLog.i("width * height"+screenWidth+"*"+screenHeight);
                            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                            imageView.rotation(screenHeight,screenWidth);
                        }
                        loadlayout.setVisibility(GONE);
                        // Unregistered on success as on failure, so a later view for the same URL does not
                        // receive this view's callbacks.
                        ProgressInterceptor.removeListener(imageUrl);
                        errorImageview.setVisibility(GONE);
                        imageView.IMAGE_LOAD_RESULT = true;
                        return false;
                    }
                }).into(imageView);


        // All three visible states (loaded, failed, loading) close the overlay on a tap.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });

        errorImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });

        loadlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });

    }

    /**
     * Progress arrives on the thread that reads the HTTP body, so view changes are posted to the
     * activity's UI thread.
     */
    private void visibleLoad(){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadlayout.setVisibility(VISIBLE);
            }
        });
    }
    private void changeText(String msg){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadtext.setText(msg);
            }
        });
    }

    /**
     * Repeated calls while already shown do nothing, so the view is never added to the decor view
     * twice.
     */
    public void show() {
        if (mIsWaiting) {
            return;
        }
        mIsWaiting = true;
        // The decor view is cast to FrameLayout, so the overlay is stacked over the whole window
        // content, and bringToFront puts it above any later siblings.
        ViewGroup parent = (FrameLayout) mContext.getWindow().getDecorView();
        parent.addView(this);
        this.bringToFront();
    }

    /**
     * Safe to call from every click handler: once the flag is cleared, further calls do nothing
     * until show() runs again.
     */
    public void remove() {
        if (mIsWaiting) {
            mIsWaiting = false;
            this.removeAllViews();
            ViewGroup parent = (FrameLayout) mContext.getWindow().getDecorView();
            parent.removeView(this);
        }
    }
}
