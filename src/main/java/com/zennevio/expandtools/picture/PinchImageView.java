package com.zennevio.expandtools.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The picture viewer's image view. IMAGE_LOAD_RESULT tells whether its image loaded; rotation
 * turns a landscape image a quarter turn to fill a portrait screen.
 */
public class PinchImageView extends ImageView {
    public boolean IMAGE_LOAD_RESULT = false;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes the view to width x height (the screen's sides swapped) and turns it by 90 degrees. */
    public void rotation(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        setRotation(90);
    }
}
