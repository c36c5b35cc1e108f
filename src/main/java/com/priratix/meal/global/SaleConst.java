/*
 * Holds only public static final String constants, with no methods or state, so there is no call
 * order to keep. The names are grouped by prefix (GP_, SK_, SALE_, BASE_CURRENCY_, TIC_, PRI_,
 * DR_, FS_ and others). Because SaleConst extends ShopConst, static members declared in ShopConst
 * can also be reached through SaleConst. Within this class every value is a distinct string, and
 * Java string equality is case sensitive, so two values differing only in letter case stay
 * separate.
 */
package com.priratix.meal.global;

import com.brivofen.pos.global.ShopConst;

public class SaleConst extends ShopConst {
    /**
     * All six group values begin with "settings_". GP_PRINT and GP_PRINT_LOCAL differ only by the
     * "_local" ending, so a startsWith test on "settings_print" matches both.
     */
    public static final String GP_BASE = "settings_base";
    public static final String GP_PRINT = "settings_print";
    public static final String GP_PRINT_LOCAL = "settings_print_local";
    public static final String GP_TICKET = "settings_ticket";
    public static final String GP_SALE = "settings_sale";
    public static final String GP_FRONT = "settings_front";


    /**
     * Unlike the mixed-case values further down, each SK_ value is the constant's own name without
     * the SK_ prefix, in upper case with underscores. The two _FILTER values extend EKASA_EX and
     * EKASA_TAX, so a startsWith test on either of those also matches its filter key.
     */
    public static final String SK_EKASA_NEW_IP = "EKASA_NEW_IP";
    public static final String SK_EKASA_EX = "EKASA_EX";
    public static final String SK_EKASA_EX_FILTER = "EKASA_EX_FILTER";
    public static final String SK_EKASA_ACCOUNT = "EKASA_ACCOUNT";
    public static final String SK_EKASA_CASHREGISTERCODE = "EKASA_CASHREGISTERCODE";
    public static final String SK_EKASA_TAX = "EKASA_TAX";
    public static final String SK_EKASA_TAX_FILTER = "EKASA_TAX_FILTER";


    /**
     * "BaseCurrency" is its own key. It is not one of the camel-case "baseCurrency..." values of
     * the BASE_CURRENCY_ constants below, since the first letter's case differs.
     */
    public static final String SALE_BaseCurrency = "BaseCurrency";

    /**
     * 本地存放的dbid
     */
    public static final String SALE_CURRENCY_ID = "SaleCurrencyID";

    //税费
    public static final String SALE_SERVICE_RATE = "SaleServiceRate";
    //HUF 取整 尾数
    public static final String SALE_PosHUFTailCut = "PosHUFTailCut";
    //是否显示打印A4 按钮
    public static final String SALE_PosShowPrintA4Btn = "PosShowPrintA4Btn";
    /**
     * 本地存放的代号
     */
    public static final String SALE_CURRENCY_CODE = "SaleCurrencyCode";
    /**
     * 本地存放的名称
     */
    public static final String SALE_CURRENCY_NAME = "SaleCurrencyName";
    /**
     * 本地存放的小数位数
     */
    public static final String SALE_CURRENCY_DECIMALS = "SaleCurrencyDecimals";

    /**
     * 本地存放的基础币种id
     */
    public static final String BASE_CURRENCY_ID = "baseCurrencyId";
    /**
     * 本地存放的基础币种小数位数
     */
    public static final String BASE_CURRENCY_DECIMALS = "baseCurrencyDecimals";
    /**
     * 本地存放的基础币种代号
     */
    public static final String BASE_CURRENCY_CODE = "baseCurrencyCode";
    /**
     * 本地存放的基础币种名称
     */
    public static final String BASE_CURRENCY_NAME = "baseCurrencyName";
    /**
     * 本地存放的全部币种json
     */
    public static final String BASE_CURRENCY_JSON = "baseCurrencyJson";

