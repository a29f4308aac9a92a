package com.bytedance.frameworks.core.sdkmonitor;

/**
 * @hide
 */
public final class R {
    private R() {
    }

    /**
     * @hide
     */
    public static final class dimen {
        private dimen() {
        }

        public final static int mohist_utility_large_pad_min_height = 0x7f060067;
        public final static int mohist_utility_large_pad_min_width = 0x7f060068;
    }

    /**
     * @hide
     */
    public static final class string {
        private string() {
        }
        public static final int app_name=0x7f0e003a;
        public static final int hours_ago=0x7f0e00bd;
        public static final int just_now=0x7f0e00c1;
        public static final int minutes_ago=0x7f0e00cd;
    }
}
