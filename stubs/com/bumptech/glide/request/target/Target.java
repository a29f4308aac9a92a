/* Stand-in for Glide's Target (Glide is served only as an AAR): what a load's result goes into. */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public interface Target<R> {
    void onResourceReady(R resource);

    void onLoadFailed(Drawable errorDrawable);
}
