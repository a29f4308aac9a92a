/*
 * Checks the intents started by share, mail, log sharing and NativeShare. Files written under the
 * app's external files directory must be passed as content URIs of the app's FileProvider, under
 * the external_files path. file() writes a test file there, and started() polls the shadow
 * activity for the next started intent. The share test also feeds activity results back and checks
 * the A2U_ShareResult sent to Unity.
 */
package com.zennevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;
import com.zennevio.unityBridge.C4BridgeActivity;

import ns.nativeshare.NativeShare;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Share, mail and log sharing, NativeShare: intents with content URIs of the FileProvider. */
public class ShareTest extends AppTest {

    /**
     * Only the file's name and location matter to the checks, not its content.
     */
    private File file(String name, String text) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the lambda stores it on the
        // poll that finds it.
        assertTrue(waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void shareSendsTheImageAndReportsTheResult() throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> message("A2U_InitResult") != null));
        File png = file("shot.png", "\u0089PNG image");
        // Runs once with a cancelled result and once with RESULT_OK. Success must be reported only
        // for RESULT_OK.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            C4BridgeActivity.share("my team", png.getPath());
            IntentForResult[] sent = new IntentForResult[1];
            assertTrue(waitFor(() -> (sent[0] = shadowOf(activity).getNextStartedActivityForResult()) != null));
            // The share is started for a result under this request code and is pinned to a single
            // app package.
            assertEquals(20240301, sent[0].requestCode);
            Intent tweet = sent[0].intent;
            assertEquals("com.twitter.android", tweet.getPackage());
            assertEquals("my team", tweet.getStringExtra(Intent.EXTRA_TEXT));
            Uri image = tweet.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://jp.dravitia.girl.fileProvider/external_files/shot.png", image.toString());
            // Clearing the sent messages makes message find this round's result instead of the
            // previous round's.
            UnityPlayer.sent.clear();
            shadowOf(activity).receiveResult(tweet, result, null);
            assertTrue(waitFor(() -> message("A2U_ShareResult") != null));
            // The result is fed back with the same intent that was sent. The success flag must
            // follow the result code.
            assertEquals(result == Activity.RESULT_OK, new JSONObject(message("A2U_ShareResult")).getBoolean("success"));
        }
    }

    @Test
    public void mailAndLogSharingCarryTheFiles() throws Exception {
        File log = file("game.log", "log text");
        File shot = file("shot.png", "PNG");
        // server id, player id, last login, version, mail address, log lines, attachments
        C4BridgeActivity.sendEmail("s7", "p42", "2026-12-17", "2.3.168", "support@localhost", "[\"e1\",\"e2\"]", "[\"" + log.getPath() + "\",\"" + shot.getPath() + "\"]");
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"support@localhost"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.parse("content://jp.dravitia.girl.fileProvider/external_files/game.log"), Uri.parse("content://jp.dravitia.girl.fileProvider/external_files/shot.png")), files);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The log lines come first, one per line, followed by a separator before the player
        // details.
        assertTrue(text, text.startsWith("e1\ne2\n---------------"));
        assertTrue(text, text.contains("サーバーID:s7\nプレイヤーID:p42\n最終ログイン時間:2026-12-17\nバージョン:2.3.168(google-168-Unity)"));

        C4BridgeActivity.shareGameLog("{\"filepath\":\"" + log.getPath() + "\"}");
        // shareGameLog starts a chooser that wraps the ACTION_SEND intent. Its stream must be the
        // same content URI as the mail's first attachment.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(files.get(0), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void nativeShareOffersTheFile() throws Exception {
        File clip = file("clip.mp4", "video");
        new NativeShare().shareFile(activity, clip.getPath(), "Share clip");
        Intent chooser = started();
        assertEquals("Share clip", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", send.getType());
        assertEquals("content://jp.dravitia.girl.fileProvider/external_files/clip.mp4", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
