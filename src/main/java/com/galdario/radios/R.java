package com.galdario.radios;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static final int background = 0x7f06001d;
        public static final int ic_launcher_background = 0x7f060075;
        public static final int primary = 0x7f0602e8;
        public static final int text_primary = 0x7f0602fd;
        public static final int text_secondary = 0x7f0602fe;
    }
    public static final class dimen {
        private dimen() {}

        public static final int fab_margin = 0x7f0700b5;
    }
    public static final class drawable {
        private drawable() {}

        public static final int ic_chrome = 0x7f0800ef;
        public static final int ic_facebook = 0x7f0800f2;
        public static final int ic_instagram = 0x7f0800f3;
        public static final int ic_pause = 0x7f0800fc;
        public static final int ic_play = 0x7f0800fd;
        public static final int ic_radio = 0x7f0800fe;
        public static final int ic_rrss_1 = 0x7f0800ff;
        public static final int ic_rrss_2 = 0x7f080100;
        public static final int ic_rrss_3 = 0x7f080101;
        public static final int ic_rrss_4 = 0x7f080102;
        public static final int ic_twitter = 0x7f080104;
        public static final int logo_radio = 0x7f080105;
    }
    public static final class id {
        private id() {}

        public static final int ad_view = 0x7f0a0047;
        public static final int fragment_play = 0x7f0a0105;
        public static final int image_view_logo = 0x7f0a011d;
        public static final int image_view_media_button = 0x7f0a011e;
        public static final int image_view_radio = 0x7f0a011f;
        public static final int image_view_rrss_1 = 0x7f0a0120;
        public static final int image_view_rrss_2 = 0x7f0a0121;
        public static final int image_view_rrss_3 = 0x7f0a0122;
        public static final int image_view_rrss_4 = 0x7f0a0123;
        public static final int layout_media = 0x7f0a0130;
        public static final int nav_graph = 0x7f0a017b;
        public static final int nav_host_fragment_content_main = 0x7f0a017d;
        public static final int progress_bar_loading = 0x7f0a01a6;
        public static final int splash_activity_image = 0x7f0a01ed;
        public static final int text_view_radio_description = 0x7f0a021d;
        public static final int text_view_radio_name = 0x7f0a021e;
        public static final int text_view_song = 0x7f0a021f;
        public static final int text_view_title = 0x7f0a0220;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f0d001c;
        public static final int activity_splash = 0x7f0d001d;
        public static final int fragment_play = 0x7f0d003c;
        public static final int item_radio = 0x7f0d003d;
    }
    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;
    }
    public static final class navigation {
        private navigation() {}

        public static final int nav_graph = 0x7f100000;
    }
    public static final class string {
        private string() {}

        public static final int admob_app_id = 0x7f12001b;
        public static final int admob_banner_id = 0x7f12001c;
        public static final int admob_load_id = 0x7f12001d;
        public static final int app_name = 0x7f12001f;
        public static final int notification_channel = 0x7f1200e4;
        public static final int notification_channel_description = 0x7f1200e5;
        public static final int notification_channel_name = 0x7f1200e6;
        public static final int radio_description = 0x7f1200f3;
        public static final int radio_name = 0x7f1200f4;
        public static final int radio_rrss_1 = 0x7f1200f5;
        public static final int radio_rrss_2 = 0x7f1200f6;
        public static final int radio_rrss_3 = 0x7f1200f7;
        public static final int radio_rrss_4 = 0x7f1200f8;
        public static final int radio_url_streaming = 0x7f1200f9;
    }
    public static final class style {
        private style() {}

        public static final int Base_Theme_Radios = 0x7f130072;
        public static final int Theme_Radios = 0x7f13028d;
        public static final int Theme_Radios_AppBarOverlay = 0x7f13028e;
        public static final int Theme_Radios_NoActionBar = 0x7f13028f;
        public static final int Theme_Radios_PopupOverlay = 0x7f130290;
    }
    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
    }
}
