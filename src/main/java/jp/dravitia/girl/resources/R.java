package jp.dravitia.girl.resources;

public final class R {

    private R() {
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int app_icon = 0x7f0c0000;
        public static final int app_icon_round = 0x7f0c0001;
        public static final int ic_launcher = 0x7f0c0002;
        public static final int ic_launcher_background = 0x7f0c0003;
        public static final int ic_launcher_foreground = 0x7f0c0004;
        public static final int ic_launcher_round = 0x7f0c0005;
    }
}
