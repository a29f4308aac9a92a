/* Stand-in for SmartRouter (the vendor's URL router): a URL opens the app's activity whose intent
 * filter takes it (scheme and host, from the manifest); the URL's query and the params go along as extras. */
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class SmartRouter {
    public static Route buildRoute(Context context, String url) {
        return new Route(context, url);
    }

    public static class Route {
        private final Context context;
        private final Intent intent;

        Route(Context context, String url) {
            this.context = context;
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }

        public Route withParam(String key, String value) { intent.putExtra(key, value); return this; }

        public Route withParam(String key, Bundle value) { intent.putExtra(key, value); return this; }

        public Route withParam(String key, int value) { intent.putExtra(key, value); return this; }

        /** Starts the activity; throws when no activity of the app takes the URL. */
        public void open() {
            android.content.ComponentName target = intent.resolveActivity(context.getPackageManager());
            if (target == null) {
                throw new IllegalArgumentException("no route for " + intent.getData());
            }
            intent.setComponent(target);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
