package com.bytedance.article.common.setting;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }

    }

    public static final class attr {
        public static final int font = 2130903187;
        public static final int fontProviderAuthority = 2130903189;
        public static final int fontProviderCerts = 2130903190;
        public static final int fontProviderFetchStrategy = 2130903191;
        public static final int fontProviderFetchTimeout = 2130903192;
        public static final int fontProviderPackage = 2130903193;
        public static final int fontProviderQuery = 2130903194;
        public static final int fontStyle = 2130903196;
        public static final int fontWeight = 2130903198;

        private attr() {
        }

    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034195;
        public static final int notification_icon_bg_color = 2131034196;
        public static final int notification_material_background_media_default_color = 2131034197;
        public static final int primary_text_default_material_dark = 2131034203;
        public static final int ripple_material_light = 2131034211;
        public static final int secondary_text_default_material_dark = 2131034212;
        public static final int secondary_text_default_material_light = 2131034213;

        private color() {
        }

    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099729;
        public static final int compat_button_inset_vertical_material = 2131099730;
        public static final int compat_button_padding_horizontal_material = 2131099731;
        public static final int compat_button_padding_vertical_material = 2131099732;
        public static final int compat_control_corner_material = 2131099733;
        public static final int notification_action_icon_size = 2131099753;
        public static final int notification_action_text_size = 2131099754;
        public static final int notification_big_circle_margin = 2131099755;
        public static final int notification_content_margin_start = 2131099756;
        public static final int notification_large_icon_height = 2131099757;
        public static final int notification_large_icon_width = 2131099758;
        public static final int notification_main_column_padding_top = 2131099759;
        public static final int notification_media_narrow_margin = 2131099760;
        public static final int notification_right_icon_size = 2131099761;
        public static final int notification_right_side_padding_top = 2131099762;
        public static final int notification_small_icon_background_padding = 2131099763;
        public static final int notification_small_icon_size_as_large = 2131099764;
        public static final int notification_subtext_size = 2131099765;
        public static final int notification_top_pad = 2131099766;
        public static final int notification_top_pad_large_text = 2131099767;

        private dimen() {
        }

    }

    public static final class drawable {
        public static final int notification_action_background = 2131165302;
        public static final int notification_bg = 2131165303;
        public static final int notification_bg_low = 2131165304;
        public static final int notification_bg_low_normal = 2131165305;
        public static final int notification_bg_low_pressed = 2131165306;
        public static final int notification_bg_normal = 2131165307;
        public static final int notification_bg_normal_pressed = 2131165308;
        public static final int notification_icon_background = 2131165309;
        public static final int notification_template_icon_bg = 2131165310;
        public static final int notification_template_icon_low_bg = 2131165311;
        public static final int notification_tile_bg = 2131165312;
        public static final int notify_panel_notification_icon_bg = 2131165313;

        private drawable() {
        }

    }

    public static final class id {
        public static final int action0 = 2131230765;
        public static final int action_container = 2131230773;
        public static final int action_divider = 2131230775;
        public static final int action_image = 2131230776;
        public static final int action_text = 2131230782;
        public static final int actions = 2131230783;
        public static final int async = 2131230792;
        public static final int blocking = 2131230796;
        public static final int cancel_action = 2131230812;
        public static final int chronometer = 2131230825;
        public static final int end_padder = 2131230841;
        public static final int forever = 2131230855;
        public static final int icon = 2131230866;
        public static final int icon_group = 2131230867;
        public static final int info = 2131230875;
        public static final int italic = 2131230876;
        public static final int line1 = 2131230887;
        public static final int line3 = 2131230888;
        public static final int media_actions = 2131230895;
        public static final int normal = 2131230910;
        public static final int notification_background = 2131230911;
        public static final int notification_main_column = 2131230913;
        public static final int notification_main_column_container = 2131230914;
        public static final int right_icon = 2131230943;
        public static final int right_side = 2131230944;
        public static final int status_bar_latest_event_content = 2131230986;
        public static final int text = 2131231003;
        public static final int text2 = 2131231004;
        public static final int time = 2131231007;
        public static final int title = 2131231008;

        private id() {
        }

    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296263;

        private integer() {
        }

    }

    public static final class layout {
        public static final int notification_action = 2131427377;
        public static final int notification_action_tombstone = 2131427378;
        public static final int notification_media_action = 2131427380;
        public static final int notification_media_cancel_action = 2131427381;
        public static final int notification_template_big_media = 2131427384;
        public static final int notification_template_big_media_custom = 2131427385;
        public static final int notification_template_big_media_narrow = 2131427386;
        public static final int notification_template_big_media_narrow_custom = 2131427387;
        public static final int notification_template_custom_big = 2131427388;
        public static final int notification_template_icon_group = 2131427389;
        public static final int notification_template_lines_media = 2131427390;
        public static final int notification_template_media = 2131427391;
        public static final int notification_template_media_custom = 2131427392;
        public static final int notification_template_part_chronometer = 2131427393;
        public static final int notification_template_part_time = 2131427394;

        private layout() {
        }

    }

    public static final class string {
        public static final int app_name = 2131623994;
        public static final int status_bar_notification_info_overflow = 2131624174;

        private string() {
        }

    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689735;
        public static final int TextAppearance_Compat_Notification_Info = 2131689736;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689737;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689738;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689739;
        public static final int TextAppearance_Compat_Notification_Media = 2131689740;
        public static final int TextAppearance_Compat_Notification_Time = 2131689741;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689742;
        public static final int TextAppearance_Compat_Notification_Title = 2131689743;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689744;
        public static final int Widget_Compat_NotificationActionContainer = 2131689866;
        public static final int Widget_Compat_NotificationActionText = 2131689867;

        private style() {
        }

    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130903189, 2130903190, 2130903191, 2130903192, 2130903193, 2130903194, 2130903195};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903187, 2130903196, 2130903197, 2130903198, 2130903389};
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

        private styleable() {
        }

    }
}
