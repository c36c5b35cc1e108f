/*
 * Collects the POS app's fixed names in one class that extends CoreConst: setting and preference
 * key strings, printer and label option keys, order-number prefixes, broadcast action names and
 * order status strings. Most members are static final strings used as lookup keys or identifiers,
 * so the string value, not the Java name, is what has to stay stable. A few static fields are
 * non-final and act as app-wide shared state. getLanguage searches the static Languages list in
 * order. getDefaultSettings builds a fresh list of default ticket-printing Settings entries from a
 * string resource and the SET_TICKET_ keys.
 */
package com.brivofen.pos.global;

import android.content.Context;
import android.os.Environment;
import android.content.res.Resources;

import com.brivofen.api.bean.LangBean;
import com.brivofen.api.bean.TicketFormatBean;
import com.brivofen.core.global.CoreConst;
import com.brivofen.pos.R;
import com.brivofen.pos.config.LabelFlags;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.printer.esc.PaperSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members and two nested holder classes, and nothing shown creates an instance.
 * Because it extends CoreConst, constants declared there can also be reached through KFTConst.
 */
public class KFTConst extends CoreConst {

    /**
     * A compile-time constant, so its value is inlined into every class that reads it. A change
     * takes effect only in classes rebuilt against the new value. The same holds for every static
     * final primitive or string in this class that is set from a literal.
     */
    public static final boolean ENCRYPTED = false;

    /**
     * Has no trailing slash, and RESOURCE_PATH starts with one, so joining the two by plain
     * concatenation gives exactly one slash between host and path.
     */
    public static final String HOME_URL = "https://www.vendor.example";
    /**
     * Format pattern with a single %s for the resource id: String.format(RESOURCE_PATH, "42")
     * yields the path ending in download?id=42. The pattern does not URL-encode the id; whatever
     * is passed in is inserted as is.
     */
    public static final String RESOURCE_PATH = "/be/api/resource/download?id=%s";

    /**
     * 应用下载页面
     */
    public static final String APK_DOWNLOAD_URL = "https://downloads.example/download/pos.vendor.apk";

    /**
     * 请求检查版本携带
     */
    public static final String APK_CHECK_VERSION = "com.brivofen.pos";

    /**
     * APP名称
     */
    public static final String APK_NAME = "pos.vendor.apk";

    /**
     * Non-final with no initializer, so it starts false until some code assigns it. All readers
     * share this one value.
     */
    public static boolean TEST;
    /**
     * Shared mutable state that starts false. Unlike the final IS_ flags below, it can change
     * while the app runs.
     */
    public static boolean LOGIN_OFFLINE = false;
    /**
     * IS_DOUBLE_SCREEN, IS_USE_DEV_DB and IS_USE_MOCK_STORE are final. Any branch guarded by them
     * is fixed when the app is built, not at run time.
     */
    public static final boolean   IS_DOUBLE_SCREEN = true;
    public static final boolean   IS_USE_DEV_DB = false;
    public static final boolean   IS_USE_MOCK_STORE = false;
    /**
     * Mutable like TEST, with the default false.
     */
    public static boolean DEV_EPSON_PRINT;

    /**
     * The only mutable boolean in this class that starts true; TEST, LOGIN_OFFLINE and
     * DEV_EPSON_PRINT all start false.
     */
    public static boolean BEGIN = true;

    /**
     * A charset name accepted by String.getBytes(String) and new String(byte[], String). Those
     * overloads throw UnsupportedEncodingException for unknown names, but every Java platform must
     * support UTF-8.
     */
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String TAG = "QSFGY";
    public static final String TAG_FISCAL = "POS_Fiscal";

    public static final int MAX_UPLOAD_TIME = 50;
    public static final int ORDER_UPLOAD_DURATION = 15;
    public static final int PRODUCT_EFFECTIVE_DURATION = 168;

    /**
     * Single-letter order-number prefixes, one per order kind named in each constant. All four
     * letters differ, so the first character alone tells the kinds apart. Any new prefix must
     * avoid H, D, T and P.
     */
    public static final String PREFIX_HOLD_ORDER = "H";
    public static final String PREFIX_PAID_ORDER = "D";
    public static final String PREFIX_PREP_ORDER = "T";
    public static final String PREFIX_TEMP_ORDER = "P";

