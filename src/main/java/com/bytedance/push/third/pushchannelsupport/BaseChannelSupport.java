/*
 * Treats any non-null push adapter as a supported channel, ignoring the id.
 */
package com.bytedance.push.third.pushchannelsupport;

import com.bytedance.push.third.PushAdapter;

public class BaseChannelSupport {

    public boolean isSupportChannel(PushAdapter channel, int id) {
        return  channel != null;
    }
}
