/* Stand-in for React Native (engine): Fresco's set-up and memory cache, as the engine's Fresco module. */
package com.facebook.react.modules.fresco;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoModule {
    public static void initFresco(Context context) {
        Fresco.initialize(context);
    }

    public static void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
