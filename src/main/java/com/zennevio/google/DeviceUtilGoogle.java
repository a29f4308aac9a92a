package com.zennevio.google;

import android.content.Context;

import com.zennevio.sdk.utils.DeviceUtil;

/**
 * The Google channel's device ids: the current id and GetMd5 are DeviceUtil's; the old id is the
 * one an earlier version stored (SP, internal file, SD file), or the current id when none was.
 */
public class DeviceUtilGoogle extends DeviceUtil {
    public static String getDeviceUUID_old_v2(Context context) {
        return getDeviceUUID_old(context, false);
    }
}
