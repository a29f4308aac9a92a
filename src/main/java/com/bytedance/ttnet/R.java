package com.bytedance.ttnet;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int log_switcher = 2131230891;
        public static final int x86_support = 2131231085;

        private id() {
        }
    }

    public static final class layout {
        public static final int network_ttnet_inner_debug_activity = 2131427376;

        private layout() {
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
