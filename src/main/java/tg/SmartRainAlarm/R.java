package tg.SmartRainAlarm;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
        public static final int hold=0x7f040001;
    }
    public static final class array {
        public static final int entries_color=0x7f060002;
        public static final int entries_list=0x7f060000;
        public static final int entries_value=0x7f060001;
        public static final int entries_pop=0x7f060004;
        public static final int entries_pop_vals=0x7f060005;
        public static final int entryValues_color=0x7f060003;
    }
    public static final class attr {
        public static final int adTextColor=0x7f010001;
        public static final int adbgcolor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int subTextColor=0x7f010002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int sra_alarm=0x7f020001;
        public static final int sra_alarm_back=0x7f020002;
        public static final int sra_alarm_close=0x7f020003;
        public static final int sra_icon=0x7f020004;
        public static final int sra_index=0x7f020005;
        public static final int sra_main_news_n=0x7f020006;
        public static final int sra_main_news_s=0x7f020007;
        public static final int sra_main_setting_n=0x7f020008;
        public static final int sra_main_setting_s=0x7f020009;
        public static final int sra_news_cloud=0x7f02000a;
        public static final int sra_news_large_cloud=0x7f02000b;
        public static final int sra_news_rainny=0x7f02000c;
        public static final int sra_news_small_cloud=0x7f02000d;
        public static final int sra_news_sunny=0x7f02000e;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0b0019;
        public static final int action_settings=0x7f0b002c;
        public static final int add_ll_list=0x7f0b000a;
        public static final int btn=0x7f0b002a;
        public static final int imageView1=0x7f0b0001;
        public static final int imageView2=0x7f0b0004;
        public static final int lay1=0x7f0b0000;
        public static final int lay2=0x7f0b0003;
        public static final int linearLayout1=0x7f0b000f;
        public static final int linearLayout2=0x7f0b0006;
        public static final int linearLayout3=0x7f0b0027;
        public static final int news_iv_icon1=0x7f0b001e;
        public static final int news_iv_icon2=0x7f0b0021;
        public static final int news_iv_icon3=0x7f0b0024;
        public static final int news_tv_day1=0x7f0b001d;
        public static final int news_tv_day2=0x7f0b0020;
        public static final int news_tv_day3=0x7f0b0023;
        public static final int news_tv_location=0x7f0b001a;
        public static final int news_tv_pro1=0x7f0b001f;
        public static final int news_tv_pro2=0x7f0b0022;
        public static final int news_tv_pro3=0x7f0b0025;
        public static final int news_tv_time=0x7f0b001b;
        public static final int news_tv_title=0x7f0b001c;
        public static final int option=0x7f0b000d;
        public static final int pb_tv_name=0x7f0b0002;
        public static final int rank_tv_list=0x7f0b002e;
        public static final int rank_tv_myrank=0x7f0b002d;
        public static final int root=0x7f0b0005;
        public static final int rowCheckBox=0x7f0b0028;
        public static final int rowImageView=0x7f0b000e;
        public static final int rowSubTitle=0x7f0b000c;
        public static final int rowTitle=0x7f0b000b;
        public static final int sra_aa_tv1=0x7f0b0014;
        public static final int sra_aa_tv2=0x7f0b0015;
        public static final int sra_aa_tv3=0x7f0b0016;
        public static final int sra_aa_tv4=0x7f0b0017;
        public static final int sra_ib_close=0x7f0b0018;
        public static final int text=0x7f0b002b;
        public static final int text2image1_iv_image=0x7f0b0009;
        public static final int text2image1_tv_name=0x7f0b0007;
        public static final int text2image1_tv_number=0x7f0b0008;
        public static final int text4_tv_date=0x7f0b0013;
        public static final int text4_tv_name=0x7f0b0011;
        public static final int text4_tv_number=0x7f0b0010;
        public static final int text4_tv_title=0x7f0b0012;
        public static final int textView1=0x7f0b0026;
        public static final int toast_layout_root=0x7f0b0029;
    }
    public static final class layout {
        public static final int list_item_1txt_1image=0x7f030000;
        public static final int list_item_2txt_1image=0x7f030001;
        public static final int list_item_3txt_1image=0x7f030002;
        public static final int list_item_4txt=0x7f030003;
        public static final int main_alarm=0x7f030004;
        public static final int main_index=0x7f030005;
        public static final int main_main=0x7f030006;
        public static final int main_news=0x7f030007;
        public static final int main_setting=0x7f030008;
        public static final int row_checkbox=0x7f030009;
        public static final int toast_layout=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int ButtonOK=0x7f080013;
        public static final int MainExitApp=0x7f08001e;
        public static final int NewsLocation=0x7f080019;
        public static final int NewsNext=0x7f08001b;
        public static final int NewsNextTo=0x7f08001a;
        public static final int NewsProgressMsg=0x7f080010;
        public static final int NewsProgressTitle=0x7f080011;
        public static final int NewsTime=0x7f080018;
        public static final int NewsTitle=0x7f08001d;
        public static final int NewsToday=0x7f08001c;
        public static final int NewsWrongLocation=0x7f080012;
        public static final int SettingAlarmCancelMsg=0x7f080003;
        public static final int SettingAlarmCancelTitle=0x7f080004;
        public static final int SettingAlarmMsg=0x7f080006;
        public static final int SettingAlarmOK=0x7f080005;
        public static final int SettingAlarmTimeMsg=0x7f080009;
        public static final int SettingAlarmTitle=0x7f080007;
        public static final int SettingCancelAlarm=0x7f080017;
        public static final int SettingCancelLocationMsg=0x7f08000b;
        public static final int SettingCancelLocationTitle=0x7f08000a;
        public static final int SettingLoadLocationMsg=0x7f08000c;
        public static final int SettingLoadLocationTitle=0x7f08000d;
        public static final int SettingProgressMsg=0x7f08000e;
        public static final int SettingProgressTitle=0x7f08000f;
        public static final int SettingSetLocation=0x7f080016;
        public static final int SettingWrongLocationMsg=0x7f080008;
        public static final int TTSServiceAgreeMessage=0x7f080014;
        public static final int TTSServiceAgreeTitle=0x7f080015;
        public static final int VersionServerURL=0x7f08001f;
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        public static final int[] net_daum_mobilead_MobileAdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int net_daum_mobilead_MobileAdView_adbgcolor=0;
        public static final int net_daum_mobilead_MobileAdView_adTextColor=1;
        public static final int net_daum_mobilead_MobileAdView_subTextColor=2;
        public static final int net_daum_mobilead_MobileAdView_keywords=3;
        public static final int net_daum_mobilead_MobileAdView_refreshInterval=4;
    }
    public static final class xml {
        public static final int preference=0x7f050000;
        public static final int settings=0x7f050001;
    }
}
