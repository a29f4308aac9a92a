/* Stand-in for Fresco (image pipeline): set-up and the one pipeline. */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static ImagePipeline pipeline;

    /**
     * Sets up only the pipeline; Fresco also initializes Drawee.
     */
    public static void initialize(Context context) {
        pipeline = new ImagePipeline(context.getApplicationContext());
    }

    public static ImagePipeline getImagePipeline() {
        if (pipeline == null) {
            throw new NullPointerException("Fresco has not been initialized");
        }
        return pipeline;
    }
}
