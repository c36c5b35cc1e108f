/*
 * Maps color resource names to the int ids that Android resource lookups take, one public static
 * final int per name, with no methods and no instance state. Code elsewhere reads a field such as
 * R$color.white and passes the number to a color lookup. Nothing here runs or changes at runtime.
 * Every value shares the prefix 0x7f06, which holds the package byte and type byte of the id. The
 * low 16 bits give the entry, and entries rise in the same order as the names sort.
 */
package com.evbelor.zfpdemo;

/**
 * Each field is a constant variable in the Java sense, so javac copies its number into every class
 * that reads it. If a value here changes, classes compiled against the old value keep the old
 * number until they are rebuilt. The same rule lets these fields serve as case labels in a switch.
 */
public final class R$color {
    /**
     * Takes entry 0x0000 because names sort by character code. Upper-case T (0x54) comes before
     * every lower-case letter, so this name precedes abc_background_... even though t follows a in
     * the alphabet.
     */
    public static final int ThemeBackground = 0x7f060000;

    /**
     * Worked split of an id: 0x7f060001 is package byte 0x7f, type byte 0x06 and entry 0x0001. The
     * whole value is 2131099649, which is positive because the top bit is clear. No field here is
     * 0, the value Android reserves for no resource.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060001;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060002;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060003;
    public static final int abc_btn_colored_text_material = 0x7f060004;
    public static final int abc_color_highlight_material = 0x7f060005;
    public static final int abc_hint_foreground_material_dark = 0x7f060006;
    public static final int abc_hint_foreground_material_light = 0x7f060007;
    public static final int abc_input_method_navigation_guard = 0x7f060008;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060009;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000a;
    public static final int abc_primary_text_material_dark = 0x7f06000b;
    public static final int abc_primary_text_material_light = 0x7f06000c;
    public static final int abc_search_url_text = 0x7f06000d;
    public static final int abc_search_url_text_normal = 0x7f06000e;
    public static final int abc_search_url_text_pressed = 0x7f06000f;
    public static final int abc_search_url_text_selected = 0x7f060010;
    public static final int abc_secondary_text_material_dark = 0x7f060011;
    public static final int abc_secondary_text_material_light = 0x7f060012;
    public static final int abc_tint_btn_checkable = 0x7f060013;
    public static final int abc_tint_default = 0x7f060014;
    public static final int abc_tint_edittext = 0x7f060015;
    public static final int abc_tint_seek_thumb = 0x7f060016;
    public static final int abc_tint_spinner = 0x7f060017;
    public static final int abc_tint_switch_thumb = 0x7f060018;
    public static final int abc_tint_switch_track = 0x7f060019;
    /**
     * Dark and light variants sit on adjacent entries, dark first since d sorts before l:
     * accent_material_dark is entry 0x1a and accent_material_light is 0x1b. Every other ..._dark /
     * ..._light pair in this class follows the same pattern, for example ripple_material at 0xec
     * and 0xed.
     */
    public static final int accent_material_dark = 0x7f06001a;
    public static final int accent_material_light = 0x7f06001b;
    public static final int background_floating_material_dark = 0x7f06001c;
    public static final int background_floating_material_light = 0x7f06001d;
    public static final int background_material_dark = 0x7f06001e;
    public static final int background_material_light = 0x7f06001f;
    /**
     * Entry numbers jump here from 0x1f to 0x24, so values are not contiguous across the class.
     * Code must not compute one id from another by adding an offset.
     */
    public static final int black_overlay = 0x7f060024;
    public static final int blue_dark = 0x7f060025;
    public static final int blue_overlay = 0x7f060026;
    public static final int blue_temp = 0x7f060027;
    public static final int breaks = 0x7f060028;
    public static final int bright_blue = 0x7f06002a;
    public static final int bright_foreground_disabled_material_dark = 0x7f06002b;
    public static final int bright_foreground_disabled_material_light = 0x7f06002c;
    public static final int bright_foreground_inverse_material_dark = 0x7f06002d;
    public static final int bright_foreground_inverse_material_light = 0x7f06002e;
    public static final int bright_foreground_material_dark = 0x7f06002f;
    public static final int bright_foreground_material_light = 0x7f060030;
    public static final int bright_green = 0x7f060031;
    public static final int button_blue = 0x7f06003c;
    public static final int button_green = 0x7f06003d;
    public static final int button_material_dark = 0x7f06003e;
    public static final int button_material_light = 0x7f06003f;
    /**
     * colorAccent (0x44) and colorPrimary (0x5a) are neighbours in the file but far apart in
     * value. File order tells how the names sort, not how far apart their ids are.
     */
    public static final int colorAccent = 0x7f060044;
    public static final int colorPrimary = 0x7f06005a;
    public static final int colorPrimaryDark = 0x7f06005b;
    public static final int comment = 0x7f06006a;
    public static final int contents_text = 0x7f06006b;
    public static final int design_bottom_navigation_shadow_color = 0x7f060077;
    public static final int design_error = 0x7f060078;
    public static final int design_fab_shadow_end_color = 0x7f060079;
    public static final int design_fab_shadow_mid_color = 0x7f06007a;
    public static final int design_fab_shadow_start_color = 0x7f06007b;
    public static final int design_fab_stroke_end_inner_color = 0x7f06007c;
    public static final int design_fab_stroke_end_outer_color = 0x7f06007d;
    public static final int design_fab_stroke_top_inner_color = 0x7f06007e;
    public static final int design_fab_stroke_top_outer_color = 0x7f06007f;
    public static final int design_snackbar_background_color = 0x7f060080;
    public static final int design_textinput_error_color_dark = 0x7f060081;
    public static final int design_textinput_error_color_light = 0x7f060082;
    public static final int design_tint_password_toggle = 0x7f060083;
    public static final int dim_foreground_disabled_material_dark = 0x7f06008c;
    public static final int dim_foreground_disabled_material_light = 0x7f06008d;
    public static final int dim_foreground_material_dark = 0x7f06008e;
    public static final int dim_foreground_material_light = 0x7f06008f;
    public static final int edt_default = 0x7f060091;
    public static final int edt_focused = 0x7f060092;
    public static final int edt_pressed = 0x7f060093;
    public static final int encode_view = 0x7f060094;
    public static final int foreground_material_dark = 0x7f060095;
    public static final int foreground_material_light = 0x7f060096;
    /**
     * forum1 through forum4 hold consecutive entries 0x97 to 0x9a. Nothing ties these values
     * together, since each is a separate literal.
     */
    public static final int forum1 = 0x7f060097;
    public static final int forum2 = 0x7f060098;
    public static final int forum3 = 0x7f060099;
    public static final int forum4 = 0x7f06009a;
    public static final int green = 0x7f06009b;
    public static final int green_dark = 0x7f06009c;
    public static final int green_temp = 0x7f06009d;
    public static final int grey = 0x7f06009e;
    public static final int highlighted_text_material_dark = 0x7f0600a0;
    public static final int highlighted_text_material_light = 0x7f0600a1;
    public static final int light_grey = 0x7f0600bf;
    public static final int material_blue_grey_800 = 0x7f0600c1;
    public static final int material_blue_grey_900 = 0x7f0600c2;
    public static final int material_blue_grey_950 = 0x7f0600c3;
    public static final int material_deep_teal_200 = 0x7f0600c4;
    public static final int material_deep_teal_500 = 0x7f0600c5;
    /**
     * Names compare character by character, not by numeric suffix. As a result, material_grey_300
     * (entry 0xc7) sorts before material_grey_50 (0xc8) because '3' precedes '5'.
     */
    public static final int material_grey_100 = 0x7f0600c6;
    public static final int material_grey_300 = 0x7f0600c7;
    public static final int material_grey_50 = 0x7f0600c8;
    public static final int material_grey_600 = 0x7f0600c9;
    public static final int material_grey_800 = 0x7f0600ca;
    public static final int material_grey_850 = 0x7f0600cb;
    public static final int material_grey_900 = 0x7f0600cc;
    public static final int notification_action_color_filter = 0x7f0600d4;
    public static final int notification_icon_bg_color = 0x7f0600d5;
    public static final int notification_material_background_media_default_color = 0x7f0600d6;
    public static final int orange = 0x7f0600d7;
    public static final int possible_result_points = 0x7f0600d8;
    public static final int primary_dark_material_dark = 0x7f0600da;
    public static final int primary_dark_material_light = 0x7f0600db;
    public static final int primary_material_dark = 0x7f0600dc;
    public static final int primary_material_light = 0x7f0600dd;
    public static final int primary_text_default_material_dark = 0x7f0600de;
    public static final int primary_text_default_material_light = 0x7f0600df;
    public static final int primary_text_disabled_material_dark = 0x7f0600e0;
    public static final int primary_text_disabled_material_light = 0x7f0600e1;
    public static final int red = 0x7f0600e7;
    public static final int result_minor_text = 0x7f0600e8;
    public static final int result_points = 0x7f0600e9;
    public static final int result_text = 0x7f0600ea;
    public static final int result_view = 0x7f0600eb;
    public static final int ripple_material_dark = 0x7f0600ec;
    public static final int ripple_material_light = 0x7f0600ed;
    public static final int scanMain = 0x7f0600ee;
    public static final int secondary_text_default_material_dark = 0x7f0600ef;
    public static final int secondary_text_default_material_light = 0x7f0600f0;
    public static final int secondary_text_disabled_material_dark = 0x7f0600f1;
    public static final int secondary_text_disabled_material_light = 0x7f0600f2;
    public static final int status_text = 0x7f0600f4;
    public static final int switch_thumb_disabled_material_dark = 0x7f0600f5;
    public static final int switch_thumb_disabled_material_light = 0x7f0600f6;
    public static final int switch_thumb_material_dark = 0x7f0600f7;
    public static final int switch_thumb_material_light = 0x7f0600f8;
    public static final int switch_thumb_normal_material_dark = 0x7f0600f9;
    public static final int switch_thumb_normal_material_light = 0x7f0600fa;
    /**
     * Entries pass 0xff without touching the type byte: 0x7f060105 is entry 0x0105, since the
     * entry field takes the full low 16 bits.
     */
    public static final int transparent = 0x7f060105;
    public static final int viewfinder_laser = 0x7f060106;
    public static final int viewfinder_mask = 0x7f060107;
    public static final int white = 0x7f060108;
    /**
     * Highest value in the class, 0x7f060109, which is entry 265 in decimal. Every color id here
     * lies between 0x7f060000 and this value.
     */
    public static final int write = 0x7f060109;
}
