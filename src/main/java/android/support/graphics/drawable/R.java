package android.support.graphics.drawable;

public final class R
{
  public R() {}
  
  public static final class attr { public attr() {}
  
    public static final int font = 2130903203;
    public static final int fontProviderAuthority = 2130903205;
    public static final int fontProviderCerts = 2130903206;
    public static final int fontProviderFetchStrategy = 2130903207;
    public static final int fontProviderFetchTimeout = 2130903208;
    public static final int fontProviderPackage = 2130903209;
    public static final int fontProviderQuery = 2130903210;
    public static final int fontStyle = 2130903211;
    public static final int fontWeight = 2130903212;
  }
  
  public static final class bool { public bool() {}
    
    public static final int abc_action_bar_embed_tabs = 2130968576;
  }
  
  public static final class color { public color() {}
    
    public static final int notification_action_color_filter = 2131034713;
    public static final int notification_icon_bg_color = 2131034714;
    public static final int ripple_material_light = 2131035455;
    public static final int secondary_text_default_material_light = 2131035538;
  }
  
  public static final class dimen { public dimen() {}
    
    public static final int compat_button_inset_horizontal_material = 2131100916;
    public static final int compat_button_inset_vertical_material = 2131100917;
    public static final int compat_button_padding_horizontal_material = 2131100918;
    public static final int compat_button_padding_vertical_material = 2131100919;
    public static final int compat_control_corner_material = 2131100920;
    public static final int notification_action_icon_size = 2131102091;
    public static final int notification_action_text_size = 2131102092;
    public static final int notification_big_circle_margin = 2131102094;
    public static final int notification_content_margin_start = 2131102095;
    public static final int notification_large_icon_height = 2131102096;
    public static final int notification_large_icon_width = 2131102097;
    public static final int notification_main_column_padding_top = 2131102098;
    public static final int notification_media_narrow_margin = 2131102099;
    public static final int notification_right_icon_size = 2131102100;
    public static final int notification_right_side_padding_top = 2131102101;
    public static final int notification_small_icon_background_padding = 2131102102;
    public static final int notification_small_icon_size_as_large = 2131102103;
    public static final int notification_subtext_size = 2131102104;
    public static final int notification_top_pad = 2131102105;
    public static final int notification_top_pad_large_text = 2131102106;
  }
  
  public static final class drawable { public drawable() {}
    
    public static final int notification_action_background = 2131165968;
    public static final int notification_bg = 2131165969;
    public static final int notification_bg_low = 2131165970;
    public static final int notification_bg_low_normal = 2131165971;
    public static final int notification_bg_low_pressed = 2131165972;
    public static final int notification_bg_normal = 2131165973;
    public static final int notification_bg_normal_pressed = 2131165974;
    public static final int notification_icon_background = 2131165976;
    public static final int notification_template_icon_bg = 2131165978;
    public static final int notification_template_icon_low_bg = 2131165979;
    public static final int notification_tile_bg = 2131165980;
    public static final int notify_panel_notification_icon_bg = 2131165981;
  }
  
  public static final class id { public id() {}
    
    public static final int action_container = 2131230783;
    public static final int action_divider = 2131230785;
    public static final int action_image = 2131230787;
    public static final int action_text = 2131230800;
    public static final int actions = 2131230802;
    public static final int async = 2131230847;
    public static final int blocking = 2131231166;
    public static final int chronometer = 2131232302;
    public static final int forever = 2131232768;
    public static final int icon = 2131232899;
    public static final int icon_group = 2131232912;
    public static final int info = 2131232988;
    public static final int italic = 2131233027;
    public static final int line1 = 2131233215;
    public static final int line3 = 2131233216;
    public static final int normal = 2131233693;
    public static final int notification_background = 2131233695;
    public static final int notification_main_column = 2131233698;
    public static final int notification_main_column_container = 2131233699;
    public static final int right_icon = 2131234080;
    public static final int right_side = 2131234084;
    public static final int tag_transition_group = 2131234578;
    public static final int text = 2131234593;
    public static final int text2 = 2131234595;
    public static final int time = 2131234642;
    public static final int title = 2131234648;
  }
  
  public static final class integer { public integer() {}
    
    public static final int status_bar_notification_info_maxnum = 2131296266;
  }
  
  public static final class layout { public layout() {}
    
    public static final int notification_action = 2131362012;
    public static final int notification_action_tombstone = 2131362013;
    public static final int notification_template_custom_big = 2131362020;
    public static final int notification_template_icon_group = 2131362021;
    public static final int notification_template_part_chronometer = 2131362025;
    public static final int notification_template_part_time = 2131362026;
  }
  
  public static final class string { public string() {}
    
    public static final int status_bar_notification_info_overflow = 2131627050;
  }
  
  public static final class style { public style() {}
    
    public static final int TextAppearance_Compat_Notification = 2131689826;
    public static final int TextAppearance_Compat_Notification_Info = 2131689827;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689829;
    public static final int TextAppearance_Compat_Notification_Time = 2131689832;
    public static final int TextAppearance_Compat_Notification_Title = 2131689834;
    public static final int Widget_Compat_NotificationActionContainer = 2131689962;
    public static final int Widget_Compat_NotificationActionText = 2131689963;
  }
  
  public static final class styleable { public styleable() {}
    
    public static final int[] FontFamily = { 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130903203, 2130903211, 2130903212 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
  }
}
