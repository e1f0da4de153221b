package bio.evoengine.mobile.p0;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int colorPrimary = 2131099698;
        public static int iconBackground = 2131099763;
        public static int splashscreen_background = 2131100605;
    }

    public static final class drawable {
        private drawable() {}
        public static int assets_auth_evoenginelogo = 2131230839;
        public static int assets_auth_loginbackground = 2131230840;
        public static int assets_brand_androidstartup = 2131230841;
        public static int assets_brand_logo = 2131230842;
        public static int assets_defaultavatars_labv101 = 2131230843;
        public static int assets_defaultavatars_labv102 = 2131230844;
        public static int assets_defaultavatars_labv103 = 2131230845;
        public static int assets_defaultavatars_labv104 = 2131230846;
        public static int assets_defaultavatars_labv105 = 2131230847;
        public static int assets_defaultavatars_labv106 = 2131230848;
        public static int assets_defaultavatars_labv107 = 2131230849;
        public static int assets_defaultavatars_labv108 = 2131230850;
        public static int assets_defaultavatars_labv109 = 2131230851;
        public static int assets_defaultavatars_labv110 = 2131230852;
        public static int assets_defaultavatars_labv111 = 2131230853;
        public static int assets_defaultavatars_labv112 = 2131230854;
        public static int assets_defaultavatars_labv113 = 2131230855;
        public static int assets_defaultavatars_labv114 = 2131230856;
        public static int assets_defaultavatars_labv115 = 2131230857;
        public static int assets_defaultavatars_labv116 = 2131230858;
        public static int assets_defaultavatars_labv117 = 2131230859;
        public static int assets_defaultavatars_labv118 = 2131230860;
        public static int assets_defaultavatars_labv119 = 2131230861;
        public static int assets_defaultavatars_labv120 = 2131230862;
        public static int assets_defaultavatars_labv121 = 2131230863;
        public static int assets_defaultavatars_labv122 = 2131230864;
        public static int assets_defaultavatars_labv123 = 2131230865;
        public static int assets_defaultavatars_labv124 = 2131230866;
        public static int assets_defaultavatars_labv125 = 2131230867;
        public static int assets_defaultavatars_labv126 = 2131230868;
        public static int assets_defaultavatars_labv127 = 2131230869;
        public static int assets_defaultavatars_labv128 = 2131230870;
        public static int assets_defaultavatars_labv129 = 2131230871;
        public static int assets_defaultavatars_labv130 = 2131230872;
        public static int assets_defaultavatars_labv131 = 2131230873;
        public static int assets_defaultavatars_labv132 = 2131230874;
        public static int assets_defaultavatars_labv133 = 2131230875;
        public static int assets_defaultavatars_labv134 = 2131230876;
        public static int assets_defaultavatars_labv135 = 2131230877;
        public static int assets_defaultavatars_labv136 = 2131230878;
        public static int assets_eestickers_appreciate = 2131230879;
        public static int assets_eestickers_break = 2131230880;
        public static int assets_eestickers_checking = 2131230881;
        public static int assets_eestickers_cheer = 2131230882;
        public static int assets_eestickers_coming = 2131230883;
        public static int assets_eestickers_discovery = 2131230884;
        public static int assets_eestickers_done = 2131230885;
        public static int assets_eestickers_looking = 2131230886;
        public static int assets_eestickers_nice = 2131230887;
        public static int assets_eestickers_received = 2131230888;
        public static int assets_eestickers_retry = 2131230889;
        public static int assets_eestickers_sorry = 2131230890;
        public static int assets_eestickers_thanks = 2131230891;
        public static int assets_eestickers_thinking = 2131230892;
        public static int assets_eestickers_wait = 2131230893;
        public static int assets_eestickers_yes = 2131230894;
        public static int ee_startup_brand = 2131230932;
        public static int ic_launcher_background = 2131230951;
        public static int rn_edit_text_material = 2131231053;
        public static int splashscreen_logo = 2131231054;
    }

    public static final class integer {
        private integer() {}
        public static int react_native_dev_server_port = 2131361863;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_monochrome = 2131689474;
        public static int ic_launcher_round = 2131689475;
    }

    public static final class raw {
        private raw() {}
        public static int ee_chime_v1 = 2131820544;
        public static int keep = 2131820546;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131886109;
        public static int expo_splash_screen_resize_mode = 2131886189;
        public static int react_native_dev_server_ip = 2131886341;
    }

    public static final class style {
        private style() {}
        public static int AppTheme = 2131951629;
        public static int Theme_App_SplashScreen = 2131952227;
    }
}
