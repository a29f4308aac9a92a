package com.bytedance.common.utility;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 0x7f030093;
    public static final int fontProviderAuthority = 0x7f030095;
    public static final int fontProviderCerts = 0x7f030096;
    public static final int fontProviderFetchStrategy = 0x7f030097;
    public static final int fontProviderFetchTimeout = 0x7f030098;
    public static final int fontProviderPackage = 0x7f030099;
    public static final int fontProviderQuery = 0x7f03009a;
    public static final int fontStyle = 0x7f03009c;
    public static final int fontWeight = 0x7f03009e;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f040000;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f050053;
    public static final int notification_icon_bg_color = 0x7f050054;
    public static final int ripple_material_light = 0x7f050063;
    public static final int secondary_text_default_material_light = 0x7f050065;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f060051;
    public static final int compat_button_inset_vertical_material = 0x7f060052;
    public static final int compat_button_padding_horizontal_material = 0x7f060053;
    public static final int compat_button_padding_vertical_material = 0x7f060054;
    public static final int compat_control_corner_material = 0x7f060055;
    public static final int mohist_utility_large_pad_min_height;
    public static final int mohist_utility_large_pad_min_width;
    public static final int notification_action_icon_size = 0x7f060069;
    public static final int notification_action_text_size = 0x7f06006a;
    public static final int notification_big_circle_margin = 0x7f06006b;
    public static final int notification_content_margin_start = 0x7f06006c;
    public static final int notification_large_icon_height = 0x7f06006d;
    public static final int notification_large_icon_width = 0x7f06006e;
    public static final int notification_main_column_padding_top = 0x7f06006f;
    public static final int notification_media_narrow_margin = 0x7f060070;
    public static final int notification_right_icon_size = 0x7f060071;
    public static final int notification_right_side_padding_top = 0x7f060072;
    public static final int notification_small_icon_background_padding = 0x7f060073;
    public static final int notification_small_icon_size_as_large = 0x7f060074;
    public static final int notification_subtext_size = 0x7f060075;
    public static final int notification_top_pad = 0x7f060076;
    public static final int notification_top_pad_large_text = 0x7f060077;

    static {
      mohist_utility_large_pad_min_height = 0x7f060067;
      mohist_utility_large_pad_min_width = 0x7f060068;
    }

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f070076;
    public static final int notification_bg = 0x7f070077;
    public static final int notification_bg_low = 0x7f070078;
    public static final int notification_bg_low_normal = 0x7f070079;
    public static final int notification_bg_low_pressed = 0x7f07007a;
    public static final int notification_bg_normal = 0x7f07007b;
    public static final int notification_bg_normal_pressed = 0x7f07007c;
    public static final int notification_icon_background = 0x7f07007d;
    public static final int notification_template_icon_bg = 0x7f07007e;
    public static final int notification_template_icon_low_bg = 0x7f07007f;
    public static final int notification_tile_bg = 0x7f070080;
    public static final int notify_panel_notification_icon_bg = 0x7f070081;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 0x7f080035;
    public static final int action_divider = 0x7f080037;
    public static final int action_image = 0x7f080038;
    public static final int action_text = 0x7f08003e;
    public static final int actions = 0x7f08003f;
    public static final int async = 0x7f080048;
    public static final int blocking = 0x7f08004c;
    public static final int chronometer = 0x7f080069;
    public static final int forever = 0x7f080087;
    public static final int icon = 0x7f080092;
    public static final int icon_group = 0x7f080093;
    public static final int info = 0x7f08009b;
    public static final int italic = 0x7f08009c;
    public static final int line1 = 0x7f0800a7;
    public static final int line3 = 0x7f0800a8;
    public static final int normal = 0x7f0800be;
    public static final int notification_background = 0x7f0800bf;
    public static final int notification_main_column = 0x7f0800c1;
    public static final int notification_main_column_container = 0x7f0800c2;
    public static final int right_icon = 0x7f0800df;
    public static final int right_side = 0x7f0800e0;
    public static final int text = 0x7f08011b;
    public static final int text2 = 0x7f08011c;
    public static final int time = 0x7f08011f;
    public static final int title = 0x7f080120;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f090007;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f0b0031;
    public static final int notification_action_tombstone = 0x7f0b0032;
    public static final int notification_template_custom_big = 0x7f0b003c;
    public static final int notification_template_icon_group = 0x7f0b003d;
    public static final int notification_template_part_chronometer = 0x7f0b0041;
    public static final int notification_template_part_time = 0x7f0b0042;

    private layout() {}
  }

  public static final class string {
    public static final int hours_ago;
    public static final int just_now;
    public static final int minutes_ago;
    public static final int status_bar_notification_info_overflow = 0x7f0e00ee;

    static {
      hours_ago = 0x7f0e00bd;
      just_now = 0x7f0e00c1;
      minutes_ago = 0x7f0e00cd;
    }

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0f0107;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0108;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f010a;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f010d;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f010f;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f018a;
    public static final int Widget_Compat_NotificationActionText = 0x7f0f018b;

    private style() {}
  }

  public static final class styleable {
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int FontFamily_fontProviderSystemFontFamily = 6;
    public static final int[] FontFamily = {
      0x7f030095, 0x7f030096, 0x7f030097, 0x7f030098, 0x7f030099, 0x7f03009a,
      0x7f03009b
    };
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f030093,
      0x7f03009c, 0x7f03009d, 0x7f03009e, 0x7f03015d
    };

    private styleable() {}
  }
}
