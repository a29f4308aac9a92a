/* Stand-in for the push SDK's custom notification builder (the vendor push SDK is closed). */
package com.bytedance.push.interfaze;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.push.PushMessage;

public interface NotificationBuilder {
    Notification buildNotification(Context context, int from, PushMessage msg, Bitmap defaultLargeIcon);
}
