/* Stand-in for GeckoX (the vendor's resource-package updater; its core is not in the tree): where a channel's active resources lie: root/accessKey/channel/version/res. */
package com.bytedance.geckox.utils;

import java.io.File;

public class ResLoadUtils {
    public static String getChannelPath(File root, String accessKey, String channel) {
        File dir = new File(new File(root, accessKey), channel);
        Long version = ResVersionUtils.getLatestChannelVersion(dir);
        return version == null ? null : new File(new File(dir, String.valueOf(version)), "res").getAbsolutePath();
    }
}
