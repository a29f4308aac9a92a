package com.bytedance.apm6.monitor;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 0x7f060067;
        public static final int mohist_utility_large_pad_min_width = 0x7f060068;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0e003a;
        public static final int hours_ago = 0x7f0e00bd;
        public static final int just_now = 0x7f0e00c1;
        public static final int minutes_ago = 0x7f0e00cd;

        private string() {
        }
    }
}
