/*
 * Queries StatFs on the data directory anew for each figure, returning 0 if the query throws.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Environment;
import android.os.StatFs;

/** Storage facts of the data partition, in MB. */
public class RomUtil {
    private static StatFs data() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }

    public static int getROMSize() {
        try {
            // Long bytes are divided by 1048576, so 64000000000 bytes give 61035 MB.
            return (int) (data().getTotalBytes() / (1024 * 1024));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getROMSizeAvail() {
        try {
            return (int) (data().getAvailableBytes() / (1024 * 1024));
        } catch (Exception e) {
            return 0;
        }
    }
}
