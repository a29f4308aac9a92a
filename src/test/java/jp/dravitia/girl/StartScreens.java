package jp.dravitia.girl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The start's screen part, played as a web engine would: a web view plays one successful page load of each URL
 * it is given (Robolectric's WebView fetches nothing; javascript: URLs run no page load). What is
 * on screen prints when it changes: "SCREEN <activity>: <web view> <url> [hidden] | <loader>".
 */
class StartScreens {
    private final List<Activity> activities = new ArrayList<>();
    private final Map<WebView, String> played = new WeakHashMap<>();
    private String shown = "";

    StartScreens(Activity game) {
        activities.add(game);
    }

    /** An activity of the app's that the program started (built by the session). */
    void add(Activity a) {
        activities.add(a);
    }

    void step() {
        print();
        for (Activity a : activities) {
            playPages(a.getWindow().getDecorView());
        }
        print();
    }

    private void print() {
        StringBuilder now = new StringBuilder();
        for (Activity a : new ArrayList<>(activities)) {
            if (a.isFinishing()) {
                activities.remove(a);
                now.append("SCREEN ").append(a.getClass().getSimpleName()).append(": finished\n");
                continue;
            }
            now.append("SCREEN ").append(a.getClass().getSimpleName()).append(":");
            describe(a.getWindow().getDecorView(), now);
            now.append('\n');
        }
        if (!now.toString().equals(shown)) {
            System.out.print(now);
            shown = now.toString().replaceAll("SCREEN \\w+: finished\n", "");
        }
    }

    private void describe(View v, StringBuilder out) {
        if (v instanceof WebView) {
            out.append(" ").append(v.getClass().getSimpleName()).append(" ").append(shadowOf((WebView) v).getLastLoadedUrl())
                    .append(v.isShown() ? "" : " hidden");
        } else if (v.getClass().getName().startsWith("com.zennevio") && v.getVisibility() == View.VISIBLE) {
            out.append(" | ").append(v.getClass().getSimpleName());
        }
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void playPages(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (url != null && !url.equals(played.get(web)) && !url.startsWith("javascript:") && client != null) {
                played.put(web, url);
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                playPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
