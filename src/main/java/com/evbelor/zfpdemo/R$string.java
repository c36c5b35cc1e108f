/*
 * Maps string resource names to int identifiers that code passes to Context.getString or to
 * setText. Either call then returns or shows the text for the device's current locale. A field
 * holds the identifier, never the text itself. Each is a compile-time constant that callers copy
 * when they are built.
 */
package com.evbelor.zfpdemo;

public final class R$string {
    /**
     * The abc_ entries run consecutively from 2131689488 to 2131689518, and the whole block down
     * to zfp_password keeps rising in value.
     */
    public static final int abc_action_bar_home_description = 2131689488;
    public static final int abc_action_bar_home_description_format = 2131689489;
    public static final int abc_action_bar_home_subtitle_description_format = 2131689490;
    public static final int abc_action_bar_up_description = 2131689491;
    public static final int abc_action_menu_overflow_description = 2131689492;
    public static final int abc_action_mode_done = 2131689493;
    public static final int abc_activity_chooser_view_see_all = 2131689494;
    public static final int abc_activitychooserview_choose_application = 2131689495;
    public static final int abc_capital_off = 2131689496;
    public static final int abc_capital_on = 2131689497;
    public static final int abc_font_family_body_1_material = 2131689498;
    public static final int abc_font_family_body_2_material = 2131689499;
    public static final int abc_font_family_button_material = 2131689500;
    public static final int abc_font_family_caption_material = 2131689501;
    public static final int abc_font_family_display_1_material = 2131689502;
    public static final int abc_font_family_display_2_material = 2131689503;
    public static final int abc_font_family_display_3_material = 2131689504;
    public static final int abc_font_family_display_4_material = 2131689505;
    public static final int abc_font_family_headline_material = 2131689506;
    public static final int abc_font_family_menu_material = 2131689507;
    public static final int abc_font_family_subhead_material = 2131689508;
    public static final int abc_font_family_title_material = 2131689509;
    public static final int abc_search_hint = 2131689510;
    public static final int abc_searchview_description_clear = 2131689511;
    public static final int abc_searchview_description_query = 2131689512;
    public static final int abc_searchview_description_search = 2131689513;
    public static final int abc_searchview_description_submit = 2131689514;
    public static final int abc_searchview_description_voice = 2131689515;
    public static final int abc_shareactionprovider_share_with = 2131689516;
    public static final int abc_shareactionprovider_share_with_application = 2131689517;
    public static final int abc_toolbar_collapse_description = 2131689518;
    public static final int appbar_scrolling_view_behavior = 2131689559;
    /**
     * article through article_quantity are five consecutive values, from 2131689561 to 2131689565.
     */
    public static final int article = 2131689561;
    public static final int article_discount_per = 2131689562;
    public static final int article_name = 2131689563;
    public static final int article_price = 2131689564;
    public static final int article_quantity = 2131689565;
    public static final int bottom_sheet_behavior = 2131689600;
    public static final int bt_device_name = 2131689603;
    public static final int character_counter_pattern = 2131689661;
    /**
     * This block is sorted by name and by value at once, so end_z_number at 2131689854 and
     * start_z_number at 2131690665 land far apart.
     */
    public static final int end_z_number = 2131689854;
    public static final int operator_password = 2131690192;
    public static final int password_toggle_content_description = 2131690228;
    public static final int path_password_eye = 2131690229;
    public static final int path_password_eye_mask_strike_through = 2131690230;
    public static final int path_password_eye_mask_visible = 2131690231;
    public static final int path_password_strike_through = 2131690232;
    public static final int search_menu_title = 2131690512;
    public static final int server_address = 2131690531;
    public static final int start_z_number = 2131690665;
    public static final int status_bar_notification_info_overflow = 2131690667;
    public static final int success = 2131690757;
    public static final int unp = 2131690847;
    public static final int zfp_password = 2131690967;
    /**
     * From title_activity_conn on, the entries follow no order, but their values still differ from
     * every other entry in the class.
     */
    public static final int title_activity_conn = 2131690821;
    public static final int title_activity_server = 2131690822;
    public static final int tcp_port = 2131690792;
    public static final int app_name = 2131689557;
    public static final int header_server = 2131689923;
    /**
     * The btn string entries fill each value from 2131689604 to 2131689623 exactly once, but in a
     * different order from their declarations; btnStartServer and btnStopServer, for instance, are
     * adjacent at 2131689620 and 2131689621.
     */
    public static final int btnStartServer = 2131689620;
    public static final int btnCloseReceipt = 2131689607;
    public static final int btnSellArticle = 2131689617;
    public static final int btnOpenServer = 2131689613;
    public static final int ip_address = 2131689971;
    public static final int header_info = 2131689920;
    public static final int btnAbout = 2131689604;
    public static final int header_devices = 2131689919;
    public static final int btnCancelReceipt = 2131689606;
    public static final int header_receipt = 2131689921;
    public static final int btnStopServer = 2131689621;
    public static final int btnDiagnostics = 2131689610;
    public static final int btnServerAddress = 2131689619;
    public static final int header_reports = 2131689922;
    public static final int btnXReport = 2131689622;
    public static final int header_status = 2131689924;
    public static final int btnApply = 2131689605;
    public static final int btnDevice = 2131689608;
    public static final int btnDevices = 2131689609;
    public static final int btnGSInfo = 2131689611;
    public static final int btnOpenFiscalReceipt = 2131689612;
    public static final int btnReadEJ = 2131689614;
    public static final int btnReadSerialNumber = 2131689615;
    public static final int btnReadStatus = 2131689616;
    public static final int btnServer = 2131689618;
    public static final int btnZReport = 2131689623;
    /**
     * device_tcp_port at 2131689790 and tcp_port at 2131690792 are separate resources; using one
     * name in place of the other shows whatever text that resource holds.
     */
    public static final int device_tcp_port = 2131689790;
}
