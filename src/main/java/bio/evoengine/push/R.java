package bio.evoengine.push;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int jpush_notification_icon = 2131230973;
    }
}