    /**
     * 餐盘显示及限购的设置选项
     */
    public static final String SALE_OPTION_ENABLE_SALE_MINUS = "EnableSaleMinus";
    /**
     * Sale-option keys. Renaming a Java constant is harmless, but editing its string makes lookups
     * miss any value kept under the old string.
     */
    public static final String SALE_OPTION_DEFAULT_MINUS = "DefaultSaleMinus";
    public static final String SALE_OPTION_MAX_SALE_MINUS = "MaxSaleMinus";
    public static final String SALE_OPTION_ENABLE_SAME_PRICE = "EnableSaleSamePrice";
    /**
     * SALE_OPTION_ENABLE_SIZE holds the same string as KEY_ENABLE_SIZE, and
     * SALE_OPTION_ENABLE_COLOR holds the same string as KEY_ENABLE_COLOR. Each pair of names
     * therefore addresses one key.
     */
    public static final String SALE_OPTION_ENABLE_SIZE = "EnableSize";
    public static final String SALE_OPTION_ENABLE_COLOR = "EnableColor";
    public static final String SALE_OPTION_ENABLE_PRECISE_SEARCH = "EnablePreciseProductSearch";
    /**
     * The string DefaultSaleDiscount2 differs from SALE_OPTION_DEFAULT_DISCOUNT's
     * DefaultSaleDiscount only by the trailing 2, so they are two separate keys.
     */
    public static final String SALE_OPTION_ACTIVITY_DISCOUNT = "DefaultSaleDiscount2";
    public static final String SALE_OPTION_USER_DISCOUNT = "UserDiscount";
    public static final String SALE_OPTION_SALE_TYPE = "SaleType";
    public static final String SALE_OPTION_ENABLE_CHANGE_DISCOUNT = "EnableChangeSaleDiscount";
    public static final String SALE_OPTION_PROMO_PRICE_DISCOUNT = "EnablePromoPriceDiscount";
    public static final String SALE_OPTION_DEFAULT_DISCOUNT = "DefaultSaleDiscount";
    public static final String SALE_OPTION_MAX_SALE_DISCOUNT = "MaxSaleDiscount";
    public static final String SALE_OPTION_ENABLE_CHANGE_OPERATOR = "EnableChangeSaleOperator";
    public static final String SALE_OPTION_ENABLE_CHANGE_WAREHOUSE = "EnableSaleChangeWarehouse";
    public static final String SALE_OPTION_ENABLE_COUPON = "EnableCoupon";
    public static final String SALE_OPTION_ENABLE_VOUCHER = "EnableVoucher";
    public static final String SALE_OPTION_ENABLE_GIFT_GROUP = "EnableGiftGroup";
    public static final String SALE_OPTION_GIFT_VS_COUPON = "GiftVsCoupon";
    public static final String SALE_OPTION_ENABLE_HIDE_ORDER_BUTTON = "EnableHideSaleOrderButton";
    /**
     * The string uses the word NMinute, not the Java name's wording; lookups must use the string
     * exactly.
     */
    public static final String SALE_OPTION_SHOW_HIDE_ORDER_MINUTES = "ShowNMinuteHiddenSaleOrder";
    public static final String SALE_OPTION_ENABLE_MUST_INPUT_PAY = "EnableMustInputPayValue";
    public static final String SALE_OPTION_RESTRICT_USER_WAREHOUSE = "RestrictUserWarehouse";
    /**
     * The key string is spelled Recept, not Receipt, and has to be used verbatim.
     */
    public static final String SALE_OPTION_DEFAULT_RECEIPT_TYPE = "DefaultReceptType";
    public static final String SALE_OPTION_DEFAULT_SALE_PACKAGE_TYPE = "DefaultSalePackageType";
    public static final String SALE_OPTION_LABEL_FORMAT = "PosSaleLabelFormat";
    public static final String SALE_OPTION_TICKET_FORMAT = "PosSaleTicketFormat";
    /**
     * Same string, PosSaleType, as KEY_POS_SALE_TYPE further down, so both names reach one key.
     */
    public static final String SALE_OPTION_POS_SALE_TYPE = "PosSaleType";
    @Deprecated
    public static final String SALE_OPTION_POS_CLIENT_SCREEN_FONT = "PosClientScreenFont";
    public static final String SALE_OPTION_UNIT_UNIT = "UnitUnit";
    public static final String SALE_OPTION_BAG_UNIT = "BagUnit";
    public static final String SALE_OPTION_BIG_BAG_UNIT = "BigBagUnit";
    public static final String SALE_OPTION_BOX_UNIT = "BoxUnit";
    /**
     * The id key here is camel case (BaseCurrencyID), while the *_JSON keys below are upper case
     * with underscores. The two styles name different keys, not aliases.
     */
    public static final String SALE_OPTION_BASE_CURRENCY = "BaseCurrencyID";
    public static final String SALE_OPTION_BASE_CURRENCY_JSON = "BASE_CURRENCY_JSON";
    public static final String SALE_OPTION_COST_CURRENCY_JSON = "COST_CURRENCY_JSON";
    public static final String SALE_OPTION_CURRENCY_JSON = "SALE_CURRENCY_JSON";
    public static final String SALE_OPTION_SECOND_CURRENCY = "SecondCurrencyID";
    public static final String SALE_OPTION_SECOND_CURRENCY_JSON = "SECOND_CURRENCY_JSON";
    /**
     * Each rate key is its currency-id key string with _RATE appended. For example,
     * SecondCurrencyID becomes SecondCurrencyID_RATE, and the third-currency key follows the same
     * pattern.
     */
    public static final String SALE_OPTION_SECOND_RATE = "SecondCurrencyID_RATE";
    public static final String SALE_OPTION_THIRD_CURRENCY = "ThirdCurrencyID";
    public static final String SALE_OPTION_THIRD_CURRENCY_JSON = "THIRD_CURRENCY_JSON";
    public static final String SALE_OPTION_THIRD_RATE = "ThirdCurrencyID_RATE";
    public static final String SALE_TYPE = "SALE_TYPE";
    public static final String SALE_INPUT_CUSTOM_PRICE = "SALE_INPUT_CUSTOM_PRICE";
    /**
     * Holds the same string as KEY_MERGE_SALE_ORDER_DETAIL, declared further down, so either
     * constant reaches the same entry.
     */
    public static final String SALE_MERGE_SALE_ORDER_DETAIL = "MergeSaleOrderDetail";
    /**
     * The key string contains Saler, which must be matched exactly.
     */
    public static final String SALE_ENABLE_DEL_SALE_ORDER_DETAIL = "EnableSalerDeleteSaleOrderDetail";
    @Deprecated
    public static final String SALE_ENABLE_RETURN_BY_SCAN = "PosReturnByScan";
    public static final String SALE_ENABLE_RETURN_NEED_GRANT = "EnableReturnNeedGrant";
    public static final String SALE_ENABLE_RETURN_NEED_OLD_ORDER = "EnableReturnNeedOldOrder";
    /**
     * These three constants keep the key string itself, in mixed case, as the part of their names
     * after SALE_.
     */
    public static final String SALE_EnableSaleDiscount = "EnableSaleDiscount";
    public static final String SALE_EnableSaleDiscountThreshold = "EnableSaleDiscountThreshold";
    public static final String SALE_EnableSaleReductionThreshold = "EnableSaleReductionThreshold";
    // 价格显示
    public static final String SALE_OPTION_ENABLE_OLD_PRICE = "EnableSaleOldPrice";
    /**
     * This constant and SALE_OPTION_ENABLE_HELIX_PRICE share their strings with
     * KEY_ENABLE_GROUP_PRICE and KEY_ENABLE_HELIX_PRICE. Either name of each pair reaches the same
     * setting.
     */
    public static final String SALE_OPTION_ENABLE_GROUP_PRICE = "EnableGroupPrice";
    public static final String SALE_OPTION_ENABLE_HELIX_PRICE = "EnableHelixPrice"; //螺旋价
    // 货品标签
    public static final String SET_LABEL_TEMPLATE = "PosLabelTemplate";//热敏标签模板
    /**
     * The CPV_ constants hold fixed Portuguese label words, not setting keys. Changing them
     * changes the wording itself rather than a lookup.
     */
    public static final String CPV_DATE_PREFIX = "Date";
    public static final String CPV_OPERA = "Operador";
    public static final String CPV_COMPUTER = "Processo pelo Computador";

    /**
     * The leading # and the space are part of the label text.
     */
    public static final String CPV_DESC = "# Descricao";
    public static final String CPV_QTY = "Quanti";
    public static final String CPV_PRICE = "Unitario (Iva)";
    public static final String CPV_TOTAL = "Valor";

    /**
     * Portuguese tax label words. Incidência contains a non-ASCII letter, so any byte conversion
     * of it needs a charset that can represent it, such as CHARSET_UTF8.
     */
    public static final String PT_TAX_PREFIX = "Iva";
    public static final String PT_PRE_TAX_PREFIX = "Incidência";
    /**
     * Unlike the label words above, this is a key string, and its _v2 suffix is part of it.
     */
    public static final String KEY_PT_TICKET_PREFIX = "PT_TICKET_PREFIX_v2";

