package com.baidu.baidumaps.debug;

public final class R {
	public static final class array {
		public static final int array_passport_env_name = 0x7f020000;
		public static final int array_passport_env_val = 0x7f020001;
	}
	public static final class attr {
		public static final int font = 0x7f0300a3;
		public static final int fontProviderAuthority = 0x7f0300a5;
		public static final int fontProviderCerts = 0x7f0300a6;
		public static final int fontProviderFetchStrategy = 0x7f0300a7;
		public static final int fontProviderFetchTimeout = 0x7f0300a8;
		public static final int fontProviderPackage = 0x7f0300a9;
		public static final int fontProviderQuery = 0x7f0300aa;
		public static final int fontStyle = 0x7f0300ab;
		public static final int fontWeight = 0x7f0300ac;
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f040000;
	}
	public static final class color {
		public static final int notification_action_color_filter = 0x7f050259;
		public static final int notification_icon_bg_color = 0x7f05025a;
		public static final int notification_material_background_media_default_color = 0x7f05025b;
		public static final int primary_text_default_material_dark = 0x7f0504a5;
		public static final int ripple_material_light = 0x7f05053f;
		public static final int secondary_text_default_material_dark = 0x7f050591;
		public static final int secondary_text_default_material_light = 0x7f050592;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f06004c;
		public static final int activity_vertical_margin = 0x7f06004d;
		public static final int compat_button_inset_horizontal_material = 0x7f0604f4;
		public static final int compat_button_inset_vertical_material = 0x7f0604f5;
		public static final int compat_button_padding_horizontal_material = 0x7f0604f6;
		public static final int compat_button_padding_vertical_material = 0x7f0604f7;
		public static final int compat_control_corner_material = 0x7f0604f8;
		public static final int notification_action_icon_size = 0x7f06098b;
		public static final int notification_action_text_size = 0x7f06098c;
		public static final int notification_big_circle_margin = 0x7f06098e;
		public static final int notification_content_margin_start = 0x7f06098f;
		public static final int notification_large_icon_height = 0x7f060990;
		public static final int notification_large_icon_width = 0x7f060991;
		public static final int notification_main_column_padding_top = 0x7f060992;
		public static final int notification_media_narrow_margin = 0x7f060993;
		public static final int notification_right_icon_size = 0x7f060994;
		public static final int notification_right_side_padding_top = 0x7f060995;
		public static final int notification_small_icon_background_padding = 0x7f060996;
		public static final int notification_small_icon_size_as_large = 0x7f060997;
		public static final int notification_subtext_size = 0x7f060998;
		public static final int notification_top_pad = 0x7f060999;
		public static final int notification_top_pad_large_text = 0x7f06099a;
		public static final int text_size_small = 0x7f060ba8;
	}
	public static final class drawable {
		public static final int notification_action_background = 0x7f070310;
		public static final int notification_bg = 0x7f070311;
		public static final int notification_bg_low = 0x7f070312;
		public static final int notification_bg_low_normal = 0x7f070313;
		public static final int notification_bg_low_pressed = 0x7f070314;
		public static final int notification_bg_normal = 0x7f070315;
		public static final int notification_bg_normal_pressed = 0x7f070316;
		public static final int notification_icon_background = 0x7f070318;
		public static final int notification_template_icon_bg = 0x7f07031a;
		public static final int notification_template_icon_low_bg = 0x7f07031b;
		public static final int notification_tile_bg = 0x7f07031c;
		public static final int notify_panel_notification_icon_bg = 0x7f07031d;
	}
	public static final class id {
		public static final int action0 = 0x7f080034;
		public static final int action_container = 0x7f08003f;
		public static final int action_divider = 0x7f080041;
		public static final int action_export_phpui_setting = 0x7f080042;
		public static final int action_image = 0x7f080043;
		public static final int action_import_phpui_setting = 0x7f080044;
		public static final int action_save_phpui_setting = 0x7f08004f;
		public static final int action_text = 0x7f080050;
		public static final int actions = 0x7f080052;
		public static final int addButton = 0x7f080055;
		public static final int async = 0x7f08007f;
		public static final int blocking = 0x7f0801be;
		public static final int cancel_action = 0x7f08058b;
		public static final int chronometer = 0x7f08062e;
		public static final int clear_log = 0x7f080634;
		public static final int com_download = 0x7f08063c;
		public static final int com_install = 0x7f08063d;
		public static final int com_launch = 0x7f08063e;
		public static final int com_platform_info = 0x7f08063f;
		public static final int com_replace = 0x7f080640;
		public static final int com_update_list = 0x7f080641;
		public static final int copy_nacrash_log = 0x7f080669;
		public static final int descriptionEt = 0x7f0806d0;
		public static final int descriptionTextView = 0x7f0806d1;
		public static final int descriptionTv = 0x7f0806d2;
		public static final int editText_phpui = 0x7f08075e;
		public static final int end_padder = 0x7f08076b;
		public static final int expandableListView = 0x7f08078a;
		public static final int forever = 0x7f080800;
		public static final int functionPointEt = 0x7f08080c;
		public static final int functionPointTv = 0x7f08080d;
		public static final int icon = 0x7f080883;
		public static final int icon_group = 0x7f080890;
		public static final int info = 0x7f0808dc;
		public static final int italic = 0x7f080903;
		public static final int line1 = 0x7f0809bf;
		public static final int line3 = 0x7f0809c0;
		public static final int log_list = 0x7f080a5b;
		public static final int media_actions = 0x7f080a93;
		public static final int nacrash_info = 0x7f080ab0;
		public static final int newUrlEt = 0x7f080b8b;
		public static final int newUrlTv = 0x7f080b8c;
		public static final int normal = 0x7f080b9d;
		public static final int notification_background = 0x7f080b9f;
		public static final int notification_main_column = 0x7f080ba2;
		public static final int notification_main_column_container = 0x7f080ba3;
		public static final int radio_btn = 0x7f080cfc;
		public static final int right_icon = 0x7f080d20;
		public static final int right_side = 0x7f080d24;
		public static final int selectedValueTextView = 0x7f080e94;
		public static final int setting_title = 0x7f080ea1;
		public static final int status_bar_latest_event_content = 0x7f080ee4;
		public static final int tag_transition_group = 0x7f080f12;
		public static final int text = 0x7f080f21;
		public static final int text2 = 0x7f080f23;
		public static final int textView = 0x7f080f26;
		public static final int time = 0x7f080f52;
		public static final int title = 0x7f080f58;
		public static final int tv_content = 0x7f080ff0;
		public static final int tv_content_com_update_list = 0x7f080ff1;
		public static final int tv_diagnose_config = 0x7f080ffb;
		public static final int tv_process = 0x7f081027;
		public static final int tv_time = 0x7f08103e;
		public static final int url_group_add = 0x7f081145;
		public static final int url_group_sync = 0x7f081146;
		public static final int url_shutdown = 0x7f081147;
		public static final int url_title_left_back = 0x7f081148;
		public static final int url_title_middle_detail = 0x7f081149;
		public static final int url_title_right_layout = 0x7f08114a;
	}
	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f090003;
		public static final int status_bar_notification_info_maxnum = 0x7f09000a;
	}
	public static final class layout {
		public static final int activity_crash_log = 0x7f0a001a;
		public static final int activity_diagnose_config = 0x7f0a001b;
		public static final int activity_phpui_setting = 0x7f0a001d;
		public static final int activity_process_crash_log = 0x7f0a001e;
		public static final int com_debug = 0x7f0a0074;
		public static final int error_info_listitem = 0x7f0a007f;
		public static final int notification_action = 0x7f0a00dc;
		public static final int notification_action_tombstone = 0x7f0a00dd;
		public static final int notification_media_action = 0x7f0a00de;
		public static final int notification_media_cancel_action = 0x7f0a00df;
		public static final int notification_template_big_media = 0x7f0a00e0;
		public static final int notification_template_big_media_custom = 0x7f0a00e1;
		public static final int notification_template_big_media_narrow = 0x7f0a00e2;
		public static final int notification_template_big_media_narrow_custom = 0x7f0a00e3;
		public static final int notification_template_custom_big = 0x7f0a00e4;
		public static final int notification_template_icon_group = 0x7f0a00e5;
		public static final int notification_template_lines_media = 0x7f0a00e6;
		public static final int notification_template_media = 0x7f0a00e7;
		public static final int notification_template_media_custom = 0x7f0a00e8;
		public static final int notification_template_part_chronometer = 0x7f0a00e9;
		public static final int notification_template_part_time = 0x7f0a00ea;
		public static final int url_add_child = 0x7f0a0262;
		public static final int url_add_group = 0x7f0a0263;
		public static final int url_child_view = 0x7f0a0264;
		public static final int url_group_view = 0x7f0a0265;
		public static final int url_replace_page = 0x7f0a0266;
		public static final int url_replace_title = 0x7f0a0267;
	}
	public static final class menu {
		public static final int menu_phpui_setting = 0x7f0b0000;
	}
	public static final class string {
		public static final int app_name = 0x7f0e0054;
		public static final int fps_monitor = 0x7f0e04d9;
		public static final int module_name = 0x7f0e0549;
		public static final int nirvana_monitor = 0x7f0e0592;
		public static final int phpui_setting_action_export = 0x7f0e09bb;
		public static final int phpui_setting_action_import = 0x7f0e09bc;
		public static final int phpui_setting_action_save = 0x7f0e09bd;
		public static final int phpui_setting_desc = 0x7f0e09be;
		public static final int pref_header_general = 0x7f0e09c4;
		public static final int pref_header_log = 0x7f0e09c5;
		public static final int pref_header_log_leak = 0x7f0e09c6;
		public static final int pref_header_log_render = 0x7f0e09c7;
		public static final int pref_header_network = 0x7f0e09c8;
		public static final int pref_phpui_server_desc = 0x7f0e09c9;
		public static final int pref_title_app_channel = 0x7f0e09ca;
		public static final int pref_title_app_cuid = 0x7f0e09cb;
		public static final int pref_title_app_imei = 0x7f0e09cc;
		public static final int pref_title_app_media_record = 0x7f0e09cd;
		public static final int pref_title_app_monitor = 0x7f0e09ce;
		public static final int pref_title_app_oem = 0x7f0e09cf;
		public static final int pref_title_app_package = 0x7f0e09d0;
		public static final int pref_title_app_version = 0x7f0e09d1;
		public static final int pref_title_baseline_revision = 0x7f0e09d2;
		public static final int pref_title_bduid = 0x7f0e09d3;
		public static final int pref_title_com_debug = 0x7f0e09d4;
		public static final int pref_title_com_debug_desc = 0x7f0e09d5;
		public static final int pref_title_cpu_info = 0x7f0e09d6;
		public static final int pref_title_engine_revision = 0x7f0e09d7;
		public static final int pref_title_ip_address = 0x7f0e09d8;
		public static final int pref_title_mac_address = 0x7f0e09d9;
		public static final int pref_title_model_number = 0x7f0e09da;
		public static final int pref_title_navi_jar_info = 0x7f0e09db;
		public static final int pref_title_navi_so_info = 0x7f0e09dc;
		public static final int pref_title_net = 0x7f0e09dd;
		public static final int pref_title_os_version = 0x7f0e09de;
		public static final int pref_title_phone_info_string = 0x7f0e09df;
		public static final int pref_title_phpui_server = 0x7f0e09e0;
		public static final int pref_title_screen_params = 0x7f0e09e1;
		public static final int pref_title_sdk_version = 0x7f0e09e2;
		public static final int pref_title_url_replace = 0x7f0e09e3;
		public static final int pref_url_replace_desc = 0x7f0e09e4;
		public static final int pref_view_log = 0x7f0e09e5;
		public static final int status_bar_notification_info_overflow = 0x7f0e0c2a;
		public static final int title_activity_aime_replace = 0x7f0e0c36;
		public static final int title_activity_crash_info = 0x7f0e0c37;
		public static final int title_activity_diagnose_config_show = 0x7f0e0c38;
		public static final int title_activity_map_coms = 0x7f0e0c39;
		public static final int title_activity_map_debug = 0x7f0e0c3a;
		public static final int title_activity_phpui_setting = 0x7f0e0c3b;
		public static final int title_activity_process_crash_info = 0x7f0e0c3c;
		public static final int title_activity_search_error = 0x7f0e0c3d;
		public static final int title_activity_url_replace = 0x7f0e0c3e;
	}
	public static final class style {
		public static final int RichTextSmall = 0x7f0f010f;
		public static final int TextAppearance_Compat_Notification = 0x7f0f0162;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0163;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0164;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0165;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0166;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0167;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0168;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0169;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0f016a;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f016b;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01ea;
		public static final int Widget_Compat_NotificationActionText = 0x7f0f01eb;
	}
	public static final class styleable {
		public static final int[] FontFamily = { 0x7f0300a5, 0x7f0300a6, 0x7f0300a7, 0x7f0300a8, 0x7f0300a9, 0x7f0300aa };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, 0x7f0300a3, 0x7f0300ab, 0x7f0300ac };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
	}
	public static final class xml {
		public static final int pref_aime = 0x7f110002;
		public static final int pref_app_status = 0x7f110003;
		public static final int pref_coms = 0x7f110004;
		public static final int pref_diagnose = 0x7f110005;
		public static final int pref_general = 0x7f110006;
		public static final int pref_log = 0x7f110007;
		public static final int pref_server = 0x7f110008;
		public static final int pref_urlreplace = 0x7f110009;
	}
}
