package xu.ferris.plugin.defaulttheme;

public final class R {
    public static final class array {
        public static final int folderNames=0x7f050000;
        public static final int mounth=0x7f050001;
        public static final int tools=0x7f050002;
        public static final int week=0x7f050003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f070000;
        public static final int colorPrimary=0x7f070001;
        public static final int colorPrimaryDark=0x7f070002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int icon_folder=0x7f020000;
        public static final int icon_folder_add=0x7f020001;
        public static final int time_0=0x7f020002;
        public static final int time_1=0x7f020003;
        public static final int time_2=0x7f020004;
        public static final int time_3=0x7f020005;
        public static final int time_4=0x7f020006;
        public static final int time_5=0x7f020007;
        public static final int time_6=0x7f020008;
        public static final int time_7=0x7f020009;
        public static final int time_8=0x7f02000a;
        public static final int time_9=0x7f02000b;
        public static final int time_dot=0x7f02000c;
        public static final int weather_clear=0x7f02000d;
        public static final int weather_clear_night=0x7f02000e;
        public static final int weather_clouds=0x7f02000f;
        public static final int weather_clouds_night=0x7f020010;
        public static final int weather_few_clouds=0x7f020011;
        public static final int weather_few_clouds_night=0x7f020012;
        public static final int weather_mist=0x7f020013;
        public static final int weather_none_available=0x7f020014;
        public static final int weather_rain_day=0x7f020015;
        public static final int weather_rain_night=0x7f020016;
        public static final int weather_showers_day=0x7f020017;
        public static final int weather_showers_night=0x7f020018;
        public static final int weather_snow_scattered_day=0x7f020019;
        public static final int weather_snow_scattered_night=0x7f02001a;
        public static final int weather_storm_day=0x7f02001b;
        public static final int weather_storm_night=0x7f02001c;
    }
    public static final class id {
        public static final int activity_main=0x7f0b0000;
        public static final int fl_bg=0x7f0b0001;
        public static final int iv_dot=0x7f0b0004;
        public static final int iv_hour01=0x7f0b0002;
        public static final int iv_hour02=0x7f0b0003;
        public static final int iv_minute01=0x7f0b0005;
        public static final int iv_minute02=0x7f0b0006;
        public static final int ll_weather=0x7f0b0007;
        public static final int tv_date_week=0x7f0b000b;
        public static final int tv_local=0x7f0b000a;
        public static final int tv_temp=0x7f0b0009;
        public static final int weather=0x7f0b0008;
    }
    public static final class integer {
        public static final int clock_type=0x7f090000;
        public static final int enableIconBgFiter=0x7f090001;
        public static final int enableIconBorder=0x7f090002;
        public static final int enableIconFiter=0x7f090003;
        public static final int enableIconSketch=0x7f090004;
        public static final int enablePowerMode=0x7f090005;
        public static final int icon_type=0x7f090006;
        public static final int type=0x7f090007;
        public static final int wallpaper_type=0x7f090008;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int plugin_sample_clock_group=0x7f040001;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int clock3d_z_size=0x7f060001;
        public static final int fiterColors=0x7f060002;
        public static final int icon3d_z_size=0x7f060003;
        public static final int scaleIconMask=0x7f060004;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
    }
}