    /**
     * 销售界面使用的货币
     */
    public static final String KEY_SALE_CURRENCY_ID = "SaleCurrencyID_v2";
    /**
     * KEY_SALE_CURRENCY_ID, _NAME, _CODE and _DECIMALS form one group, and every string ends in
     * _v2.
     */
    public static final String KEY_SALE_CURRENCY_NAME = "SaleCurrencyName_v2";
    public static final String KEY_SALE_CURRENCY_CODE = "SaleCurrencyCode_v2";
    public static final String KEY_SALE_CURRENCY_DECIMALS = "SaleCurrencyDecimals_v2";
    /*
     * 基本货币设置
     */
    public static final String KET_BASE_CURRENCY_ID = "baseCurrencyId";
    /**
     * The Java names use a KET_ prefix, and the strings are lower camel case. baseCurrencyId here
     * and BaseCurrencyID under SALE_OPTION_BASE_CURRENCY differ in case, so they are different
     * keys unless compared ignoring case.
     */
    public static final String KET_BASE_CURRENCY_NAME = "baseCurrencyName";
    public static final String KET_BASE_CURRENCY_CODE = "baseCurrencyCode";
    public static final String KET_BASE_CURRENCY_DECIMALS = "baseCurrencyDecimals";
    /**
     * 设置/默认销售货币
     */
    public static final String KEY_APP_BASE_CURRENCY_RATE = "AppBaseCurrencyRate";
    /**
     * The JSON-holding keys here use PascalCase strings such as CurrenciesJson, unlike the
     * upper-case *_CURRENCY_JSON keys above.
     */
    public static final String KEY_CURRENCIES_JSON = "CurrenciesJson";
    public static final String KEY_CNY_PAY_JSON = "CNYPayJson";
    public static final String KEY_EUR_PAY_JSON = "EURPayJson";
    public static final String KEY_HUF_TAIL_CUT = "HUFTailCut";
    /**
     * The _v2 suffix is part of each string. PriceFixedDecimals_v2 and PriceFixedDecimals would be
     * different keys.
     */
    public static final String KEY_PRICE_FIXED_DECIMALS = "PriceFixedDecimals_v2";
    public static final String KEY_ENABLE_SECOND_TOTAL_PRICE = "EnableSecondTotalPrice_v2";
    public static final String KEY_ENABLE_EXCHANGE_RATE_PL_TICKET = "EnableExchangeRatePlTicket_v2";
    /**
     * 默认预设规则
     */
    @Deprecated
    public static final String KEY_CALC_TAX_POINT = "CalcTaxPoint_v2";
    /**
     * Shares its string with SALE_OPTION_DEFAULT_PRICE_GROUP, declared under the print options
     * heading.
     */
    public static final String KEY_DEFAULT_PRICE_GROUP = "DefaultPriceGroup"; // 销售界面显示价格的销售组
    public static final String KEY_ENABLE_GROUP_PRICE = "EnableGroupPrice";
    public static final String KEY_ENABLE_GROUP_USE_PROMO = "EnableGroupUsePromo";
    public static final String KEY_ENABLE_HELIX_PRICE = "EnableHelixPrice";   // 螺旋价格
    public static final String KEY_ENABLE_HELIX_PRICE_BY_PRODUCT_NUMBER = "EnableHelixPriceByProductNumber";
    /**
     * HelixPriceChangeability_v2 is its own key, separate from the two helix on/off keys above it.
     */
    public static final String KEY_HELIX_PRICE_CHANGE = "HelixPriceChangeability_v2";
    public static final String KEY_ENABLE_PROMO_DISCOUNT = "EnablePromoDiscount";
    public static final String KEY_HAS_PROMO_PRODUCT = "HasPromoProduct";
    public static final String KEY_ENABLE_COLOR = "EnableColor";
    public static final String KEY_ENABLE_SIZE = "EnableSize";
    public static final String KEY_ENABLE_BARCODE3 = "EnableBarcode3";
    public static final String KEY_SALE_DISCOUNT = "SaleDiscount";
    public static final String KEY_SALE_ORDER_TAX = "SaleOrderTax";
    public static final String KEY_DEFAULT_TAX = "DefaultTax";
    public static final String KEY_COUPON_RULE = "CouponRule_v2";
    /**
     * Most keys from here to KEY_QUICK_SHOW_TITLE2 carry _v2, but neighbours such as
     * KEY_SALE_DISCOUNT and KEY_COUPON_RULE differ in this. KEY_SALE_DISCOUNT's string has no
     * suffix, while KEY_COUPON_RULE's does, so check each string rather than assuming the pattern.
     */
    public static final String KEY_CONFIRM_SALE_DIALOG = "ConfirmSaleDialog_v2";
    public static final String KEY_KEYBOARD_DISPLAY_00 = "KeyboardDisplay00_v2";
    public static final String KEY_QUICK_SHOW_TITLE2 = "QuickShowTitle2_v2";
    /**
     * Mixed-case Java names. Only KEY_SaleAppendMode carries _v2 in its string;
     * KEY_SaleSearchProductNumber does not.
     */
    public static final String KEY_SaleAppendMode = "SaleAppendMode_v2";
    public static final String KEY_SaleSearchProductNumber = "SaleSearchProductNumber";
    /**
     * The string starts in lower case (showHoldOrder), unlike its neighbours, and must match
     * exactly.
     */
    public static final String KEY_SHOW_HOLD_ORDER = "showHoldOrder";
    public static final String KEY_POS_ONLINE_SALE = "PosOnlineSale";
    public static final String KEY_POS_SALE_TYPE = "PosSaleType";
    public static final String KEY_ONCE_SETTINGS = "OnceSettings";
    public static final String KEY_SOUND_VOLUME = "SoundVolume";
    /**
     * CUSTOMER_DATA is upper case like its Java name, while the two PREV_CUSTOMER keys after it
     * use PascalCase strings.
     */
    public static final String KEY_CUSTOMER_DATA = "CUSTOMER_DATA";
    public static final String KEY_PREV_CUSTOMER_ID = "PrevCustomerId";
    public static final String KEY_PREV_CUSTOMER_NAME = "PrevCustomerName";
    /**
     * The paper-money flag and type keys both end in _v2.
     */
    public static final String KEY_ENABLE_PAPER_MONEY = "EnablePaperMoney_v2";
    public static final String KEY_PAPER_MONEY_TYPE = "PaperMoneyType_v2";

    /**
     * 打印相关 共有
     */
    public static final String KEY_USE_PRINTER_TYPE = "UsePrinterType";
    /**
     * Printing keys shared by all printer kinds. The string, not the Java name, is the stable
     * identifier.
     */
    public static final String KEY_ENABLE_PRINT_TICKET_BARCODE = "EnablePrintTicketBarcode";
    public static final String KEY_ENABLE_PRINT_MIN_SPLIT = "EnablePrintMinSplit_v2";
    public static final String KEY_ENABLE_EPSON_PRINT_SPLIT = "EnableEpsonPrintSplit_v2";
    /**
     * The custom width key is a string key only; this class does not state the unit of the value.
     */
    public static final String KEY_CUSTOM_PRINT_WIDTH = "CustomPrintWidth_v2";
    public static final String KEY_DAILY_CASH_BOX = "DailyCashBox";   //每日小票打印现金箱
    public static final String KEY_DAILY_PRINT_VAT_GROUP = "DailyPrintVatGroup_v2";
    public static final String KEY_CASH_DAY_INIT = "CashDayInit";   //当日现金箱结余金额
    public static final String KEY_KITCHEN_CASH_PRINT = "KitchenCashPrint_v2";
    public static final String KEY_PRINT_BARCODE_TOTAL = "PrintBarcodeTotal_v2";
    public static final String KEY_PRINT_TICKET_NO_PRICE = "PrintTicketNoPrice_v2";
    public static final String KEY_VOUCHER_PRINT_MERCHANT = "VoucherPrintMerchant_v2";
    /**
     * TicketAutoPrintAfterPay is not the same string as SET_TICKET_AUTO_PRINT_AFTER_PAY, which
     * adds a Pos prefix, so these two names refer to different keys.
     */
    public static final String KEY_TICKET_AUTO_PRINT_AFTER_PAY = "TicketAutoPrintAfterPay";
    /**
     * Five of these share their strings with SET_TICKET_ constants of the same suffix:
     * PosTicketCard, PosTicketCash, PosTicketChange, PosTicketPayable and PosTicketTotal each
     * appear twice. KEY_POS_TICKET_BIG_NUM has no twin.
     */
    public static final String KEY_POS_TICKET_BIG_NUM = "PosTicketBigNum";
    public static final String KEY_POS_TICKET_CARD = "PosTicketCard";
    public static final String KEY_POS_TICKET_CASH = "PosTicketCash";
    public static final String KEY_POS_TICKET_CHANGE = "PosTicketChange";
    public static final String KEY_POS_TICKET_PAYABLE = "PosTicketPayable";
    public static final String KEY_POS_TICKET_TOTAL = "PosTicketTotal";
    @Deprecated
    public static final String KEY_RO_PRINT_COMPAT = "ROPrintCompat_v2";
    /**
     * KEY_BARCODE_WEIGHT_PREFIX (BarcodeWeightPrefix) and OPTION_WEIGHT_BARCODE_PREFIX
     * (WeightBarcodePrefix) differ in word order, so they are two separate keys.
     */
    public final static String KEY_BARCODE_WEIGHT = "BarcodeWeight";        //电子称parcode重量参数
    public final static String KEY_BARCODE_WEIGHT_PREFIX = "BarcodeWeightPrefix";
    public final static String KEY_BT_PRINTER = "BTPrinter";        //BT打印机
    public final static String KEY_USB_PRINTER = "UsbPrinter";        //USB打印机
    public final static String KEY_WIFI_PRINTER = "WifiPrinter";        //WIFI打印机
    public final static String KEY_WIFI_PRINTER_IP = "WifiPrinterIP";        //WIFI打印机IP
    public final static String KEY_WIFI_PRINTER_PORT = "WifiPrinterPort";        //WIFI打印机Port
    /**
     * One key per serial or USB device role, so each role keeps its own entry: the scale, the two
     * tax devices and the invoice device.
     */
    public static final String KEY_USB_SERIAL_DEVICE_ID = "UsbSerialDeviceId";
    public static final String KEY_SERIAL_PORT_ELECTRONIC_SCALE = "SerialPortElectronicScale";
    public static final String KEY_SERIAL_PORT_HU_TAX = "SerialPortHuTax";
    public static final String KEY_SERIAL_PORT_INVOICE = "SerialPortInvoice";
    public static final String KEY_SERIAL_PORT_TAX = "SerialPortTax";
    public static final String KEY_BANNER_TYPE = "BANNER_TYPE";
    public static final String KEY_FRONT_BANNER_DURATION = "FRONT_BANNER_DURATION";
    /**
     * Five numbered image keys, 1 to 5. No array of them exists here, so a sixth slot needs a new
     * constant and every place that lists them.
     */
    public static final String KEY_FRONT_BANNER_IMAGE1 = "FRONT_BANNER_IMAGE1";
    public static final String KEY_FRONT_BANNER_IMAGE2 = "FRONT_BANNER_IMAGE2";
    public static final String KEY_FRONT_BANNER_IMAGE3 = "FRONT_BANNER_IMAGE3";
    public static final String KEY_FRONT_BANNER_IMAGE4 = "FRONT_BANNER_IMAGE4";
    public static final String KEY_FRONT_BANNER_IMAGE5 = "FRONT_BANNER_IMAGE5";
    /**
     * The cash-box check, front-price and label-date keys end in _v2.
     */
    public static final String KEY_CLOSE_CHECK_CASHBOX = "CloseCheckCashBox_v2";
    public static final String KEY_FRONT_NOT_DISPLAY_PRICE = "FrontNotDisplayPrice_v2";
    public static final String KEY_LABEL_PRINT_DATE = "LabelPrintDate_v2";
    /**
     * Upper case with underscores, unlike the camel-case and _v2 keys around it.
     */
    public static final String KEY_USER_CHANGE_SALE_PRICE = "USER_CHANGE_SALE_PRICE";

