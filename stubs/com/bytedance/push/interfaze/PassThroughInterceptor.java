/* Stand-in for the push SDK's interceptor of arrived messages (the vendor push SDK is closed): true = handled by the app. */
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushMessage;

public interface PassThroughInterceptor {
    boolean onReceivePassThoughMsg(Context context, int from, PushMessage msg);

    boolean onReceiveRevokeMsg(Context context, int from, PushMessage msg);
}
