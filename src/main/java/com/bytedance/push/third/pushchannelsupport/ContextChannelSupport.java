/*
 * Narrows the base check so a channel counts as supported only when it is non-null and its adapter
 * reports push available for the stored context and the given id.
 */
package com.bytedance.push.third.pushchannelsupport;

import android.content.Context;

import com.bytedance.push.third.PushAdapter;

public class ContextChannelSupport extends BaseChannelSupport {
    private Context context;

    public ContextChannelSupport(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupportChannel(PushAdapter channel, int id) {
        return channel != null && channel.isPushAvailable(context, id);
    }
}