    /**
     * 税务
     */
    public static final String KEY_ENABLE_TAX = "EnableTax";
    @Deprecated
    public static final String KEY_ENABLE_TAX_POS = "EnableTaxPos_v2";
    /**
     * EnableChTax is active, unlike the deprecated EnableChileIva_v2 next to it.
     */
    public static final String KEY_ENABLE_CH_TAX = "EnableChTax";
    @Deprecated
    public static final String KEY_ENABLE_CHILE_IVA = "EnableChileIva_v2";
    /**
     * The E-Boleta enable key ends in _v2, but KEY_E_BOLETA_PDF does not.
     */
    public static final String KEY_ENABLE_E_BOLETA = "EnableEBoleta_v2";
    public static final String KEY_E_BOLETA_PDF = "EBoletaPdf";
    @Deprecated
    public static final String KEY_ENABLE_HU_TAX = "EnableHuTax";
    /**
     * EnableNewHuFiscal_v2 is a separate key from the deprecated EnableHuTax above it.
     */
    public static final String KEY_ENABLE_NEW_HU_FISCAL = "EnableNewHuFiscal_v2";
    /**
     * This key and the four HuTaxPre_ keys have digits in their strings. The digits are part of
     * the key text and must be kept exactly.
     */
    public static final String KEY_HU_TAX5_PRICE_LIMIT = "HuTax5PriceLimit";
    public static final String KEY_HU_TAX_PAY_AUTO_PRINT = "HuTaxPayAutoPrint";
    /**
     * The Java name says PAY_ONLY_SUM, but the string is HuTaxPrintOnlySum; go by the string.
     */
    public static final String KEY_HU_TAX_PAY_ONLY_SUM = "HuTaxPrintOnlySum";
    public static final String KEY_HU_TAX_PRE_0 = "HuTaxPre_0";
    public static final String KEY_HU_TAX_PRE_5 = "HuTaxPre_5";
    public static final String KEY_HU_TAX_PRE_18 = "HuTaxPre_18";
    public static final String KEY_HU_TAX_PRE_27 = "HuTaxPre_27";
    public static final String KEY_ENABLE_PL_TAX = "EnablePlTax";
    @Deprecated
    public static final String KEY_ENABLE_PL_FILTER_CHARSET = "EnablePlFilterCharset_v2";
    @Deprecated
    public static final String KEY_ENABLE_PL_PRINT_SEND = "EnablePlPrintSunMi_v2";
    @Deprecated
    public static final String KEY_ENABLE_PL_PRINT_TITLE = "EnablePlPrintTitle";
    @Deprecated
    public static final String KEY_ENABLE_PL_PRINT_WAY = "EnablePlPrintWay_v2";
    @Deprecated
    public static final String KEY_ENABLE_PL_PRIORITY_PRINT_TITLE2 = "EnablePlPriorityPrintTitle2_v2";
    @Deprecated
    public static final String KEY_ENABLE_PL_PROMPT_NIP = "EnablePlPromptNIP_v2";
    @Deprecated
    public static final String KEY_PL_CHARSET = "PlCharset_v2";
    @Deprecated
    public static final String KEY_PL_DEFAULT_PRODUCT_TITLE = "DefaultProductTitle";
    /**
     * The active PL_ keys. KEY_PL_NIP (PlNIP_v2) and KEY_PL_NIP_DATA (PlNIP_Data_v2) are distinct
     * entries, and PL_F_NO_v2 and PL_W_NO_v2 differ only in one letter.
     */
    public static final String KEY_PL_F_NO = "PL_F_NO_v2";
    public static final String KEY_PL_MULTI_VAT = "PlMultiVat_v2";
    public static final String KEY_PL_NIP = "PlNIP_v2";
    public static final String KEY_PL_NIP_DATA = "PlNIP_Data_v2";
    public static final String KEY_PL_TAIL = "PL_TAIL_v2";
    public static final String KEY_PL_TITLE = "PL_TITLE_v2";
    public static final String KEY_PL_W_NO = "PL_W_NO_v2";
    /**
     * 销售订单打印的单据要求
     */
    public static final String OPTION_SALE_ORDER_PAY_METHOD = "SaleOrderPayMethod";
    /**
     * Option keys for what a printed sale order carries. They share no prefix style with the SALE_
     * or KEY_ groups.
     */
    public static final String OPTION_SALE_ORDER_MEMO = "SaleOrderMemo";
    public static final String OPTION_PRODUCT_COLOR = "ProductColorOption";
    public static final String OPTION_PRODUCT_SIZE = "ProductSizeOption";
    public static final String OPTION_WEIGHT_BARCODE_PREFIX = "WeightBarcodePrefix";

    /**
     * 扫描枪
     */
    @Deprecated
    public static final String SET_SCAN_GUN_MODE = "ScanGunMode"; //扫码枪模式
    /**
     * A distinct key, CompatScanMode, separate from the deprecated ScanGunMode above it.
     */
    public static final String KEY_COMPAT_SCAN_MODE = "CompatScanMode";
    /**
     * 权限授予
     */
    public final static String KEY_USER_GRANT_PRIVILEGES = "enableGrantPrivileges";
    /**
     * 销售订单合单规则
     */
    public static final String KEY_MERGE_SALE_ORDER_DETAIL = "MergeSaleOrderDetail";

    /**
     * 开关
     */
    public static final String KEY_SWITCH_CNY_PAY = "SwitchRMBpay";
    /**
     * The two switch strings spell the currencies differently from the pay JSON keys: SwitchRMBpay
     * here versus CNYPayJson above.
     */
    public static final String KEY_SWITCH_EUR_PAY = "SwitchEURpay";

    /**
     * Not final, so any code can reassign this key, and later readers see the new string. Because
     * it is not a compile-time constant, it is read at run time rather than inlined.
     * KEY_WXPAY_QRCODE below behaves the same way.
     */
    public static String KEY_ALIPAY_QRCODE ="AlipayQRCode";

    public static String KEY_WXPAY_QRCODE ="WXPayQRCode";
    //////////////////// 标签相关 //////////////////////
    public static final String SET_LABEL_TYPE = "PosLabelType"; // 标签内容
    public static final String SET_LABEL_WIDTH = "PosLabelWidth"; // 标签宽度
    public static final String SET_LABEL_HEIGHT = "PosLabelHeight"; // 标签高度
    public static final String SET_LABEL_GAP = "PosLabelGap"; // 标签间隙
    public static final String SET_LABEL_TITLE_PREFIX = "PosLabelTitlePrefix"; // 标签标题前缀
    /**
     * SET_LABEL_SPEC and SET_LABEL_GUI_GE have the same inline comment but different strings,
     * PosLabelSpec and PosLabelGuiGe, so they are not aliases.
     */
    public static final String SET_LABEL_SPEC = "PosLabelSpec"; // 标签规格
    public static final String SET_LABEL_GUI_GE_PREFIX = "PosLabelGuiGePrefix";
    public static final String SET_LABEL_BRAND = "PosLabelBrand"; // 标签品牌
    public static final String SET_LABEL_SHORT_COMPANY = "PosLabelShortCompany";
    public static final String SET_LABEL_TITLE = "PosLabelTitle"; // 标签标题
    public static final String SET_LABEL_TITLE1 = "PosLabelTitle1"; // 标签标题
    public static final String SET_LABEL_PRICE_PREFIX = "PosLabelPricePrefix"; // 标签价格前缀
    public static final String SET_LABEL_NUMBER_PREFIX = "PosLabelNumberPrefix"; // 标签编码前缀
    public static final String SET_LABEL_MULTIPLE = "PosLabelMultiple"; // 默认标签倍数
    public static final String SET_LABEL_DENSITY = "PosLabelDensity"; // 标签浓度
    /**
     * SET_LABEL_FLOAT_PRICE and SET_LABEL_SALE_PRICE have the same inline comment but are two
     * different keys.
     */
    public static final String SET_LABEL_FLOAT_PRICE = "PosLabelFloatPrice"; // 标签零售价
    public static final String SET_LABEL_WHOLESALE_PRICE = "PosLabelWholesalePrice"; // 标签批发价
    public static final String SET_LABEL_SALE_PRICE = "PosLabelSalePrice"; // 标签零售价
    public static final String SET_LABEL_LEFT_MARGIN = "PosLabelLeftMargin"; // 标签左边距 ， 横向偏移
    public static final String SET_LABEL_TOP_MARGIN = "PosLabelTopMargin"; // 标签上边距， 纵向偏移
    public static final String SET_LABEL_SUPPLIER = "PosLabelSupplier"; // 标签供应商
    public static final String SET_LABEL_GUI_GE = "PosLabelGuiGe"; // 标签规格
    @Deprecated
    public static final String SET_PRINT_AFTER_PAYMENT = "PosPrintAfterPayment";

