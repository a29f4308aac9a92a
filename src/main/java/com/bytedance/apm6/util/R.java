package com.bytedance.apm6.util;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131099751;
        public static final int mohist_utility_large_pad_min_width = 2131099752;

        private dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623994;
        public static final int hours_ago = 2131624125;
        public static final int just_now = 2131624129;
        public static final int minutes_ago = 2131624141;

        private string() {
        }
    }
}
