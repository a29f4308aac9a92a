package com.bytedance.reader_apk;

import android.content.Context;

import com.bytedance.reader_apk.signaturev1.ChannelReader;

import java.io.File;

/**
 * Reads what is stamped at the tail of the installed APK (see ChannelReader), once per process.
 */
public class d {
    private static String channel;
    private static boolean read;

    /**
     * The stamped channel; "" or null when the APK carries none or can't be read.
     */
    public static synchronized String getChannel(Context context) {
        if (!read && context != null) {
            String apk = context.getApplicationInfo().sourceDir;
            channel = apk == null ? null : ChannelReader.readChannel(new File(apk));
            read = true;
        }
        return channel;
    }

    /**
     * The v1 block that ChannelReader reads holds the channel only, so no extra is stamped: null.
     */
    public static String getExtra(Context context) {
        return null;
    }
}
