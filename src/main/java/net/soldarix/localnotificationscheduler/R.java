package net.soldarix.localnotificationscheduler;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int app_icon = 2131230807;
        public static int background_image = 2131230832;
        public static int description_text = 2131230889;
        public static int title_text = 2131231099;
    }

    public static final class layout {
        private layout() {
        }

        public static int notification_background = 2131427387;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131689506;
    }

    public static final class style {
        private style() {
        }

        public static int Sparkling_Notification_Description = 2131755201;
        public static int Sparkling_Notification_Title = 2131755202;
    }

}
