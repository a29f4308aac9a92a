/*
 * Full-screen video screen that reads the userId and videoUrl extras, hands them to the
 * C4VideoView in its layout, and ties the player to the activity lifecycle. onPause pauses,
 * onResume resumes and onDestroy stops and releases the player. The back button leaves landscape
 * first and closes the screen only from another orientation, using the orientation that
 * onConfigurationChanged records.
 */
package com.zennevio.expandtools.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.zennevio.expandtools.R;
import com.smarx.notchlib.NotchScreenManager;

public class AliVideoActivity extends Activity{
    C4VideoView c4VideoView;
    private String TAG = "C4SDK";

    /**
     * Starts as 0, neither constant, so back before any configuration change finishes the
     * activity.
     */
    private int orientation = 0;
    int ORIENTATION_PORTRAIT = 1;
    int ORIENTATION_LANDSCAPE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        String UserId = getIntent().getStringExtra("userId");
        String videoUrl = getIntent().getStringExtra("videoUrl");

        c4VideoView = findViewById(R.id.c4videoview);
        // setAliPlayer must run before the lifecycle calls below, since they use the player it
        // creates.
        c4VideoView.setAliPlayer(this,UserId,videoUrl);
        c4VideoView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In landscape, back forces portrait rather than closing; a second back then
                // finishes.
                if(orientation == ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    AliVideoActivity.this.finish();
                }

            }
        });
    }

    @Override
    protected void onPause(){
        super.onPause();
        c4VideoView.pausePlay();
        Log.i(TAG,"AliVideoActivity pause");

    }


    @Override
    protected void onResume(){
        super.onResume();
        c4VideoView.resumePlay();
        Log.i(TAG,"AliVideoActivity resume");

    }

    @Override
    protected void onStop(){
        super.onStop();
        Log.i(TAG,"AliVideoActivity stop");

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        c4VideoView.exitPlay();
        Log.i(TAG,"AliVideoActivity destroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the new orientation for the back button; any value other than portrait is
        // treated as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            Log.i(TAG,"切换成竖屏");
            orientation = ORIENTATION_PORTRAIT;

            // Three seconds after reaching portrait, the forced portrait request is replaced with
            // SCREEN_ORIENTATION_USER, so the screen follows the device's rotation again.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }, 3000);

        } else {
            //横屏
            Log.i(TAG,"切换成横屏");
            orientation = ORIENTATION_LANDSCAPE;

        }
    }

}
