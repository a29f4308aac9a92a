package com.bytedance.frameworks.baselib.network;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131623994;
        public static final int hours_ago = 2131624125;
        public static final int just_now = 2131624129;
        public static final int minutes_ago = 2131624141;

        private string() {}
    }
}