    /**
     * 打印选项
     */
    public static final String SALE_OPTION_DEFAULT_PRICE_GROUP = "DefaultPriceGroup";
    /**
     * Sits under the print options heading with SALE_OPTION_DEFAULT_PRICE_GROUP, which repeats
     * KEY_DEFAULT_PRICE_GROUP's string.
     */
    public static final String SET_DEFAULT_THOUSANDS = "PosDefaultThousands";


    /**
     * PosSetting
     */
    public static final String SET_FILTER_IMG = "PosShowProductImageForFilter";
    /**
     * Image on/off keys for the various lists and screens. Each has its own string, so turning one
     * on does not affect the others.
     */
    public static final String SET_PRODUCT_IMG = "PosShowProductImage";
    public static final String SET_ORDER_IMG = "PosShowOrderImage";
    public static final String SET_SALE_IMG = "PosShowSaleImage";
    public static final String SET_FRONT_SALE_IMG = "PosShowFrontSaleImage";
    public static final String SET_ADD_PRODUCT = "PosAddProduct";
    public static final String SET_ALLOW_POS_UPDATE = "PosUpdateSettingFromPos";
    public static final String SET_PRINT_BY_ORDER_LIST = "PosPrintByOrderList";
    public static final String SET_POS_SHOW_PRINT_BTN = "PosShowPrintBtn";
    public static final String SET_POS_SHOW_PRINT_A4_BTN = "PosShowPrintA4Btn";
    public static final String SET_POS_SHOW_DELPAY_BTN = "PosShowDelayPayBtn";
    public static final String SET_POS_SHOW_OPEN_CASH_BTN = "PosShowOpenCashBtn";
    public static final String SET_PRINT_SER_NO = "PosPrintSerNo";
    public static final String SET_SHOW_CREDIT_PAY = "PosShowCreditPay";
    /**
     * Upload keys. The unit of a value is given only where the string names it, such as BeforeDays
     * in PosUploadUnpaidOrdersBeforeDays and BeforeMinutes in PosDeleteUploadedOrderBeforeMinutes.
     */
    public static final String SET_AUTO_UPLOAD_INTERVAL = "PosAutoUploadInterval";
    public static final String SET_MAX_UPLOAD_ERROR_COUNT = "PosMaxUploadErrorCount";
    public static final String SET_UPLOAD_UNPAID_ORDERS = "PosUploadUnpaidOrdersBeforeDays";
    public static final String SET_DELETE_UPLOADED_ORDER = "PosDeleteUploadedOrderBeforeMinutes";
    public static final String SET_UPLOAD_ORDER_UNDER_WIFI = "PosUploadOrderUnderWIFI";
    public static final String SET_MINUS_SALE_NUMBER_NEED_AUTH = "PosMinusSaleNumberNeedAuth";
    public static final String SET_CAN_CHANGE_SALE_PRICE = "PosCanChangeSalePrice";
    public static final String SET_PAY_TYPE_LINKAGE = "PosPayTypeLinkage";
    public static final String SET_PAY_QUICK_INPUT = "PosPayQuickInput";
    public static final String SET_KNOT_PRINT_DATA = "PosKnotPrintData";
    public static final String SET_PRODUCT_DETAIL_IMG = "PosShowProductDetailImage";
    public static final String SET_SHOW_PRODUCT_TITLE1 = "PosShowProductTitle1";
    public static final String SET_SHOW_PRODUCT_TITLE2 = "PosShowProductTitle2";
    /**
     * The three span keys lack the Pos prefix that most keys in this block carry.
     */
    public static final String SET_SHOW_PRODUCT_SPAN_COUNT = "ShowProductSpanCount";
    public static final String SET_SHOW_PRODUCT_SPAN_HEIGHT = "ShowProductSpanHeight";
    public static final String SET_SHOW_PRODUCT_SPAN_WIDTH = "ShowProductSpanWidth";
    public static final String SET_FRONT_SCREEN_DEFAULT_FONT_SIZE = "PosFrontScreenDefaultFontSize";
    public static final String SET_FRONT_SCREEN_SPAN_COUNT = "PosFrontScreenSpanCount";
    public static final String SET_MENU_SHOW_ORDER_CLEAR = "MenuShowOrderClear";
    /**
     * Bare keys, BarcodeH and BarcodeW, with no group prefix.
     */
    public static final String SET_BARCODE_H = "BarcodeH";
    public static final String SET_BARCODE_W = "BarcodeW";
    /**
     * The SYS_ENABLE_BARCODE3 to 6 strings spell out the barcode kind. SYS_ENABLE_BARCODE3
     * (EnableColorSizeBarcode3) is not the same key as KEY_ENABLE_BARCODE3 (EnableBarcode3).
     */
    public static final String SYS_ENABLE_BARCODE3 = "EnableColorSizeBarcode3";
    public static final String SYS_ENABLE_BARCODE4 = "EnableBagBarcode4";
    public static final String SYS_ENABLE_BARCODE5 = "EnableBigBagBarcode5";
    public static final String SYS_ENABLE_BARCODE6 = "EnableBoxBarcode6";
    @Deprecated
    public static final String SET_USE_SAME_PRINTER = "useSamePrinter";
    @Deprecated
    public static final String SET_USE_PRINT_OLD_VERSION = "PosUsePrintOldVersion";
    public static final String SET_SHOW_ART_NUM = "ShowArtNum"; // 限货品主货号查询
    public static final String SET_SHOW_SINGLE_CATEGORY = "ShowSingleCategory";
    /**
     * Group names rather than setting keys: Pos, PosLabel, Sales, PosLocal and PosSale. PosTicket,
     * System and DefaultSetting are declared further down.
     */
    public static final String SET_GROUP_POS = "Pos";
    public static final String SET_GROUP_POS_LABEL = "PosLabel";
    public static final String SET_GROUP_SALES = "Sales";
    public static final String SET_GROUP_POS_LOCAL = "PosLocal";
    public static final String SET_GROUP_POS_SALE = "PosSale";

    /**
     * Lower camel case, matching neither neighbouring style.
     */
    public static final String SET_USE_OLD_RESTAURANT = "useOldRestaurant";
    public static final String SET_USE_COLOR_BARCODE3 = "useColorBarcode3";

    public static final String SET_SHOW_DEBIT_PAY = "PosShowDebitPay";
    public static final String SET_GROUP_POS_TICKET = "PosTicket";
    /**
     * Named ONLY_INTI in Java, and the string begins with an underscore.
     */
    public static final String SET_ONLY_INTI = "_onlyInit";
    public static final String SET_ENABLE_ADD_RECORDS = "EnableAddRecords_v2"; // 是否添加单据日志
    @Deprecated
    public static final String SET_ENABLE_SOUND = "EnableSound"; // 使用声音播放状态

