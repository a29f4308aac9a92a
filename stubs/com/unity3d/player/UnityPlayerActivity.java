/*
 * Stand-in for Unity's UnityPlayerActivity (the engine's host activity): a plain Activity that
 * makes itself UnityPlayer.currentActivity when created and opens the engine's side of gbridge,
 * as the engine does.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        UnityPlayer.openGBridge();
    }
}
