/* Stand-in for GeckoX (the vendor's resource-package updater; its core is not in the tree): a channel's active version: its highest numbered folder. */
package com.bytedance.geckox.utils;

import java.io.File;

public class ResVersionUtils {
    public static Long getLatestChannelVersion(File channelDir) {
        Long latest = null;
        File[] dirs = channelDir.listFiles(File::isDirectory);
        for (File d : dirs == null ? new File[0] : dirs) {
            try {
                long v = Long.parseLong(d.getName());
                if (latest == null || v > latest) {
                    latest = v;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return latest;
    }
}
