/*
 * Exercises C4Platform's media helpers the way Unity calls them, after init has answered:
 * showVideo starts AliVideoActivity, openPic lays an image viewer over the game's window, and
 * uploadPic reports through its callback. The video screen is taken from the shadow's started
 * activities and built by hand. The viewer is found through the game activity's decor view, so the
 * checks depend on the main looper work that waitFor runs.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevio.expandtools.R;
import com.zennevio.expandtools.picture.PinchImageView;
import com.zennevio.expandtools.video.AliVideoActivity;
import com.zennevio.sdk.api.C4Platform;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The video screen, the picture viewer and its error view, uploadPic; Unity calls C4Platform. */
public class ExpandTest extends AppTest {

    @Before
    public void init() throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> message("A2U_InitResult") != null));
    }

    @Test
    public void showVideoPlaysInAliVideoActivity() throws Exception {
        // The first argument comes back as the started intent's userId extra.
        C4Platform.getInstance().showVideo("trace-1", server.url() + "video.mp4");
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals("trace-1", started[0].getStringExtra("userId"));
        ActivityController<AliVideoActivity> screen = Robolectric.buildActivity(AliVideoActivity.class, started[0]).setup();
        AliVideoActivity video = screen.get();
        TextView current = video.findViewById(R.id.video_currenttime);
        // The current-time label reading 00:01 shows that playback has advanced; the total label
        // must then read 00:10 for this video.
        assertTrue(waitFor(() -> current.getText().toString().equals("00:01")));
        assertEquals("00:10", ((TextView) video.findViewById(R.id.video_totaltime)).getText().toString());
        ImageView play = video.findViewById(R.id.video_play);
        assertEquals(R.drawable.video_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // A click switches the button from the pause image to the play image, and the button stays
        // shown.
        play.performClick();
        assertEquals(R.drawable.video_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(play.isShown());
        // The screen was built outside runStartedActivities, so it is taken through its teardown
        // callbacks here explicitly.
        screen.pause().stop().destroy();
    }

    @Test
    public void openPicShowsTheImageAfterItsProgressAndABadUrlTheErrorView() throws Exception {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The query asks the server for a 64 by 48 image, and 720 and 1280 are passed as the view
        // size. The viewer counts as done once its load layout turns GONE.
        C4Platform.getInstance().openPic(server.url() + "pic.png?w=64&h=48", 720, 1280);
        assertTrue(waitFor(() -> decor.findViewById(R.id.image_loadlayout) != null
                && decor.findViewById(R.id.image_loadlayout).getVisibility() == View.GONE));
        PinchImageView image = decor.findViewById(R.id.c4imageview);
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
        assertEquals("100%", ((TextView) decor.findViewById(R.id.img_progresstext)).getText().toString());
        assertTrue(image.IMAGE_LOAD_RESULT);
        // The test expects a 90 degree rotation for this 64 by 48 image shown in a 720 by 1280
        // view.
        assertEquals(90f, image.getRotation(), 0);
        // A click on the image removes the viewer from the decor view.
        image.performClick();
        assertTrue(decor.findViewById(R.id.c4imageview) == null);

        C4Platform.getInstance().openPic(server.url() + "missing.png", 720, 1280);
        // For a URL that fails to load, the error view must become visible and the image's load
        // result flag must stay false.
        assertTrue(waitFor(() -> decor.findViewById(R.id.image_error) != null
                && decor.findViewById(R.id.image_error).getVisibility() == View.VISIBLE));
        assertFalse(((PinchImageView) decor.findViewById(R.id.c4imageview)).IMAGE_LOAD_RESULT);
    }

    @Test
    public void uploadPicReportsFailure() throws Exception {
        Boolean[] result = new Boolean[1];
        // The callback writes into a one-element array because a lambda cannot assign a local
        // variable; null means the callback has not run yet.
        C4Platform.getInstance().uploadPic(1, (success, msg) -> result[0] = success);
        assertTrue(waitFor(() -> result[0] != null));
        assertFalse(result[0]);
    }
}