    /**
     * 系统
     */
    public static final String SET_GROUP_SYSTEM = "System";
    public static final String SET_ENABLE_WEIGHING_MARK = "EnableWeighingMark"; // 称重标记
    public static final String SET_PRINT_FEED_PAGER = "PrintFeedPager"; // 打印走纸行数
    public static final String SET_PRINT_WEB_DAILY_KONT = "PrintWebDailyKont"; // 从服务器获取每日顺序打印。
    public static final String SET_INTERVAL_AFTER_PAY = "IntervalAfterPay"; // 支付成功后进度条时长
    /**
     * 系统设置-默认参数
     */
    public static final String SET_GROUP_DEFAULT_SETTING = "DefaultSetting";
    public static final String KEY_CUSTOMER_VAT_NUM = "CUSTOMER_VAT_NUM";
    /**
     * The customer and merchant union keys form a pair with separate strings.
     */
    public static final String SET_TICKET_CUSTOMER_UNION = "PosTicketCustomerUnion";
    public static final String SET_TICKET_MERCHANT_UNION = "PosTicketMerchantUnion";


    public static final String SET_DEFAULT_PRINT_NUMBER = "PosDefaultPrintNumber"; // 默认打印数量
    /**
     * Key for splitting the order total by tax.
     */
    public static final String SET_ENABLE_TAX_SPLIT_ORDER_TOTAL = "EnableTaxSplitOrderTotal";

    //////////////////// 标签相关 end //////////////////////

    /**
     * 小票打印标题
     */
    public static final String SET_TICKET_COMPANY_NAME = "PosTicketCompanyName";
    /**
     * Ticket header keys. getDefaultSettings gives each of these four a default value.
     */
    public static final String SET_TICKET_COMPANY_ADDRESS = "PosTicketCompanyAddress";
    public static final String SET_TICKET_PHONE = "PosTicketPhone";
    public static final String SET_TICKET_CONTACT = "PosTicketContact";


    // POS打印设置
    public static final String SET_TICKET_NO = "PosTicketNO";
    /**
     * getDefaultSettings supplies defaults only for the ticket keys it lists. SET_TICKET_NO,
     * SUB_ITEMS, TOTAL, CARD, CASH, CHANGE, WIPED_CHANGE, MEMO, WELCOME and END get one, while
     * keys such as SET_TICKET_COUPON or SET_TICKET_VAT do not.
     */
    public static final String SET_TICKET_SUB_ITEMS = "PosTicketSubItems";
    public static final String SET_TICKET_TOTAL = "PosTicketTotal";
    public static final String SET_TICKET_CARD = "PosTicketCard";
    public static final String SET_TICKET_COUPON = "PosTicketCoupon";
    public static final String SET_TICKET_COUPON_DATE = "PosTicketCouponDate";
    /**
     * The Java name says CLUB_CARD, but the string says VipCard.
     */
    public static final String SET_TICKET_CLUB_CARD = "PosTicketVipCard";
    public static final String SET_TICKET_CLUB_CARD_BALANCE = "PosTicketClubCardBalance";
    public static final String SET_TICKET_DEBIT = "PosTicketDebitCardPay";
    public static final String SET_TICKET_CREDIT = "PosTicketCreditCardPay";
    public static final String SET_TICKET_CASH = "PosTicketCash";
    public static final String SET_TICKET_MEMO = "PosTicketMemo";
    public static final String SET_TICKET_CHANGE = "PosTicketChange";
    public static final String SET_TICKET_WIPED_CHANGE = "PosTicketWipedChange";
    public static final String SET_TICKET_WELCOME = "PosTicketWelcome";
    public static final String SET_TICKET_END = "PosTicketEnd";
    public static final String SET_TICKET_PAYABLE = "PosTicketPayable";
    public static final String SET_TICKET_CLUB_CARD_FINAL = "PosTicketClubCardFinal";
    /**
     * The string starts with a lower-case p (posTicketReduction), unlike every other SET_TICKET_
     * string.
     */
    public static final String SET_TICKET_WIPED_REDUCTION = "posTicketReduction";
    /**
     * VOUCHER is upper case inside the string.
     */
    public static final String SET_TICKET_VOUCHER = "PosTicketVOUCHER";
    public static final String SET_TICKET_VAT = "PosTicketVat";
    public static final String SET_TICKET_TAX_PRICE = "PosTicketTaxPrice";
    public static final String SET_TICKET_PRINT_DEPUTY_TICKET = "PosTicketPrintDeputyTicket";
    public static final String SET_TICKET_AUTO_CUT_PAGE = "PosTicketAutoCutPage";
    public static final String SET_TICKET_AUTO_PRINT_AFTER_PAY = "PosTicketAutoPrintAfterPay";
    public static final String SET_TICKET_AUTO_OPEN_CASH_BOX = "PosTicketAutoOpenCashBox";
    /**
     * The string's word order (PosPrintTicketWithoutPay) differs from the Java name and lacks the
     * PosTicket stem.
     */
    public static final String SET_TICKET_PRINT_WITHOUT_PAY = "PosPrintTicketWithoutPay";
    public static final String SET_TICKET_PRICE_PRE_TAX = "PosTicketPricePreTax";
    public static final String SET_TICKET_PRINT_USB = "PosTicketPrintUsb";
    public static final String SET_TICKET_PRINT_NET = "PosTicketPrintNet";
    public static final String SET_TICKET_PRINT_LINE_SIZE = "PosTicketPrintLineSize";
    /**
     * Also defaulted in getDefaultSettings, where its value is the PaperSize.ESC_80MM ordinal
     * written as text.
     */
    public static final String SET_TICKET_ESC_TYPE = "PosTicketEscType";
    public static final String SET_TICKET_PRINT_NET_IP = "PosTicketPrintNetIP";
    public static final String SET_TICKET_PRINT_ORDER_NO = "PosTicketPrintOrderNo";
    public static final String SET_TICKET_PRINT_PICTURE_MODE = "PosTicketPrintPictureMode";
    public static final String SET_TICKET_PRINT_SALER = "PosTicketPrintSaler";

    /**
     * Version-check preference keys.
     */
    public static final String PREFS_IGNORE_VERSION_CODE = "IgnoreVersionCode";
    public static final String PREFS_LATEST_VERSION_CODE = "LatestVersionCode";
    public static final String PREFS_APK_URL = "LatestApkUrl";
    /**
     * The main sale host's IP and port are kept under two separate keys.
     */
    public static final String PREFS_SALE_MAIN_IP = "SALE_MAIN_IP";
    public static final String PREFS_SALE_MAIN_PORT = "SALE_MAIN_PORT";
    public static final String PREFS_POS_ID = "POS_ID";
    /**
     * All profile keys after this one reuse the userProfile stem followed by an underscore. This
     * includes the two working-time keys.
     */
    public static final String PREFS_USER_PROFILE = "userProfile";
    public static final String PREFS_USER_PROFILE_ROLE = "userProfile_role";
    public static final String PREFS_USER_PROFILE_POSITION = "userProfile_position";
    public static final String PREFS_USER_PROFILE_AVATAR = "userProfile_avatar";
    public static final String PREFS_USER_WORKING_TIME_START = "userProfile_workingTimeStart";
    public static final String PREFS_USER_WORKING_TIME_END = "userProfile_workingTimeEnd";
    public static final String PREFS_LOGIN_AD_SHOP="ad_shop";
    /**
     * 上次登录的用户
     */
    public static final String PREFS_LAST_AUTH_USER = "LAST_AUTH_USER";


    /**
     * 设置中心 id_name
     */
    public static final String PREFS_WAREHOUSES_ID = "saleWarehousesId";
    /**
     * Warehouse id and name keys come in pairs, one pair for the chosen warehouses and one for the
     * default.
     */
    public static final String PREFS_DEF_WAREHOUSES_ID = "saleDefWarehousesId";
    public static final String PREFS_DEF_WAREHOUSES_NAME = "saleDefWarehousesName";
    public static final String PREFS_WAREHOUSES_NAME = "saleWarehousesName";

    /**
     * 订单最后上传时间
     */
    public static final String PREFS_ORDER_LAST_UPLPOAD_TIME = "orderLastUploadTime";

    /**
     * Two timestamps of system settings, kept under different keys: last and current.
     */
    public static final String PREFS_LAST_SETTING_TIME = "lastSystemSettingTime";
    public static final String PREFS_CURRENT_SETTING_TIME = "currentSystemSettingTime";

