/*
 * Gives every view name an int identifier that Android code passes to lookups such as findViewById
 * to reach one widget in an inflated layout. Each field is a public static final int with a
 * literal initializer, so Java treats it as a compile-time constant. Code that reads one, such as
 * R$id.btnConnect, gets the number copied into its own compiled class. It can also use the
 * constant as a case label when a click handler switches on View.getId(). A changed value here
 * does not reach such callers until they are rebuilt.
 */
package com.evbelor.zfpdemo;

/**
 * Holds only static constants, and code reaches each one by its field name, so the order of the
 * declarations has no effect at run time.
 */
public final class R$id {
    /**
     * From here to the blank line, every value is larger than the one above it, from 2131296293 at
     * action0 to 2131297828 at wrap_content, so no two entries in this block clash. The names
     * cover general screen parts such as action bars, menus, search fields, snackbars and
     * notifications, plus plain words like center, fill, scroll and wrap.
     */
    public static final int action0 = 2131296293;
    public static final int action_bar = 2131296294;
    public static final int action_bar_activity_content = 2131296295;
    public static final int action_bar_container = 2131296296;
    public static final int action_bar_root = 2131296297;
    public static final int action_bar_spinner = 2131296298;
    public static final int action_bar_subtitle = 2131296299;
    public static final int action_bar_title = 2131296300;
    public static final int action_container = 2131296301;
    public static final int action_context_bar = 2131296302;
    public static final int action_divider = 2131296303;
    public static final int action_image = 2131296304;
    public static final int action_menu_divider = 2131296305;
    public static final int action_menu_presenter = 2131296306;
    public static final int action_mode_bar = 2131296307;
    public static final int action_mode_bar_stub = 2131296308;
    public static final int action_mode_close_button = 2131296309;
    public static final int action_text = 2131296310;
    public static final int actions = 2131296311;
    public static final int activity_chooser_view_content = 2131296312;
    public static final int add = 2131296313;
    public static final int alertTitle = 2131296321;
    public static final int all = 2131296322;
    public static final int always = 2131296323;
    public static final int auto = 2131296325;
    public static final int barrier = 2131296334;
    public static final int beginning = 2131296336;
    public static final int bottom = 2131296339;
    /**
     * btnTakeOut, at 2131296412, sits in this ascending block even though the other btn entries
     * are declared in the block below; its value keeps the order intact.
     */
    public static final int btnTakeOut = 2131296412;
    public static final int buttonPanel = 2131296592;
    public static final int cancel_action = 2131296595;
    public static final int center = 2131296626;
    public static final int center_horizontal = 2131296628;
    public static final int center_vertical = 2131296630;
    public static final int chains = 2131296631;
    public static final int chronometer = 2131296637;
    public static final int clip_horizontal = 2131296641;
    public static final int clip_vertical = 2131296642;
    public static final int collapseActionView = 2131296643;
    public static final int contentPanel = 2131296647;
    public static final int custom = 2131296655;
    public static final int customPanel = 2131296656;
    public static final int decor_content_parent = 2131296658;
    public static final int default_activity_button = 2131296659;
    public static final int design_bottom_sheet = 2131296661;
    public static final int design_menu_item_action_area = 2131296662;
    public static final int design_menu_item_action_area_stub = 2131296663;
    public static final int design_menu_item_text = 2131296664;
    public static final int design_navigation_view = 2131296665;
    public static final int dimensions = 2131296677;
    public static final int direct = 2131296678;
    public static final int disableHome = 2131296679;
    public static final int edit_query = 2131296683;
    public static final int end = 2131296685;
    public static final int end_padder = 2131296686;
    public static final int enterAlways = 2131296687;
    public static final int enterAlwaysCollapsed = 2131296688;
    public static final int exitUntilCollapsed = 2131296809;
    public static final int expand_activities_button = 2131296811;
    public static final int expanded_menu = 2131296812;
    public static final int fill = 2131296815;
    public static final int fill_horizontal = 2131296816;
    public static final int fill_vertical = 2131296817;
    public static final int fixed = 2131296822;
    public static final int gone = 2131296856;
    public static final int home = 2131296862;
    public static final int homeAsUp = 2131296863;
    public static final int icon = 2131296865;
    public static final int icon_group = 2131296866;
    public static final int ifRoom = 2131296869;
    public static final int image = 2131296870;
    public static final int info = 2131296875;
    public static final int invisible = 2131296876;
    public static final int item_touch_helper_previous_elevation = 2131296882;
    public static final int iv = 2131296883;
    public static final int largeLabel = 2131296985;
    /**
     * These four layout_ entries identify views, so they go to findViewById; the layout files
     * themselves are numbered separately in R$layout.
     */
    public static final int layout_device = 2131296987;
    public static final int layout_operations = 2131296988;
    public static final int layout_receipt = 2131296989;
    public static final int layout_server_address = 2131296990;
    public static final int left = 2131297002;
    public static final int line1 = 2131297005;
    public static final int line3 = 2131297007;
    public static final int listMode = 2131297012;
    public static final int list_item = 2131297015;
    public static final int masked = 2131297129;
    public static final int media_actions = 2131297133;
    public static final int middle = 2131297142;
    public static final int mini = 2131297143;
    public static final int multiply = 2131297145;
    public static final int navigation_header_container = 2131297146;
    public static final int never = 2131297149;
    public static final int none = 2131297152;
    public static final int normal = 2131297153;
    public static final int notification_background = 2131297154;
    public static final int notification_main_column = 2131297155;
    public static final int notification_main_column_container = 2131297156;
    public static final int packed = 2131297162;
    public static final int parallax = 2131297165;
    public static final int parent = 2131297166;
    public static final int parentPanel = 2131297167;
    public static final int percent = 2131297173;
    public static final int pin = 2131297174;
    public static final int progress_circular = 2131297210;
    public static final int progress_horizontal = 2131297211;
    public static final int radio = 2131297217;
    public static final int right = 2131297254;
    public static final int right_icon = 2131297255;
    public static final int right_side = 2131297256;
    public static final int screen = 2131297331;
    public static final int scroll = 2131297332;
    public static final int scrollIndicatorDown = 2131297333;
    public static final int scrollIndicatorUp = 2131297334;
    public static final int scrollView = 2131297335;
    public static final int scrollable = 2131297336;
    public static final int search_badge = 2131297338;
    public static final int search_bar = 2131297339;
    public static final int search_button = 2131297340;
    public static final int search_close_btn = 2131297341;
    public static final int search_edit_frame = 2131297342;
    public static final int search_go_btn = 2131297343;
    public static final int search_mag_icon = 2131297344;
    public static final int search_plate = 2131297345;
    public static final int search_src_text = 2131297346;
    public static final int search_voice_btn = 2131297347;
    public static final int select_dialog_listview = 2131297351;
    public static final int shortcut = 2131297356;
    public static final int showCustom = 2131297357;
    public static final int showHome = 2131297358;
    public static final int showTitle = 2131297359;
    public static final int smallLabel = 2131297362;
    public static final int snackbar_action = 2131297363;
    public static final int snackbar_text = 2131297364;
    public static final int snap = 2131297365;
    public static final int spacer = 2131297377;
    public static final int split_action_bar = 2131297382;
    public static final int spread = 2131297383;
    public static final int spread_inside = 2131297384;
    public static final int src_atop = 2131297385;
    public static final int src_in = 2131297386;
    public static final int src_over = 2131297387;
    public static final int standard = 2131297388;
    public static final int start = 2131297389;
    public static final int status_bar_latest_event_content = 2131297392;
    public static final int submenuarrow = 2131297393;
    public static final int submit_area = 2131297394;
    public static final int tabMode = 2131297410;
    public static final int text = 2131297432;
    public static final int text2 = 2131297434;
    public static final int textSpacerNoButtons = 2131297435;
    public static final int textSpacerNoTitle = 2131297436;
    public static final int text_input_password_toggle = 2131297439;
    public static final int textinput_counter = 2131297440;
    public static final int textinput_error = 2131297441;
    public static final int time = 2131297443;
    public static final int title = 2131297444;
    public static final int titleDividerNoCustom = 2131297445;
    public static final int title_template = 2131297447;
    public static final int top = 2131297449;
    public static final int topPanel = 2131297450;
    public static final int touch_outside = 2131297453;
    public static final int transition_current_scene = 2131297454;
    public static final int transition_scene_layoutid_cache = 2131297455;
    /**
     * up, at 2131297810, is 355 above transition_scene_layoutid_cache at 2131297455. Every value
     * this class declares in that gap, such as tv_selected at 2131297700, sits in the lower block.
     */
    public static final int up = 2131297810;
    public static final int useLogo = 2131297812;
    public static final int view_offset_helper = 2131297814;
    public static final int visible = 2131297817;
    public static final int withText = 2131297826;
    public static final int wrap = 2131297827;
    public static final int wrap_content = 2131297828;

