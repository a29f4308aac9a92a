package com.bytedance.react.framework;

import android.view.View;

import com.facebook.react.BaseReactActivity;

/**
 * The screen of an RN activity page (routes rnpage, rnpage_u, gmrn, gmrn_u): the page itself is
 * BaseReactActivity; this hides the system bars while the page shows.
 */
public class GReactNativeActivity extends BaseReactActivity {

    @Override
    public void hideBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