    /**
     * 打印设置、打印机
     */
    public static final String PREFS_PRINT_KEY1 = "PRINT_KEY1";
    /**
     * PRINT_KEY1 to 3 each pair with a _IS_TYPE key and a _DEVICE_NAME key, making three slots of
     * three keys. A fourth slot would need all three new constants.
     */
    public static final String PREFS_PRINT_KEY2 = "PRINT_KEY2";
    public static final String PREFS_PRINT_KEY3 = "PRINT_KEY3";

    public static final String PREFS_PRINT_KEY1_TYPE = "PRINT_KEY1_IS_TYPE";
    public static final String PREFS_PRINT_KEY2_TYPE = "PRINT_KEY2_IS_TYPE";
    public static final String PREFS_PRINT_KEY3_TYPE = "PRINT_KEY3_IS_TYPE";

    public static final String PREFS_PRINT_KEY1_DEVICE_NAME = "PRINT_KEY1_DEVICE_NAME";
    public static final String PREFS_PRINT_KEY2_DEVICE_NAME = "PRINT_KEY2_DEVICE_NAME";
    public static final String PREFS_PRINT_KEY3_DEVICE_NAME = "PRINT_KEY3_DEVICE_NAME";

    /**
     * 自动识别打印机配置
     */
    public static final String PREFS_AUTO_IDENTIFY_PRINTER = "AUTO_IDENTIFY_PRINTER";

    /**
     * Only a key name; no hashing happens in this class.
     */
    public static final String PREFS_MD5_SERVER_SHOP = "serverAndShopMD5";

    /**
     * Back-office rights of the manager, stored at login: the sale-order page level, WeChat pay
     * (sale-order level 2) and marketing activities.
     */
    public static final String PREFERENCE_MANAGE_LOGIN_SERVER_AUTHORITIES_SALE_ORDER = "ManageAuthoritiesSaleOrder";
    public static final String PREFERENCE_MANAGE_WX_PAY = "ManageWXPay";
    public static final String PREFERENCE_MANAGE_MARKETING_ACTIVITY = "ManageMarketingActivity";

    /** Folder under DCIM that downloaded installers go to on old Android versions. */
    public static final String CHECH_UPDATE_PATH = "kft";

