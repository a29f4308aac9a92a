/*
 * Builds an overlay that is placed over the host activity's decor view while a web page loads, and
 * that can switch to a failure look. The constructor takes a lookup key from the order string,
 * inflates the c4_ota_load layout, then reads that key's entry from the SDK's web resource map to
 * load images and text styling from files in the app's internal web folder. show and remove attach
 * the view to the decor view and detach it, with mIsWaiting recording whether it is attached.
 * showLoadLayout and showErrorLayout swap the picture and message between the two states.
 */
package com.zennevio.sdk.web;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.R;

import java.io.File;
import java.util.Map;

public class C4OTALoadView extends RelativeLayout {

    private Activity mActivity;
    private String webkey;

    private RelativeLayout bgImage;
    private ImageView bigImage;
    private TextView msg;

    private Drawable loadPic_img;
    private Drawable loadTimeout_img;
    private Drawable background_img;

    public String loadingText = "";
    public String loadingColor;
    public String failedText = "";
    public String failedColor;
    public int loadingSize;
    public int failedSize;



    public C4OTALoadView(Activity context, String weborder){
        super(context);
        mActivity = context;
        // The key is the part before the first '?', so "page/index?x=1" and "page/index?x=2" share
        // the entry "page/index"; split takes a regular expression, hence the escaped question
        // mark.
        if(weborder.contains("?"))
        {
            String splitstr = "\\?";
            String[] arrayStrings = weborder.split(splitstr);
            webkey = arrayStrings[0];
        }
        else
        {
            webkey = weborder;
        }
        // initView must run before loadDrawable, because loadDrawable writes backgrounds onto the
        // views that initView binds.
        initView(context);
        loadDrawable();
    }



    /**
     * FrameLayout params are used because show attaches this view to the decor view and casts that
     * to FrameLayout; the doubles are truncated, so 10.9 becomes 10.
     */
    public void setViewXY(double x, double y, double width, double height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int)x;
        layoutParams.topMargin = (int)y;
        layoutParams.width=(int)width;
        layoutParams.height=(int)height;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        setLayoutParams(layoutParams);
    }


    public void initView(Activity activity)
    {
        // Content-sized and centred in the parent until setViewXY replaces these params.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
        setLayoutParams(layoutParams);


        // Attaching to this RelativeLayout makes the inflated children its own, so the
        // findViewById calls below search them.
        LayoutInflater.from(activity).inflate(R.layout.c4_ota_load,this,true);

        bigImage = (ImageView)findViewById(R.id.c4_ota_smallImage);
        bgImage = (RelativeLayout)findViewById(R.id.c4_ota_bigImage);
        msg = (TextView) findViewById(R.id.c4_ota_msg);
    }

    /**
     * True while attached to the decor view, so show adds the view at most once and remove
     * detaches it only if it was added.
     */
    public boolean mIsWaiting = false;
    public void showLoadLayout() {


        // Styling is applied only when the loading picture was decoded, which happens only when
        // loadDrawable found all three files; otherwise the inflated layout's own content stays.
        if(loadPic_img != null)
        {
            msg.setText(loadingText);
            msg.setTextSize(loadingSize);
            int color = Color.parseColor(loadingColor);
            msg.setTextColor(color);
            bigImage.setBackground(loadPic_img);
        }
    }

    public void showErrorLayout() {
        if(loadTimeout_img != null)
        {
            msg.setText(failedText);
            msg.setTextSize(failedSize);
            int color = Color.parseColor(failedColor);
            msg.setTextColor(color);
            bigImage.setBackground(loadTimeout_img);
        }
    }


    /**
     * The loading state is reapplied on every call, even when already shown, so show after
     * showErrorLayout switches back without adding the view again.
     */
    public void show() {
        showLoadLayout();
        if (mIsWaiting) {
            return ;
        }
        mIsWaiting = true;
        FrameLayout mContentView = (FrameLayout) mActivity.getWindow().getDecorView();
        mContentView.addView(this);
        bringToFront();
    }

    public void remove() {
        if (mIsWaiting) {
            mIsWaiting = false;

            FrameLayout mContentView = (FrameLayout) mActivity.getWindow().getDecorView();
            mContentView.removeView(this);
        }
    }


    private void loadDrawable()
    {
        Map<String, WebResource> WebSDKResourceMap = C4SDK.getInstance().getWebSDKParams();
        if(WebSDKResourceMap.size() > 0 && WebSDKResourceMap.containsKey(webkey))
        {
            WebResource webResource = WebSDKResourceMap.get(webkey);
            if(webResource != null)
            {
                String backgroundImg = webResource.getBackground_name();
                String loadImg = webResource.getLoading_name();
                String loadFailedImg = webResource.getLoadFailed_name();
                // Colors and sizes are copied before the file check, so they stay set even when
                // images are missing; texts and drawables are taken only when all three files
                // exist.
                loadingColor = webResource.getLoading_text_color();
                failedColor = webResource.getLoadFailed_text_color();
                loadingSize = webResource.getLoading_text_size();
                failedSize = webResource.getLoadFailed_text_size();
                File appResPath = new File(C4SDK.getInstance().getContext().getFilesDir() + File.separator + "web");
                File backgroundFile = new File(appResPath + File.separator + backgroundImg);
                File loadFile = new File(appResPath + File.separator + loadImg);
                File loadFaildFile = new File(appResPath + File.separator + loadFailedImg);
                if(backgroundFile.exists() && loadFile.exists() && loadFaildFile.exists()){

                    // createFromPath gives null for a file it cannot decode, which is why the
                    // background has a white fallback below.
                    loadTimeout_img = Drawable.createFromPath(loadFaildFile.getAbsolutePath());
                    loadPic_img = Drawable.createFromPath(loadFile.getAbsolutePath());
                    background_img = Drawable.createFromPath(backgroundFile.getAbsolutePath());
                    loadingText = webResource.getLoading_text();
                    failedText = webResource.getLoadFailed_text();

                    if(background_img!=null)
                    {
                        bgImage.setBackground(background_img);
                    }
                    else
                    {
                        bgImage.setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                    bigImage.setBackground(loadPic_img);
                }
            }
            else
            {
                loadDefaultResource();
            }
        }
        else
        {
            loadDefaultResource();
        }
    }

    /**
     * With null drawables, showLoadLayout and showErrorLayout leave the layout untouched for a key
     * with no entry.
     */
    private void loadDefaultResource(){
        background_img = null;
        loadPic_img = null;
        loadTimeout_img = null;
    }
}
