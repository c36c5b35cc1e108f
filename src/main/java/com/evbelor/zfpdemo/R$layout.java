/*
 * Numbers the layout files a screen uses to build its view tree. An activity passes one to
 * setContentView, and other code to LayoutInflater.inflate. Each field is a compile-time constant,
 * so callers embed the number when they are built and must be rebuilt if it changes here.
 */
package com.evbelor.zfpdemo;

public final class R$layout {
    /**
     * Down to the blank line, values ascend from abc_action_bar_title_item at 2131427328 to
     * support_simple_spinner_dropdown_item at 2131427769. The names belong to action bars,
     * dialogs, menus, search views, navigation items and notification templates.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_bar_view_list_nav_layout = 2131427330;
    public static final int abc_action_menu_item_layout = 2131427331;
    public static final int abc_action_menu_layout = 2131427332;
    public static final int abc_action_mode_bar = 2131427333;
    public static final int abc_action_mode_close_item_material = 2131427334;
    public static final int abc_activity_chooser_view = 2131427335;
    public static final int abc_activity_chooser_view_list_item = 2131427336;
    public static final int abc_alert_dialog_button_bar_material = 2131427337;
    public static final int abc_alert_dialog_material = 2131427338;
    public static final int abc_alert_dialog_title_material = 2131427339;
    public static final int abc_dialog_title_material = 2131427340;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_popup_menu_header_item_layout = 2131427346;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    public static final int abc_select_dialog_material = 2131427354;
    /**
     * bluetooth_con, at 2131427425, sits in this ascending block, while wifi_con, at 2131427776,
     * is declared in the block below; both are used the same way.
     */
    public static final int bluetooth_con = 2131427425;
    public static final int design_bottom_navigation_item = 2131427436;
    public static final int design_bottom_sheet_dialog = 2131427437;
    public static final int design_layout_snackbar = 2131427438;
    public static final int design_layout_snackbar_include = 2131427439;
    public static final int design_layout_tab_icon = 2131427440;
    public static final int design_layout_tab_text = 2131427441;
    public static final int design_menu_item_action_area = 2131427442;
    public static final int design_navigation_item = 2131427443;
    public static final int design_navigation_item_header = 2131427444;
    public static final int design_navigation_item_separator = 2131427445;
    public static final int design_navigation_item_subheader = 2131427446;
    public static final int design_navigation_menu = 2131427447;
    public static final int design_navigation_menu_item = 2131427448;
    public static final int design_text_input_password_icon = 2131427449;
    /**
     * The notification_ entries from here through notification_template_part_time run
     * consecutively from 2131427722 to 2131427736.
     */
    public static final int notification_action = 2131427722;
    public static final int notification_action_tombstone = 2131427723;
    public static final int notification_media_action = 2131427724;
    public static final int notification_media_cancel_action = 2131427725;
    public static final int notification_template_big_media = 2131427726;
    public static final int notification_template_big_media_custom = 2131427727;
    public static final int notification_template_big_media_narrow = 2131427728;
    public static final int notification_template_big_media_narrow_custom = 2131427729;
    public static final int notification_template_custom_big = 2131427730;
    public static final int notification_template_icon_group = 2131427731;
    public static final int notification_template_lines_media = 2131427732;
    public static final int notification_template_media = 2131427733;
    public static final int notification_template_media_custom = 2131427734;
    public static final int notification_template_part_chronometer = 2131427735;
    public static final int notification_template_part_time = 2131427736;
    public static final int select_dialog_item_material = 2131427764;
    public static final int select_dialog_multichoice_material = 2131427765;
    public static final int select_dialog_singlechoice_material = 2131427766;
    public static final int support_simple_spinner_dropdown_item = 2131427769;

    /**
     * From here on, the entries are unordered, yet every value in the class is still distinct. For
     * example, devices is 2131427451, just above design_text_input_password_icon at 2131427449.
     */
    public static final int devices = 2131427451;
    public static final int info = 2131427540;
    public static final int item_device = 2131427557;
    public static final int receipt = 2131427759;
    public static final int reports = 2131427760;
    public static final int status = 2131427768;
    public static final int wifi_con = 2131427776;
    /**
     * These four are declared in this order but hold 2131427416, 2131427367, 2131427409 and
     * 2131427381, so the order of the declarations says nothing about the numbers.
     */
    public static final int activity_usb = 2131427416;
    public static final int activity_conn = 2131427367;
    public static final int activity_server = 2131427409;
    public static final int activity_main_zfp = 2131427381;
}