    /**
     * 客户
     */
    public static final String SALE_CUSTOMER_ID = "CustomerID";
    /**
     * The customer values drop the "Sale" word that the sale currency values carry.
     * SALE_CUSTOMER_ID is "CustomerID", ending in upper-case ID, while BASE_CURRENCY_ID ends in
     * "Id".
     */
    public static final String SALE_CUSTOMER_NAME = "CustomerName";
    public static final String SALE_CUSTOMER_JSON = "CustomerJson";
    /**
     * 打印标题设置
     */
    public static final String TIC_TITLE = "TicketTitle";
    /**
     * Every TIC_ value starts with "Ticket", but PRI_TICKET_FORMAT's value "TicketFormat" does
     * too, so that start alone does not mark a key as part of this group.
     */
    public static final String TIC_TICKET_PRINT = "TicketPrint";
    public static final String TIC_WELCOME = "TicketWelcome";
    public static final String TIC_COMPANY = "TicketCompany";
    public static final String TIC_FOOTER = "TicketFooter";
    public static final String TIC_CHANGER_CUR = "TicketChangerCur";
    public static final String TIC_TICKET_NO = "TicketNO";
    public static final String TIC_QTY = "TicketQTY";
    public static final String TIC_MEMO = "TicketMemo";
    public static final String TIC_SUB_ITEMS = "TicketSubItems";
    public static final String TIC_PAYABLE = "TicketPayable";
    public static final String TIC_DISCOUNT = "TicketDiscount";
    public static final String TIC_COUPON = "TicketCoupon";
    public static final String TIC_TOTAL = "TicketTotal";
    public static final String TIC_CASH = "TicketCash";
    public static final String TIC_CREDIT = "TicketCredit";
    public static final String TIC_ALIPAY = "TicketAlipay";
    public static final String TIC_WXPAY = "TicketWXPay";
    public static final String TIC_VIP_CARD = "TicketVipCard";
    public static final String TIC_VIP_BALANCE = "TicketVipBalance";
    public static final String TIC_VIP_BALANCE_FINAL = "TicketVipBalanceFinal";
    public static final String TIC_DEBIT = "TicketDebit";
    /**
     * The stored string is "TicketSerialNumber", so the constant name and its value do not match
     * word for word.
     */
    public static final String TIC_TICKET_SERIAL = "TicketSerialNumber";
    public static final String TIC_TICKET_SOID = "TicketSoId";
    public static final String TIC_TICKET_SALER = "TicketSaler";

    public static final String TIC_WIPED_ZERO = "TicketWipedZero";
    public static final String TIC_VOUCHER = "TicketVoucher";

    /**
     * 小票打印格式设置
     */
    public static final String PRI_TICKET_FORMAT = "TicketFormat";
    public static final String PRI_AFTER_PAY = "PrintAfterPay";

    /**
     * 合并项目小标题
     */
    public static final String MERGE_TITLE = "mergeTitle";
    /**
     * MERGE_TITLE_DEF holds the plain word "merge", unlike the key-shaped values around it. It is
     * a separate constant from MERGE_TITLE, whose value is "mergeTitle".
     */
    public static final String MERGE_TITLE_DEF = "merge";

    /**
     * 厨房订单打印标题
     */
    public static final String KITCHEN_PRINT_TITLE = "KitchenPrintTitle";

    /**
     * 小票订单打印标题
     */
    public static final String RECEIPT_PRINT_TITLE = "ReceiptPrintTitle";


    /**
     * 桌位
     */
    public static final String SALE_DESK_ID = "DeskId";
    public static final String SALE_DESK_TITLE = "DeskTitle";


    public static final String SALE_DESK_ORDER = "DeskOrder";
    public static final String SALE_ENABLE_PRINT_ADDRESS = "EnablePrintAddress";
    public static final String SALE_ENABLE_CHECK_CASHBOX = "EnableCheckCashBox";

    /**
     * 计量单位
     */
    public static final String SALE_UNIT_UNIT = "UnitUnit";
    /**
     * Each unit value ends in "Unit", including SALE_UNIT_UNIT, whose value repeats the word as
     * "UnitUnit".
     */
    public static final String SALE_BIG_BAG_UNIT = "BigBagUnit";
    public static final String SALE_BAG_UNIT = "BagUnit";
    public static final String SALE_BOX_UNIT = "BoxUnit";

    /**
    * app 商城店铺logo
    */
    public static final String App_AppMallLogo = "AppMallLogo";


    //前台
    public static final String FRONT_DISPLAY_TITLE = "FrontDisplayTitle";

    /**
     * The two product-title values differ only by the trailing digit, and only the first has a
     * matching Enable value, PRI_ENABLE_TITLE1.
     */
    public static final String SHOW_PRODUCT_TITLE1 = "ShowProductTitle1";

    public static final String SHOW_PRODUCT_TITLE2 = "ShowProductTitle2";

    public static final String PRI_ENABLE_TITLE1 = "EnablePrintTitle1";

    //打印机logo
    public static final String App_PrintLogo = "PrintLogo";

    /**
     * Both restaurant values start with "Pos", the same start used by SALE_PosHUFTailCut and
     * SALE_PosShowPrintA4Btn.
     */
    public static final String APP_NEW_RESTAURANT = "PosNewRestaurant";  // 启用新餐厅

    public static final String APP_RESTAURANT_TYPE = "PosRestaurantType";  // 餐厅类型

    /**
     * 打开钱箱类型
     */
    public static final String DR_OPEN_TYPE = "DR_OPEN_TYPE";
    /**
     * Like the SK_ group, the DR_ values equal their own constant names.
     */
    public static final String DR_OPEN_CMD = "DR_OPEN_CMD";

    /**
     * The two FS_ values share the "BonoSupport" start and differ only in the last word.
     */
    public static final String FS_BonoSupportSpecialCharacters = "BonoSupportSpecialCharacters"; // 支持便利券的 特殊字符
    public static final String FS_BonoSupportDiscount = "BonoSupportDiscount"; // 支持便利券的折扣

}
