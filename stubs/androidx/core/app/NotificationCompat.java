/* Stand-in for androidx.core's NotificationCompat (androidx.core is served only as an AAR): Builder and BigTextStyle over the platform Notification.Builder. */
package androidx.core.app;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

public class NotificationCompat {
    public static class BigTextStyle {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }

    @SuppressWarnings("deprecation")
    public static class Builder {
        private final Notification.Builder b;

        public Builder(Context context, String channelId) {
            // Notification.Builder(Context, String) exists only from API 26, so this stub needs
            // API 26 or later, while the androidx builder works on every API level.
            b = new Notification.Builder(context, channelId);
        }

        public Builder setTicker(CharSequence v) { b.setTicker(v); return this; }
        public Builder setAutoCancel(boolean v) { b.setAutoCancel(v); return this; }
        public Builder setSmallIcon(int v) { b.setSmallIcon(v); return this; }
        public Builder setLights(int argb, int on, int off) { b.setLights(argb, on, off); return this; }
        public Builder setContentTitle(CharSequence v) { b.setContentTitle(v); return this; }
        public Builder setContentText(CharSequence v) { b.setContentText(v); return this; }
        /**
         * A null style throws here, since v.style is read without a check; androidx accepts null
         * and clears the style.
         */
        public Builder setStyle(BigTextStyle v) { b.setStyle(v.style); return this; }
        public Builder setLargeIcon(Bitmap v) { b.setLargeIcon(v); return this; }
        public Builder setWhen(long v) { b.setWhen(v); return this; }
        public Builder setPriority(int v) { b.setPriority(v); return this; }
        public Builder setVibrate(long[] v) { b.setVibrate(v); return this; }
        public Builder setSound(Uri v) { b.setSound(v); return this; }
        public Builder setVisibility(int v) { b.setVisibility(v); return this; }
        public Builder setColor(int v) { b.setColor(v); return this; }
        public Builder setCustomContentView(RemoteViews v) { b.setCustomContentView(v); return this; }
        public Builder setCustomBigContentView(RemoteViews v) { b.setCustomBigContentView(v); return this; }

        public Notification build() {
            return b.build();
        }
    }
}
