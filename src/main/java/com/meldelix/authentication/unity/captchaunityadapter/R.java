package com.meldelix.authentication.unity.captchaunityadapter;

public final class R {
    private R() {}

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in;

        private anim() {}

        static {
            R.anim.fragment_fast_out_extra_slow_in = 2130772002;
        }
    }

    public static final class animator {
        public static int fragment_close_enter;
        public static int fragment_close_exit;
        public static int fragment_fade_enter;
        public static int fragment_fade_exit;
        public static int fragment_open_enter;
        public static int fragment_open_exit;

        private animator() {}

        static {
            R.animator.fragment_close_enter = 2130837507;
            R.animator.fragment_close_exit = 2130837508;
            R.animator.fragment_fade_enter = 2130837509;
            R.animator.fragment_fade_exit = 2130837510;
            R.animator.fragment_open_enter = 2130837511;
            R.animator.fragment_open_exit = 2130837512;
        }
    }

    public static final class attr {
        public static int alpha;
        public static int font;
        public static int fontProviderAuthority;
        public static int fontProviderCerts;
        public static int fontProviderFetchStrategy;
        public static int fontProviderFetchTimeout;
        public static int fontProviderPackage;
        public static int fontProviderQuery;
        public static int fontProviderSystemFontFamily;
        public static int fontStyle;
        public static int fontVariationSettings;
        public static int fontWeight;
        public static int lStar;
        public static int nestedScrollViewStyle;
        public static int queryPatterns;
        public static int shortcutMatchRequired;
        public static int ttcIndex;

        private attr() {}

        static {
            R.attr.alpha = 2130968636;
            R.attr.font = 2130969151;
            R.attr.fontProviderAuthority = 2130969153;
            R.attr.fontProviderCerts = 2130969154;
            R.attr.fontProviderFetchStrategy = 2130969155;
            R.attr.fontProviderFetchTimeout = 2130969156;
            R.attr.fontProviderPackage = 2130969157;
            R.attr.fontProviderQuery = 2130969158;
            R.attr.fontProviderSystemFontFamily = 2130969159;
            R.attr.fontStyle = 2130969160;
            R.attr.fontVariationSettings = 2130969161;
            R.attr.fontWeight = 2130969162;
            R.attr.lStar = 2130969271;
            R.attr.nestedScrollViewStyle = 2130969532;
            R.attr.queryPatterns = 2130969616;
            R.attr.shortcutMatchRequired = 2130969681;
            R.attr.ttcIndex = 2130969974;
        }
    }

    public static final class color {
        public static int androidx_core_ripple_material_light;
        public static int androidx_core_secondary_text_default_material_light;
        public static int notification_action_color_filter;
        public static int notification_icon_bg_color;
        public static int ripple_material_light;
        public static int secondary_text_default_material_light;

        private color() {}

        static {
            R.color.androidx_core_ripple_material_light = 2131099678;
            R.color.androidx_core_secondary_text_default_material_light = 2131099679;
            R.color.notification_action_color_filter = 2131100555;
            R.color.notification_icon_bg_color = 2131100556;
            R.color.ripple_material_light = 2131100576;
            R.color.secondary_text_default_material_light = 2131100578;
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material;
        public static int compat_button_inset_vertical_material;
        public static int compat_button_padding_horizontal_material;
        public static int compat_button_padding_vertical_material;
        public static int compat_control_corner_material;
        public static int compat_notification_large_icon_max_height;
        public static int compat_notification_large_icon_max_width;
        public static int notification_action_icon_size;
        public static int notification_action_text_size;
        public static int notification_big_circle_margin;
        public static int notification_content_margin_start;
        public static int notification_large_icon_height;
        public static int notification_large_icon_width;
        public static int notification_main_column_padding_top;
        public static int notification_media_narrow_margin;
        public static int notification_right_icon_size;
        public static int notification_right_side_padding_top;
        public static int notification_small_icon_background_padding;
        public static int notification_small_icon_size_as_large;
        public static int notification_subtext_size;
        public static int notification_top_pad;
        public static int notification_top_pad_large_text;

        private dimen() {}

        static {
            R.dimen.compat_button_inset_horizontal_material = 2131165303;
            R.dimen.compat_button_inset_vertical_material = 2131165304;
            R.dimen.compat_button_padding_horizontal_material = 2131165305;
            R.dimen.compat_button_padding_vertical_material = 2131165306;
            R.dimen.compat_control_corner_material = 2131165307;
            R.dimen.compat_notification_large_icon_max_height = 2131165308;
            R.dimen.compat_notification_large_icon_max_width = 2131165309;
            R.dimen.notification_action_icon_size = 2131166085;
            R.dimen.notification_action_text_size = 2131166086;
            R.dimen.notification_big_circle_margin = 2131166087;
            R.dimen.notification_content_margin_start = 2131166088;
            R.dimen.notification_large_icon_height = 2131166089;
            R.dimen.notification_large_icon_width = 2131166090;
            R.dimen.notification_main_column_padding_top = 2131166091;
            R.dimen.notification_media_narrow_margin = 2131166092;
            R.dimen.notification_right_icon_size = 2131166093;
            R.dimen.notification_right_side_padding_top = 2131166094;
            R.dimen.notification_small_icon_background_padding = 2131166095;
            R.dimen.notification_small_icon_size_as_large = 2131166096;
            R.dimen.notification_subtext_size = 2131166097;
            R.dimen.notification_top_pad = 2131166098;
            R.dimen.notification_top_pad_large_text = 2131166099;
        }
    }

    public static final class drawable {
        public static int notification_action_background;
        public static int notification_bg;
        public static int notification_bg_low;
        public static int notification_bg_low_normal;
        public static int notification_bg_low_pressed;
        public static int notification_bg_normal;
        public static int notification_bg_normal_pressed;
        public static int notification_icon_background;
        public static int notification_template_icon_bg;
        public static int notification_template_icon_low_bg;
        public static int notification_tile_bg;
        public static int notify_panel_notification_icon_bg;

        private drawable() {}

        static {
            R.drawable.notification_action_background = 2131231373;
            R.drawable.notification_bg = 2131231374;
            R.drawable.notification_bg_low = 2131231375;
            R.drawable.notification_bg_low_normal = 2131231376;
            R.drawable.notification_bg_low_pressed = 2131231377;
            R.drawable.notification_bg_normal = 2131231378;
            R.drawable.notification_bg_normal_pressed = 2131231379;
            R.drawable.notification_icon_background = 2131231380;
            R.drawable.notification_template_icon_bg = 2131231382;
            R.drawable.notification_template_icon_low_bg = 2131231383;
            R.drawable.notification_tile_bg = 2131231384;
            R.drawable.notify_panel_notification_icon_bg = 2131231385;
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span;
        public static int accessibility_custom_action_0;
        public static int accessibility_custom_action_1;
        public static int accessibility_custom_action_10;
        public static int accessibility_custom_action_11;
        public static int accessibility_custom_action_12;
        public static int accessibility_custom_action_13;
        public static int accessibility_custom_action_14;
        public static int accessibility_custom_action_15;
        public static int accessibility_custom_action_16;
        public static int accessibility_custom_action_17;
        public static int accessibility_custom_action_18;
        public static int accessibility_custom_action_19;
        public static int accessibility_custom_action_2;
        public static int accessibility_custom_action_20;
        public static int accessibility_custom_action_21;
        public static int accessibility_custom_action_22;
        public static int accessibility_custom_action_23;
        public static int accessibility_custom_action_24;
        public static int accessibility_custom_action_25;
        public static int accessibility_custom_action_26;
        public static int accessibility_custom_action_27;
        public static int accessibility_custom_action_28;
        public static int accessibility_custom_action_29;
        public static int accessibility_custom_action_3;
        public static int accessibility_custom_action_30;
        public static int accessibility_custom_action_31;
        public static int accessibility_custom_action_4;
        public static int accessibility_custom_action_5;
        public static int accessibility_custom_action_6;
        public static int accessibility_custom_action_7;
        public static int accessibility_custom_action_8;
        public static int accessibility_custom_action_9;
        public static int action_container;
        public static int action_divider;
        public static int action_image;
        public static int action_text;
        public static int actions;
        public static int async;
        public static int blocking;
        public static int chronometer;
        public static int dialog_button;
        public static int forever;
        public static int fragment_container_view_tag;
        public static int icon;
        public static int icon_group;
        public static int info;
        public static int italic;
        public static int line1;
        public static int line3;
        public static int normal;
        public static int notification_background;
        public static int notification_main_column;
        public static int notification_main_column_container;
        public static int right_icon;
        public static int right_side;
        public static int special_effects_controller_view_tag;
        public static int tag_accessibility_actions;
        public static int tag_accessibility_clickable_spans;
        public static int tag_accessibility_heading;
        public static int tag_accessibility_pane_title;
        public static int tag_on_apply_window_listener;
        public static int tag_on_receive_content_listener;
        public static int tag_on_receive_content_mime_types;
        public static int tag_screen_reader_focusable;
        public static int tag_state_description;
        public static int tag_transition_group;
        public static int tag_unhandled_key_event_manager;
        public static int tag_unhandled_key_listeners;
        public static int tag_window_insets_animation_callback;
        public static int text;
        public static int text2;
        public static int time;
        public static int title;
        public static int view_tree_lifecycle_owner;
        public static int view_tree_on_back_pressed_dispatcher_owner;
        public static int view_tree_saved_state_registry_owner;
        public static int view_tree_view_model_store_owner;
        public static int visible_removing_fragment_view_tag;
        public static int webview_captcha;

        private id() {}

        static {
            R.id.accessibility_action_clickable_span = 2131361810;
            R.id.accessibility_custom_action_0 = 2131361811;
            R.id.accessibility_custom_action_1 = 2131361812;
            R.id.accessibility_custom_action_10 = 2131361813;
            R.id.accessibility_custom_action_11 = 2131361814;
            R.id.accessibility_custom_action_12 = 2131361815;
            R.id.accessibility_custom_action_13 = 2131361816;
            R.id.accessibility_custom_action_14 = 2131361817;
            R.id.accessibility_custom_action_15 = 2131361818;
            R.id.accessibility_custom_action_16 = 2131361819;
            R.id.accessibility_custom_action_17 = 2131361820;
            R.id.accessibility_custom_action_18 = 2131361821;
            R.id.accessibility_custom_action_19 = 2131361822;
            R.id.accessibility_custom_action_2 = 2131361823;
            R.id.accessibility_custom_action_20 = 2131361824;
            R.id.accessibility_custom_action_21 = 2131361825;
            R.id.accessibility_custom_action_22 = 2131361826;
            R.id.accessibility_custom_action_23 = 2131361827;
            R.id.accessibility_custom_action_24 = 2131361828;
            R.id.accessibility_custom_action_25 = 2131361829;
            R.id.accessibility_custom_action_26 = 2131361830;
            R.id.accessibility_custom_action_27 = 2131361831;
            R.id.accessibility_custom_action_28 = 2131361832;
            R.id.accessibility_custom_action_29 = 2131361833;
            R.id.accessibility_custom_action_3 = 2131361834;
            R.id.accessibility_custom_action_30 = 2131361835;
            R.id.accessibility_custom_action_31 = 2131361836;
            R.id.accessibility_custom_action_4 = 2131361837;
            R.id.accessibility_custom_action_5 = 2131361838;
            R.id.accessibility_custom_action_6 = 2131361839;
            R.id.accessibility_custom_action_7 = 2131361840;
            R.id.accessibility_custom_action_8 = 2131361841;
            R.id.accessibility_custom_action_9 = 2131361842;
            R.id.action_container = 2131361854;
            R.id.action_divider = 2131361856;
            R.id.action_image = 2131361857;
            R.id.action_text = 2131361864;
            R.id.actions = 2131361865;
            R.id.async = 2131361906;
            R.id.blocking = 2131361921;
            R.id.chronometer = 2131361954;
            R.id.dialog_button = 2131362013;
            R.id.forever = 2131362118;
            R.id.fragment_container_view_tag = 2131362119;
            R.id.icon = 2131362193;
            R.id.icon_group = 2131362195;
            R.id.info = 2131362206;
            R.id.italic = 2131362216;
            R.id.line1 = 2131362228;
            R.id.line3 = 2131362229;
            R.id.normal = 2131362513;
            R.id.notification_background = 2131362515;
            R.id.notification_main_column = 2131362516;
            R.id.notification_main_column_container = 2131362517;
            R.id.right_icon = 2131362627;
            R.id.right_side = 2131362628;
            R.id.special_effects_controller_view_tag = 2131362681;
            R.id.tag_accessibility_actions = 2131362711;
            R.id.tag_accessibility_clickable_spans = 2131362712;
            R.id.tag_accessibility_heading = 2131362713;
            R.id.tag_accessibility_pane_title = 2131362714;
            R.id.tag_on_apply_window_listener = 2131362715;
            R.id.tag_on_receive_content_listener = 2131362716;
            R.id.tag_on_receive_content_mime_types = 2131362717;
            R.id.tag_screen_reader_focusable = 2131362718;
            R.id.tag_state_description = 2131362719;
            R.id.tag_transition_group = 2131362720;
            R.id.tag_unhandled_key_event_manager = 2131362721;
            R.id.tag_unhandled_key_listeners = 2131362722;
            R.id.tag_window_insets_animation_callback = 2131362723;
            R.id.text = 2131362724;
            R.id.text2 = 2131362725;
            R.id.time = 2131362742;
            R.id.title = 2131362746;
            R.id.view_tree_lifecycle_owner = 2131362852;
            R.id.view_tree_on_back_pressed_dispatcher_owner = 2131362853;
            R.id.view_tree_saved_state_registry_owner = 2131362854;
            R.id.view_tree_view_model_store_owner = 2131362855;
            R.id.visible_removing_fragment_view_tag = 2131362857;
            R.id.webview_captcha = 2131362858;
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum;

        private integer() {}

        static {
            R.integer.status_bar_notification_info_maxnum = 2131427413;
        }
    }

    public static final class layout {
        public static int custom_dialog;
        public static int fragment_activity;
        public static int fragment_captcha;
        public static int notification_action;
        public static int notification_action_tombstone;
        public static int notification_template_custom_big;
        public static int notification_template_icon_group;
        public static int notification_template_part_chronometer;
        public static int notification_template_part_time;

        private layout() {}

        static {
            R.layout.custom_dialog = 2131558451;
            R.layout.fragment_activity = 2131558483;
            R.layout.fragment_captcha = 2131558484;
            R.layout.notification_action = 2131558628;
            R.layout.notification_action_tombstone = 2131558629;
            R.layout.notification_template_custom_big = 2131558636;
            R.layout.notification_template_icon_group = 2131558637;
            R.layout.notification_template_part_chronometer = 2131558641;
            R.layout.notification_template_part_time = 2131558642;
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow;

        private string() {}

        static {
            R.string.status_bar_notification_info_overflow = 2131952098;
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification;
        public static int TextAppearance_Compat_Notification_Info;
        public static int TextAppearance_Compat_Notification_Line2;
        public static int TextAppearance_Compat_Notification_Time;
        public static int TextAppearance_Compat_Notification_Title;
        public static int Widget_Compat_NotificationActionContainer;
        public static int Widget_Compat_NotificationActionText;

        private style() {}

        static {
            R.style.TextAppearance_Compat_Notification = 2132017683;
            R.style.TextAppearance_Compat_Notification_Info = 2132017684;
            R.style.TextAppearance_Compat_Notification_Line2 = 2132017686;
            R.style.TextAppearance_Compat_Notification_Time = 2132017689;
            R.style.TextAppearance_Compat_Notification_Title = 2132017691;
            R.style.Widget_Compat_NotificationActionContainer = 2132018065;
            R.style.Widget_Compat_NotificationActionText = 2132018066;
        }
    }

    public static final class styleable {
        public static int Capability_queryPatterns;
        public static int Capability_shortcutMatchRequired;
        public static int ColorStateListItem_alpha;
        public static int ColorStateListItem_android_alpha;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar;
        public static int ColorStateListItem_lStar;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle;
        public static int FontFamilyFont_android_fontVariationSettings;
        public static int FontFamilyFont_android_fontWeight;
        public static int FontFamilyFont_android_ttcIndex;
        public static int FontFamilyFont_font;
        public static int FontFamilyFont_fontStyle;
        public static int FontFamilyFont_fontVariationSettings;
        public static int FontFamilyFont_fontWeight;
        public static int FontFamilyFont_ttcIndex;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts;
        public static int FontFamily_fontProviderFetchStrategy;
        public static int FontFamily_fontProviderFetchTimeout;
        public static int FontFamily_fontProviderPackage;
        public static int FontFamily_fontProviderQuery;
        public static int FontFamily_fontProviderSystemFontFamily;
        public static int FragmentContainerView_android_name;
        public static int FragmentContainerView_android_tag;
        public static int Fragment_android_id;
        public static int Fragment_android_name;
        public static int Fragment_android_tag;
        public static int GradientColor_android_centerColor;
        public static int GradientColor_android_centerX;
        public static int GradientColor_android_centerY;
        public static int GradientColor_android_endColor;
        public static int GradientColor_android_endX;
        public static int GradientColor_android_endY;
        public static int GradientColor_android_gradientRadius;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX;
        public static int GradientColor_android_startY;
        public static int GradientColor_android_tileMode;
        public static int GradientColor_android_type;
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset;
        public static int[] Capability;
        public static int[] ColorStateListItem;
        public static int[] FontFamily;
        public static int[] FontFamilyFont;
        public static int[] Fragment;
        public static int[] FragmentContainerView;
        public static int[] GradientColor;
        public static int[] GradientColorItem;

        private styleable() {}

        static {
            R.styleable.Capability_queryPatterns = 0;
            R.styleable.Capability_shortcutMatchRequired = 1;
            R.styleable.ColorStateListItem_alpha = 3;
            R.styleable.ColorStateListItem_android_alpha = 1;
            R.styleable.ColorStateListItem_android_color = 0;
            R.styleable.ColorStateListItem_android_lStar = 2;
            R.styleable.ColorStateListItem_lStar = 4;
            R.styleable.FontFamilyFont_android_font = 0;
            R.styleable.FontFamilyFont_android_fontStyle = 2;
            R.styleable.FontFamilyFont_android_fontVariationSettings = 4;
            R.styleable.FontFamilyFont_android_fontWeight = 1;
            R.styleable.FontFamilyFont_android_ttcIndex = 3;
            R.styleable.FontFamilyFont_font = 5;
            R.styleable.FontFamilyFont_fontStyle = 6;
            R.styleable.FontFamilyFont_fontVariationSettings = 7;
            R.styleable.FontFamilyFont_fontWeight = 8;
            R.styleable.FontFamilyFont_ttcIndex = 9;
            R.styleable.FontFamily_fontProviderAuthority = 0;
            R.styleable.FontFamily_fontProviderCerts = 1;
            R.styleable.FontFamily_fontProviderFetchStrategy = 2;
            R.styleable.FontFamily_fontProviderFetchTimeout = 3;
            R.styleable.FontFamily_fontProviderPackage = 4;
            R.styleable.FontFamily_fontProviderQuery = 5;
            R.styleable.FontFamily_fontProviderSystemFontFamily = 6;
            R.styleable.FragmentContainerView_android_name = 0;
            R.styleable.FragmentContainerView_android_tag = 1;
            R.styleable.Fragment_android_id = 1;
            R.styleable.Fragment_android_name = 0;
            R.styleable.Fragment_android_tag = 2;
            R.styleable.GradientColorItem_android_color = 0;
            R.styleable.GradientColorItem_android_offset = 1;
            R.styleable.GradientColor_android_centerColor = 7;
            R.styleable.GradientColor_android_centerX = 3;
            R.styleable.GradientColor_android_centerY = 4;
            R.styleable.GradientColor_android_endColor = 1;
            R.styleable.GradientColor_android_endX = 10;
            R.styleable.GradientColor_android_endY = 11;
            R.styleable.GradientColor_android_gradientRadius = 5;
            R.styleable.GradientColor_android_startColor = 0;
            R.styleable.GradientColor_android_startX = 8;
            R.styleable.GradientColor_android_startY = 9;
            R.styleable.GradientColor_android_tileMode = 6;
            R.styleable.GradientColor_android_type = 2;
            final int[] capabilityAttrs = new int[2];
            capabilityAttrs[0] = 2130969616;
            capabilityAttrs[1] = 2130969681;
            R.styleable.Capability = capabilityAttrs;
            final int[] colorStateListItemAttrs = new int[5];
            colorStateListItemAttrs[0] = 16843173;
            colorStateListItemAttrs[1] = 16843551;
            colorStateListItemAttrs[2] = 16844359;
            colorStateListItemAttrs[3] = 2130968636;
            colorStateListItemAttrs[4] = 2130969271;
            R.styleable.ColorStateListItem = colorStateListItemAttrs;
            final int[] fontFamilyAttrs = new int[7];
            fontFamilyAttrs[0] = 2130969153;
            fontFamilyAttrs[1] = 2130969154;
            fontFamilyAttrs[2] = 2130969155;
            fontFamilyAttrs[3] = 2130969156;
            fontFamilyAttrs[4] = 2130969157;
            fontFamilyAttrs[5] = 2130969158;
            fontFamilyAttrs[6] = 2130969159;
            R.styleable.FontFamily = fontFamilyAttrs;
            final int[] fontFamilyFontAttrs = new int[10];
            fontFamilyFontAttrs[0] = 16844082;
            fontFamilyFontAttrs[1] = 16844083;
            fontFamilyFontAttrs[2] = 16844095;
            fontFamilyFontAttrs[3] = 16844143;
            fontFamilyFontAttrs[4] = 16844144;
            fontFamilyFontAttrs[5] = 2130969151;
            fontFamilyFontAttrs[6] = 2130969160;
            fontFamilyFontAttrs[7] = 2130969161;
            fontFamilyFontAttrs[8] = 2130969162;
            fontFamilyFontAttrs[9] = 2130969974;
            R.styleable.FontFamilyFont = fontFamilyFontAttrs;
            final int[] fragmentAttrs = new int[3];
            fragmentAttrs[0] = 16842755;
            fragmentAttrs[1] = 16842960;
            fragmentAttrs[2] = 16842961;
            R.styleable.Fragment = fragmentAttrs;
            final int[] fragmentContainerViewAttrs = new int[2];
            fragmentContainerViewAttrs[0] = 16842755;
            fragmentContainerViewAttrs[1] = 16842961;
            R.styleable.FragmentContainerView = fragmentContainerViewAttrs;
            final int[] gradientColorAttrs = new int[12];
            gradientColorAttrs[0] = 16843165;
            gradientColorAttrs[1] = 16843166;
            gradientColorAttrs[2] = 16843169;
            gradientColorAttrs[3] = 16843170;
            gradientColorAttrs[4] = 16843171;
            gradientColorAttrs[5] = 16843172;
            gradientColorAttrs[6] = 16843265;
            gradientColorAttrs[7] = 16843275;
            gradientColorAttrs[8] = 16844048;
            gradientColorAttrs[9] = 16844049;
            gradientColorAttrs[10] = 16844050;
            gradientColorAttrs[11] = 16844051;
            R.styleable.GradientColor = gradientColorAttrs;
            final int[] gradientColorItemAttrs = new int[2];
            gradientColorItemAttrs[0] = 16843173;
            gradientColorItemAttrs[1] = 16844052;
            R.styleable.GradientColorItem = gradientColorItemAttrs;
        }
    }
}
