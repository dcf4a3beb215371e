package com.baidu.mapframework.wifitransfer.server;

/**
 * Instances of this class provide a unique (within an Android project)
 * integer identifier for every resource in an application, such as
 * for individual images, layouts, sounds, and strings.
 */
public final class R {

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
        public static final int action_image = 0x7f080043;
        public static final int action_text = 0x7f080050;
        public static final int actions = 0x7f080052;
        public static final int async = 0x7f08007f;
        public static final int blocking = 0x7f0801be;
        public static final int cancel_action = 0x7f08058b;
        public static final int chronometer = 0x7f08062e;
        public static final int end_padder = 0x7f08076b;
        public static final int forever = 0x7f080800;
        public static final int icon = 0x7f080883;
        public static final int icon_group = 0x7f080890;
        public static final int info = 0x7f0808dc;
        public static final int italic = 0x7f080903;
        public static final int line1 = 0x7f0809bf;
        public static final int line3 = 0x7f0809c0;
        public static final int media_actions = 0x7f080a93;
        public static final int normal = 0x7f080b9d;
        public static final int notification_background = 0x7f080b9f;
        public static final int notification_main_column = 0x7f080ba2;
        public static final int notification_main_column_container = 0x7f080ba3;
        public static final int right_icon = 0x7f080d20;
        public static final int right_side = 0x7f080d24;
        public static final int status_bar_latest_event_content = 0x7f080ee4;
        public static final int tag_transition_group = 0x7f080f12;
        public static final int text = 0x7f080f21;
        public static final int text2 = 0x7f080f23;
        public static final int time = 0x7f080f52;
        public static final int title = 0x7f080f58;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090003;
        public static final int status_bar_notification_info_maxnum = 0x7f09000a;
    }

    public static final class layout {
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
    }

    public static final class string {
        public static final int app_name = 0x7f0e0054;
        public static final int module_name = 0x7f0e0549;
        public static final int status_bar_notification_info_overflow = 0x7f0e0c2a;
    }

    public static final class style {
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
        public static final int[] FontFamily = { 0x7f0300a5, 0x7f0300a6, 0x7f0300a7,
                0x7f0300a8, 0x7f0300a9, 0x7f0300aa };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont =
        { 0x01010532, 0x01010533, 0x0101053f, 0x7f0300a3, 0x7f0300ab,
                0x7f0300ac };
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
}
