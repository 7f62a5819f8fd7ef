package com.pritalio.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int brown = 2130837506;
        public static int cream = 2130837509;
        public static int gold = 2130837510;
        public static int white = 2130837515;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_google = 2130968584;
        public static int ic_launcher = 2130968585;
        public static int ic_narra_chat = 2130968586;
        public static int ic_narra_close = 2130968587;
        public static int ic_narra_send = 2130968588;
        public static int ic_narra_trash = 2130968589;
        public static int ic_nav_bookmark = 2130968590;
        public static int ic_nav_home = 2130968591;
        public static int ic_nav_person = 2130968592;
        public static int ic_nav_search = 2130968593;
        public static int ic_nav_timeline = 2130968594;
        public static int sn_logo = 2130968609;
        public static int sn_logo_launcher = 2130968610;
    }

    public static final class font {
        private font() {}
        public static int playfair_display_bold = 2131034112;
        public static int plus_jakarta_sans_bold = 2131034113;
        public static int plus_jakarta_sans_regular = 2131034114;
        public static int plus_jakarta_sans_semibold = 2131034115;
    }

    public static final class style {
        private style() {}
        public static int Theme_PritaLio = 2131361809;
        public static int Theme_PritaLio_Main = 2131361810;
    }
}
