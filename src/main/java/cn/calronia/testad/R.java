package cn.calronia.testad;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int ul_test_banner_close = 2131297079;
        public static final int ul_test_banner_layout = 2131297080;
        public static final int ul_test_banner_parent = 2131297081;
        public static final int ul_test_inter_close = 2131297082;
        public static final int ul_test_inter_layout = 2131297083;
        public static final int ul_test_inter_parent = 2131297084;
        public static final int ul_test_intervideo_close = 2131297085;
        public static final int ul_test_intervideo_desc = 2131297086;
        public static final int ul_test_intervideo_layout = 2131297087;
        public static final int ul_test_video_close = 2131297088;
        public static final int ul_test_video_desc = 2131297089;
        public static final int ul_test_video_layout = 2131297090;

        private id() {
        }
    }

    public static final class layout {
        public static final int ul_test_banner_layout = 2131493068;
        public static final int ul_test_inter_layout = 2131493069;
        public static final int ul_test_intervideo_layout = 2131493070;
        public static final int ul_test_video_layout = 2131493071;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623963;

        private string() {
        }
    }
}
