package info.zallefen;

public final class R {
    public static final class anim {
        public static final int fade_in = 0x7f040000;
    }
    public static final class drawable {
        public static final int defaultd = 0x7f020084;
        public static final int splash_over_1 = 0x7f0200c1;
    }
    public static final class id {
        public static final int splash_over = 0x7f0700b4;
        public static final int splash_view = 0x7f0700b3;
    }
    public static final class layout {
        public static final int activity_main_lib = 0x7f030019;
        public static final int splashscreen_layout = 0x7f030046;
    }
    public static final class raw {
        public static final int zwitschern = 0x7f050002;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int content_description = 0x7f060001;
        public static final int hello_world = 0x7f060002;
        public static final int menu_settings = 0x7f060003;
        public static final int title_activity_main = 0x7f060004;
    }
}