    /** The root of the external storage, where Android/data/&lt;package&gt; lies. */
    public static String getRootPath(Context context) {
        // The context argument is unused. The result is the absolute path of the primary external
        // storage directory from Environment.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    public static final String PREFS_NEW_APP_GLOBAL = "NEW_APP_GLOBAL";
    /**
     * Front-screen test and login preference keys, each a plain string.
     */
    public static final String PREFS_TEST_FRONT_SCREEN = "test_front_screen";
    public static final String PREFS_LOGIN_CHANGE = "login_isSwitchState";
    public static final String PREFS_LOGIN_ACCOUNT = "login_account";
    public static final String PREFS_LOGIN_PWD = "login_pwd";

    public static final String PREFS_LOGIN_RMB = "login_rmb";

    /**
     * Keys for the online search and product sync switches.
     */
    public static final String PREFS_OPEN_SEARCH_ONLINE = "OPEN_SEARCH_ONLINE";
    public static final String PREFS_OPEN_SYNC_PRODUCT = "OPEN_SYNC_PRODUCT";

    /**
     * Stock and sale keys with no shared stem: PosCanShowStock, SaleEnableOverSale and
     * EnableProductListShowStock.
     */
    public static final String POS_CAN_SHOW_STOCK = "PosCanShowStock";
    public static final String POS_ENABLE_OVER_SALE = "SaleEnableOverSale";
    public static final String POS_ENABLE_PRODUCT_LIST_SHOW_STOCK = "EnableProductListShowStock";
    public static final String POS_ORDER_DAILY_SERIAL_NUMBER = "PosOrderDailySerialNumber";
    /**
     * The Java names start with POS_, but both strings start with SYNC_PRODUCT_.
     */
    public static final String POS_SYNC_PRODUCT_LAST_UPDATE_TIME = "SYNC_PRODUCT_LAST_UPDATE_TIME";
    public static final String POS_SYNC_PRODUCT_LOCAL_COUNT = "SYNC_PRODUCT_LOCAL_COUNT";

    public static final String PREFS_WASTE_EQUIPMENT = "WASTE_EQUIPMENT";

    public static final String PREFS_CHANGE_DB_NAME_COPY_COMPLETED = "COPY_COMPLETED";
    public static final int CHANGE_DB_NAME_START_VERSION_CODE = 127;

    ////// 打印设备
    public static final String SET_PRINT_PRODUCT_NUMBER = "PRINT_PRODUCT_NUMBER";
    /**
     * Keys for printing the product number and the sale-order id.
     */
    public static final String SET_PRINT_SO_ID = "PRINT_SO_ID";
    /**
     * A mutable int starting at 2 and shared by every reader. An assignment changes the value for
     * all later reads.
     */
    public static int OFFSET_FEED = 2;

    ///// 语言 初始化数据
    public static List<LangBean> Languages = new ArrayList<LangBean>() {
        {
            // Double-brace initialisation: an anonymous ArrayList subclass whose instance block
            // adds these 19 entries once, when the class is loaded. The list is a public, mutable
            // static, so runtime additions or removals are seen by getLanguage. Each entry pairs a
            // flag image, a display name and the locale string matched there.
            add(new LangBean(R.mipmap.en_us, "English", "en"));
            // Every locale string after the first has the language_COUNTRY form. The first, en,
            // has no country part.
            add(new LangBean(R.mipmap.hu_hu, "Magyar", "hu_HU"));
            add(new LangBean(R.mipmap.es_es, "Español", "es_ES"));
            add(new LangBean(R.mipmap.bg_bg, "български", "bg_BG"));
            add(new LangBean(R.mipmap.it_it, "Italiano", "it_IT"));
            add(new LangBean(R.mipmap.de_de, "Deutsch", "de_DE"));
            add(new LangBean(R.mipmap.pl_pl, "Polski", "pl_PL"));
            add(new LangBean(R.mipmap.fr_fr, "Français", "fr_FR"));
            add(new LangBean(R.mipmap.vi_vn, "Tiếng Việt", "vi_VN"));
            add(new LangBean(R.mipmap.pt_pt, "Portugál", "pt_PT"));
            add(new LangBean(R.mipmap.ru_ru, "Россия", "ru_RU"));
            add(new LangBean(R.mipmap.cs_cz, "Čeština", "cs_CZ"));
            add(new LangBean(R.mipmap.sk_sk, "Slovak", "sk_SK"));
            add(new LangBean(R.mipmap.sl_si, "Slovenská", "sl_SI"));
            add(new LangBean(R.mipmap.hr_hr, "Hrvatski", "hr_HR"));
            add(new LangBean(R.mipmap.uk_ua, "УКРАЇНА", "uk_UA"));
            add(new LangBean(R.mipmap.ro_ro, "România", "ro_RO"));
            add(new LangBean(R.mipmap.gr_gr, "Greece", "gr_GR"));
            add(new LangBean(R.mipmap.zh_cn, "简体中文", "zh_CN"));
        }
    };
    /**
     * Uses the same double-brace pattern and holds two ticket formats. Each id is the matching
     * LabelFlags value minus one, so comparing an id with a LabelFlags constant needs the one
     * added back.
     */
    public static List<TicketFormatBean> TicketModes = new ArrayList<TicketFormatBean>() {
        {
            // The display labels are hard-coded Chinese text, not string resources, so they do not
            // follow the app language.
            add(new TicketFormatBean(LabelFlags.FIRST - 1, R.mipmap.ticket1, "默认"));
            add(new TicketFormatBean(LabelFlags.SECOND - 1, R.mipmap.ticket2, "样式2"));
        }
    };

    /**
     * Scans Languages in list order and returns the first bean whose Locale equals the argument
     * ignoring case, or null if none does. The whole string must match: "HU_hu" finds the Magyar
     * entry, but "en_US" gives null because only "en" is listed. A null argument also gives null,
     * since equalsIgnoreCase(null) is false.
     */
    public static LangBean getLanguage(String locale) {
        for (LangBean bean : Languages) {
            if (bean.Locale.equalsIgnoreCase(locale)) return bean;
        }
        return null;
    }


    /**
     * Builds a new list on each call, so callers can change it without affecting later calls. All
     * 15 entries share the tag "server", the localized print-ticket group title and the type
     * "string". Each pairs one SET_TICKET_ key with a Chinese caption and a default value.
     */
    public static List<Settings> getDefaultSettings(Context context) {
        Resources r = context.getResources();
        List<Settings> list = new ArrayList<>();
        // Read once so every entry carries the same group title. The title is taken from the
        // resources' current configuration at the moment of the call.
        String printTicketSetting = r.getString(R.string.print_ticket_setting);

        // 小票打印
        list.add(new Settings("server", printTicketSetting, SET_TICKET_ESC_TYPE,
                "小票规格", "" + PaperSize.ESC_80MM.ordinal(), "string"));

        // The paper-size entry added before this stores the ordinal of PaperSize.ESC_80MM as text,
        // so reordering PaperSize constants changes which size that default names. From here on,
        // key is reassigned before each add, and each Settings takes the key's value at that
        // moment.
        String key = SET_TICKET_COMPANY_NAME;
        list.add(new Settings("server", printTicketSetting, key,
                "打印公司名", "兔子科技", "string"));
        key = SET_TICKET_COMPANY_ADDRESS;
        list.add(new Settings("server", printTicketSetting, key,
                "打印公司地址", "兔大街100号", "string"));
        key = SET_TICKET_CONTACT;
        list.add(new Settings("server", printTicketSetting, key,
                "打印联系人", "T先生", "string"));
        key = SET_TICKET_PHONE;
        list.add(new Settings("server", printTicketSetting, key,
                "打印联系电话", "13611112222", "string"));

        // The ticket-number default, NO, is Latin text, while the other defaults here are Chinese.
        key = SET_TICKET_NO;
        list.add(new Settings("server", printTicketSetting, key,
                "小票编号", "NO", "string"));

        // The sub-total, total and payment-line labels follow, each with a short Chinese default.
        key = SET_TICKET_SUB_ITEMS;
        list.add(new Settings("server", printTicketSetting, key,
                "打印小计", "小计", "string"));
        key = SET_TICKET_TOTAL;
        list.add(new Settings("server", printTicketSetting, key,
                "打印总额", "总额", "string"));
        key = SET_TICKET_CASH;
        list.add(new Settings("server", printTicketSetting, key,
                "打印现金", "现金", "string"));
        key = SET_TICKET_CARD;
        list.add(new Settings("server", printTicketSetting, key,
                "打印刷卡", "刷卡", "string"));
        key = SET_TICKET_CHANGE;
        list.add(new Settings("server", printTicketSetting, key,
                "打印找零", "找零", "string"));
        key = SET_TICKET_WIPED_CHANGE;
        list.add(new Settings("server", printTicketSetting, key,
                "打印减免", "减免", "string"));
        key = SET_TICKET_MEMO;
        list.add(new Settings("server", printTicketSetting, key,
                "打印备注", "备注", "string"));

        // The welcome line and ticket-end line defaults are full Chinese sentences with
        // exclamation marks.
        key = SET_TICKET_WELCOME;
        list.add(new Settings("server", printTicketSetting, key,
                "打印欢迎辞", "！！！欢迎您光临！！！", "string"));
        key = SET_TICKET_END;
        list.add(new Settings("server", printTicketSetting, key,
                "打印票尾", "！！！欢迎下次再来！！！", "string"));

        // Returns ticket-printing entries only. The label, sale and system keys in this class get
        // no defaults here.
        return list;
    }

    public static final byte[] ZKC_SET_UTF_8 = {0x1C, 0x43, (byte) 0xFF};

    public static final String SET_FRONT_RESET_WAREHOUSE_AFTER_SALE = "ResetWarehouseAfterSale";
    public static final String SET_FRONT_PROPAGANDA_URL = "PosFrontPropagandaUrl";
    public static final String SET_FRONT_COPYRIGHT = "PosFrontCopyright";
    public static final String PROPAGANDA_DEFAULT_URL = "https://www.promo.example/";
    public static final String PROPAGANDA_DEFAULT_COPYRIGHT = "www.promo.example";
    /**
     * A key name, unlike the two default-value strings before it.
     */
    public static final String PROPAGANDA_DEFAULT_IMAGES = "PropagandaDefaultImages";
    public static final String PROPAGANDA_DOWNLOAD_URL = "https://be.vendor.example/download/assistant.vendor.apk";
    /**
     * A package-name string for a separate app, different from APK_CHECK_VERSION.
     */
    public static final String PROPAGANDA_PACKAGE_NAME = "com.brivofen.pos.assistant";

    /**
     * Each front-screen payment option has its own Enable key, so the options are switched
     * independently.
     */
    public static final String SET_FRONT_ENABLE_VISA = "EnableVISA";
    public static final String SET_FRONT_ENABLE_MASTERCARD = "EnableMastercard";
    public static final String SET_FRONT_ENABLE_ALIPAY = "EnableAlipay";
    public static final String SET_FRONT_ENABLE_WXPAY = "EnableWXPay";
    public static final String SET_FRONT_ENABLE_UNION_PAY = "EnableUnionPay";
    public static final String HEX_CMD_ELZAB = "1B4D03610A";
    public static final String HEX_CMD_RUIJIAN = "50";

    /**
     * Ends in _v2 like the other compatibility-style keys.
     */
    public static final String KEY_COMPAT_ESC_BARCODE = "CompatEscBarcode_v2";

    /**
     * Declared as a non-static inner class, yet its members are compile-time constant strings, so
     * they are read as KFTConst.Action.X without any instance. Every action except READ_DATA and
     * NETWORK_STATE_CHANGE starts with kft.act.
     */
    public class Action {
        public static final String READ_DATA = "act.read.data";
        public static final String SELECTED_DESK = "kft.act.selectedDesk";
        public static final String REFRESH_TAKE_HOLD_ORDER = "kft.act.takeHoldOrder";
        public static final String REFRESH_ORDERS = "kft.act.refreshOrder";
        public static final String REFRESH_SUBTOTAL = "kft.act.refreshSubtotal";
        public static final String REFRESH_SALE = "kft.act.refreshSale";
        public static final String REFRESH_SALES = "kft.act.refreshSales";
        public static final String REFRESH_SALE_BY_PAY = "kft.act.refreshSaleByPay";
        public static final String DR_OPEN = "kft.act.drawer.open";
        public static final String PLAY_MONEY = "kft.act.play.money";
        public static final String DOWNLOAD_PRODUCTS_LAST_UPDATE_TIME = "kft.act.download.products.lastUpdateTime";
        public static final String TAKE_WEIGHT = "kft.act.take.weight";
        public static final String CHANGE_USB_DEVICE = "kft.act.changeUsbDevice"; // 切换打印设备
        public static final String REFRESH_PRINT_ORDER_TICKET = "kft.act.printOrderTicketAgain";
        public static final String PULL_NEXT_SETTINGS = "kft.act.pullNextSettings";
        public static final String PULL_NEXT_PRODUCTS = "kft.act.pullNextProducts"; // 获取商品更新数据
        public static final String EVBELOR_USB = "kft.act.evbelor.usb";
        /**
         * Holds the platform's connectivity-change broadcast action verbatim, the same value as
         * ConnectivityManager.CONNECTIVITY_ACTION, rather than a kft.act. name.
         */
        public static final String NETWORK_STATE_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    }

    /**
     * A static nested holder of order status strings. Each value equals its field name, so a
     * status read as text maps straight back to the field of the same name. Unpicked and NotPicked
     * are two different strings, as are the other Not pairs and their opposites.
     */
    public static final class Status {
        public static final String Unpaid = "Unpaid";
        public static final String Paid = "Paid";
        /**
         * Paying is a separate state string between Unpaid and Paid.
         */
        public static final String Paying = "Paying";
        public static final String Unpicked = "Unpicked";
        public static final String Picking = "Picking";
        public static final String Picked = "Picked";
        public static final String NotPicked = "NotPicked";
        public static final String NotShipped = "NotShipped";
        public static final String Shipped = "Shipped";
        public static final String NotStocked = "NotStocked";
        public static final String Stocked = "Stocked";
        public static final String Changeable = "Changeable";
        public static final String NotChangeable = "NotChangeable";
        public static final String Confirmed = "Confirmed";
        public static final String NotConfirmed = "NotConfirmed";
        public static final String Salable = "Salable";
        public static final String NotSalable = "NotSalable";
    }
}
