/*
 * Gives each dimension resource name the int id that Android lookups such as
 * Resources.getDimension and getDimensionPixelSize take. The ids are public static final int
 * fields, with no methods or instance state. All ids share the prefix 0x7f07, so the type byte
 * 0x07 sets them apart from the 0x06 ids in R$color and the 0x08 ids in R$drawable. An id from one
 * of those classes names a different kind of resource and must not be passed where a dimension is
 * expected. Values rise in the same order as the names sort by character code.
 */
package com.evbelor.zfpdemo;

/**
 * Fields are compile-time constants that javac inlines at each use, so these numbers are fixed
 * into any compiled reader. The class holds ids only; the sizes themselves live in the resource
 * table the ids point into.
 */
public final class R$dimen {
    /**
     * Starts at entry 0x0000. In decimal, 0x7f070000 is 2131165184, which is the color base
     * 2131099648 plus 65536, one step of the type byte.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070000;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;
    /**
     * padding_end (0x03) comes before padding_start (0x04) only because e sorts before s. The ids
     * carry no pairing or direction beyond that sort.
     */
    public static final int abc_action_bar_default_height_material = 0x7f070002;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070003;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070004;
    public static final int abc_action_bar_elevation_material = 0x7f070005;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070006;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070007;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070008;
    public static final int abc_action_bar_progress_bar_size = 0x7f070009;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000a;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000b;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;
    public static final int abc_action_button_min_height_material = 0x7f07000e;
    public static final int abc_action_button_min_width_material = 0x7f07000f;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070010;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070011;
    public static final int abc_button_inset_horizontal_material = 0x7f070012;
    public static final int abc_button_inset_vertical_material = 0x7f070013;
    public static final int abc_button_padding_horizontal_material = 0x7f070014;
    public static final int abc_button_padding_vertical_material = 0x7f070015;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070016;
    /**
     * Placed between abc_cascading_... and abc_control_... by comparing 'f' with 't' after the
     * shared abc_con. The upper-case letters later in the name are never reached in that
     * comparison.
     */
    public static final int abc_config_prefDialogWidth = 0x7f070017;
    public static final int abc_control_corner_material = 0x7f070018;
    public static final int abc_control_inset_material = 0x7f070019;
    public static final int abc_control_padding_material = 0x7f07001a;
    public static final int abc_dialog_fixed_height_major = 0x7f07001b;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001c;
    public static final int abc_dialog_fixed_width_major = 0x7f07001d;
    public static final int abc_dialog_fixed_width_minor = 0x7f07001e;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07001f;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070020;
    public static final int abc_dialog_min_width_major = 0x7f070021;
    public static final int abc_dialog_min_width_minor = 0x7f070022;
    public static final int abc_dialog_padding_material = 0x7f070023;
    public static final int abc_dialog_padding_top_material = 0x7f070024;
    public static final int abc_dialog_title_divider_material = 0x7f070025;
    /**
     * Dark before light on adjacent entries 0x26 and 0x27. disabled_alpha_material_dark and
     * disabled_alpha_material_light further down show the same pairing at 0x83 and 0x84.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070026;
    public static final int abc_disabled_alpha_material_light = 0x7f070027;
    public static final int abc_dropdownitem_icon_width = 0x7f070028;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070029;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002a;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002b;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002c;
    public static final int abc_edit_text_inset_top_material = 0x7f07002d;
    public static final int abc_floating_window_z = 0x7f07002e;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07002f;
    public static final int abc_panel_menu_list_width = 0x7f070030;
    public static final int abc_progress_bar_height_material = 0x7f070031;
    public static final int abc_search_view_preferred_height = 0x7f070032;
    public static final int abc_search_view_preferred_width = 0x7f070033;
    public static final int abc_seekbar_track_background_height_material = 0x7f070034;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070035;
    public static final int abc_select_dialog_padding_start_material = 0x7f070036;
    public static final int abc_switch_padding = 0x7f070037;
    /**
     * body_1 and body_2 (0x38, 0x39) precede button (0x3a) because 'o' precedes 'u'. Further on,
     * display_1 to display_4 take the four consecutive entries 0x3c to 0x3f.
     */
    public static final int abc_text_size_body_1_material = 0x7f070038;
    public static final int abc_text_size_body_2_material = 0x7f070039;
    public static final int abc_text_size_button_material = 0x7f07003a;
    public static final int abc_text_size_caption_material = 0x7f07003b;
    public static final int abc_text_size_display_1_material = 0x7f07003c;
    public static final int abc_text_size_display_2_material = 0x7f07003d;
    public static final int abc_text_size_display_3_material = 0x7f07003e;
    public static final int abc_text_size_display_4_material = 0x7f07003f;
    public static final int abc_text_size_headline_material = 0x7f070040;
    public static final int abc_text_size_large_material = 0x7f070041;
    public static final int abc_text_size_medium_material = 0x7f070042;
    public static final int abc_text_size_menu_header_material = 0x7f070043;
    public static final int abc_text_size_menu_material = 0x7f070044;
    public static final int abc_text_size_small_material = 0x7f070045;
    public static final int abc_text_size_subhead_material = 0x7f070046;
    /**
     * A name that extends another sorts right after it. For example, abc_text_size_title_material
     * (0x48) precedes abc_text_size_title_material_toolbar (0x49) because the shorter string is a
     * prefix of the longer.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070047;
    public static final int abc_text_size_title_material = 0x7f070048;
    public static final int abc_text_size_title_material_toolbar = 0x7f070049;
    /**
     * Entries jump from 0x49 to 0x57 here. Ids in this class are not contiguous, so none can be
     * computed from a neighbour's.
     */
    public static final int design_appbar_elevation = 0x7f070057;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f070058;
    public static final int design_bottom_navigation_active_text_size = 0x7f070059;
    public static final int design_bottom_navigation_elevation = 0x7f07005a;
    public static final int design_bottom_navigation_height = 0x7f07005b;
    public static final int design_bottom_navigation_item_max_width = 0x7f07005c;
    public static final int design_bottom_navigation_item_min_width = 0x7f07005d;
    public static final int design_bottom_navigation_margin = 0x7f07005e;
    public static final int design_bottom_navigation_shadow_height = 0x7f07005f;
    public static final int design_bottom_navigation_text_size = 0x7f070060;
    public static final int design_bottom_sheet_modal_elevation = 0x7f070061;
    public static final int design_bottom_sheet_peek_height_min = 0x7f070062;
    public static final int design_fab_border_width = 0x7f070063;
    public static final int design_fab_elevation = 0x7f070064;
    public static final int design_fab_image_size = 0x7f070065;
    public static final int design_fab_size_mini = 0x7f070066;
    public static final int design_fab_size_normal = 0x7f070067;
    public static final int design_fab_translation_z_pressed = 0x7f070068;
    public static final int design_navigation_elevation = 0x7f070069;
    public static final int design_navigation_icon_padding = 0x7f07006a;
    public static final int design_navigation_icon_size = 0x7f07006b;
    public static final int design_navigation_max_width = 0x7f07006c;
    public static final int design_navigation_padding_bottom = 0x7f07006d;
    public static final int design_navigation_separator_vertical_padding = 0x7f07006e;
    public static final int design_snackbar_action_inline_max_width = 0x7f07006f;
    public static final int design_snackbar_background_corner_radius = 0x7f070070;
    public static final int design_snackbar_elevation = 0x7f070071;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f070072;
    public static final int design_snackbar_max_width = 0x7f070073;
    public static final int design_snackbar_min_width = 0x7f070074;
    public static final int design_snackbar_padding_horizontal = 0x7f070075;
    public static final int design_snackbar_padding_vertical = 0x7f070076;
    /**
     * Follows design_snackbar_padding_vertical (0x76) at 0x77 by the prefix rule, and
     * design_snackbar_text_size then takes 0x78.
     */
    public static final int design_snackbar_padding_vertical_2lines = 0x7f070077;
    public static final int design_snackbar_text_size = 0x7f070078;
    public static final int design_tab_max_width = 0x7f070079;
    public static final int design_tab_scrollable_min_width = 0x7f07007a;
    public static final int design_tab_text_size = 0x7f07007b;
    public static final int design_tab_text_size_2line = 0x7f07007c;
    public static final int disabled_alpha_material_dark = 0x7f070083;
    public static final int disabled_alpha_material_light = 0x7f070084;
    public static final int fab_margin = 0x7f070087;
    public static final int highlight_alpha_material_colored = 0x7f070096;
    public static final int highlight_alpha_material_dark = 0x7f070097;
    public static final int highlight_alpha_material_light = 0x7f070098;
    public static final int hint_alpha_material_dark = 0x7f070099;
    public static final int hint_alpha_material_light = 0x7f07009a;
    public static final int hint_pressed_alpha_material_dark = 0x7f07009b;
    public static final int hint_pressed_alpha_material_light = 0x7f07009c;
    /**
     * The three item_touch_helper ids run 0x9d to 0x9f. Of the two swipe_escape names, 'm' before
     * 'v' puts the max_velocity one first.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07009d;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07009e;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f07009f;
    public static final int notification_action_icon_size = 0x7f0700a9;
    public static final int notification_action_text_size = 0x7f0700aa;
    public static final int notification_big_circle_margin = 0x7f0700ab;
    public static final int notification_content_margin_start = 0x7f0700ac;
    public static final int notification_large_icon_height = 0x7f0700ad;
    public static final int notification_large_icon_width = 0x7f0700ae;
    public static final int notification_main_column_padding_top = 0x7f0700af;
    public static final int notification_media_narrow_margin = 0x7f0700b0;
    public static final int notification_right_icon_size = 0x7f0700b1;
    public static final int notification_right_side_padding_top = 0x7f0700b2;
    public static final int notification_small_icon_background_padding = 0x7f0700b3;
    public static final int notification_small_icon_size_as_large = 0x7f0700b4;
    public static final int notification_subtext_size = 0x7f0700b5;
    public static final int notification_top_pad = 0x7f0700b6;
    /**
     * Highest id in the class, 0x7f0700b7 (entry 183). top_pad_large_text comes right after
     * top_pad (0xb6) by the prefix rule.
     */
    public static final int notification_top_pad_large_text = 0x7f0700b7;
}