    /**
     * From here on, the entries are in no value order, yet every value in the whole class is
     * distinct, across both blocks as well. For example, btnStartSrv is 2131296410 and tabMode is
     * 2131297410, one digit apart, so code should use the names and never copy the numbers.
     * aboutBtn, at 2131296292, is the smallest value in the class, one below action0.
     */
    public static final int aboutBtn = 2131296292;
    public static final int tv = 2131297456;
    public static final int tv_country = 2131297529;
    public static final int et_vatType_0 = 2131296796;
    public static final int lv = 2131297111;
    public static final int tv_desc = 2131297555;
    public static final int tv_error = 2131297570;
    public static final int tv_connected = 2131297525;
    public static final int tv_device_name = 2131297560;
    public static final int serverBtn = 2131297354;
    /**
     * tbDeviceIPAddress, tbDeviceTcpPort and tbDeviceZfpPass run from 2131297421 to 2131297423,
     * the reverse of their declared order, and tbDeviceDeviceNames sits just below them at
     * 2131297420.
     */
    public static final int tbDeviceZfpPass = 2131297423;
    public static final int tbDeviceTcpPort = 2131297422;
    public static final int tbDeviceIPAddress = 2131297421;
    public static final int statusGridView = 2131297391;
    public static final int tbDiscount = 2131297424;
    public static final int et_count = 2131296728;
    public static final int et_amount = 2131296706;
    /**
     * The btn constants declared from here through btnCloseFiscalReceiptInCash all fall between
     * 2131296353 and 2131296415, but not in declared order, so a handler must match each one by
     * name rather than by range.
     */
    public static final int btnCashDrawerOpen = 2131296354;
    public static final int btnPrintZreport = 2131296388;
    public static final int btnXReport = 2131296414;
    public static final int btnPrintXreport = 2131296387;
    public static final int btnDeposit = 2131296359;
    public static final int btnZReport = 2131296415;
    public static final int btnPrintDiagnostics = 2131296385;
    public static final int btnFeed = 2131296363;
    public static final int btnReceiptDuplicate = 2131296393;
    public static final int btnOpenSpecialDocumentReceipt = 2131296382;
    public static final int btnCancelFiscalReceipt = 2131296353;
    /**
     * Related-looking names do not get neighbouring values: tbStartNum is 2131297428 and tbEndNum
     * is 2131297425, three lower. An id must never be worked out by adding an offset to another.
     */
    public static final int tbStartNum = 2131297428;
    public static final int tbEndNum = 2131297425;
    public static final int tbArtQty = 2131297419;
    public static final int tbArtPrice = 2131297418;
    public static final int tbArtName = 2131297417;
    public static final int tbUnp = 2131297429;
    public static final int btnOpenFiscalReceipt = 2131296380;
    public static final int tbOperator1pass = 2131297426;
    public static final int btnSellArticle = 2131296403;
    public static final int btnCloseFiscalReceiptInCash = 2131296356;
    public static final int tv_selected = 2131297700;
    public static final int masterViewPager = 2131297131;
    public static final int simpleTabLayout = 2131297360;
    public static final int simpleViewPager = 2131297361;
    public static final int tabLayout = 2131297409;
    public static final int tv_manufacturer_name = 2131297603;
    public static final int tbDeviceDeviceNames = 2131297420;
    public static final int usbBtn = 2131297811;
    public static final int tbServerAddress = 2131297427;
    public static final int respEjTxt = 2131297246;
    public static final int readStatusBtn = 2131297237;
    /**
     * These three happen to be consecutive, from checkbox at 2131296634 to checkbox_vatRates at
     * 2131296636; nothing here guarantees that for other entries.
     */
    public static final int checkbox_pay = 2131296635;
    public static final int checkbox_vatRates = 2131296636;
    public static final int checkbox = 2131296634;
    public static final int btnStopSrv = 2131296411;
    public static final int btnStartSrv = 2131296410;
    public static final int btnSetServerAddress = 2131296409;
    /**
     * Most lbl constants share a suffix with a tb constant, as lblArtPrice at 2131296992 does with
     * tbArtPrice at 2131297418. The two numbers bear no relation, so each must be looked up by its
     * own name.
     */
    public static final int lblDiscount = 2131296998;
    public static final int lblOpPass = 2131296999;
    public static final int lblUnp = 2131297001;
    public static final int lblArtQty = 2131296993;
    public static final int lblArtPrice = 2131296992;
    public static final int lblArtName = 2131296991;
    public static final int btnOpenServer = 2131296381;
    public static final int lblServerAddress = 2131297000;
    public static final int etCustomerAddress = 2131296695;
    public static final int btnReadGsInfo = 2131296391;
    public static final int devicesBtn = 2131296667;
    public static final int btnOpen = 2131296376;
    public static final int lblDeviceName = 2131296995;
    public static final int lblDeviceIPAddress = 2131296994;
    public static final int lblDeviceTcpPort = 2131296996;
    public static final int lblDeviceZfpPass = 2131296997;
    public static final int etVatNum = 2131296703;
    public static final int etCustomerName = 2131296696;
    public static final int tv_auth = 2131297493;
    /**
     * The last three constants are 2131296357, 2131296390 and 2131296392. Like every field here,
     * they are public, so a class in any package can read them.
     */
    public static final int btnConnect = 2131296357;
    public static final int btnReadEj = 2131296390;
    public static final int btnReadSN = 2131296392;
}
