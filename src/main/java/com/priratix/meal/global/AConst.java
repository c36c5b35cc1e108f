/*
 * Holds the string keys and identifiers shared across the program, plus a few mutable process-wide
 * flags. The final String fields are compile-time constants, so Java copies their values into each
 * class that reads them; a changed value reaches a caller only once that caller is recompiled. The
 * non-final boolean fields are plain static state with no synchronization here, read and written
 * directly by whatever code uses them.
 */
package com.priratix.meal.global;

/**
 * Declares only static members and nested interfaces.
 */
public class AConst {

    public static final String SP_Host = "Host";
    public static final String SP_Username = "Username";
    public static final String SP_UserId = "UserId";
    public static final String SP_PosId = "PosId";

    /**
     * The stored strings start with "Sp_", not "SP_" like the field names, and string comparison
     * is case-sensitive, so retyping the field name by hand gives a different key.
     */
    public static final String SP_SKEnablePrint5Cent = "Sp_SKEnablePrint5Cent";
    public static final String SP_SKEnableCard5Cent = "Sp_SKEnableCard5Cent";

    /**
     * FISCAL_TYPE ("FiscalType") and APP_FISCAL_TYPE ("APP_FiscalType") are distinct strings, so
     * they name two separate entries rather than one.
     */
    public final static String FISCAL_TYPE = "FiscalType";

    public final static String EScale_Enable = "EScale_Enable";
    public final static String EScaleModel = "EScaleModel";
    public final static String EScaleModel_Index = "EScaleModel_Index";
    public final static String EScale_ELZAB = "EScale_ELZAB";
    public final static String EScale_RJ = "EScale_RJ";
    public final static String EScale_ELZAB_CMD_WT = "EScale_ELZAB_CMD_WT";
    public final static String EScale_ELZAB_CMD_WT_INDEX = "EScale_ELZAB_CMD_WT_INDEX";


    /**
     * The value is lowercase "app_", so it is not a prefix of the APP_ key values below, which
     * begin with uppercase "APP_".
     */
    public static final String APP_PREFIX                 = "app_";
    public static final String APP_ENABLE_FISCAL          = "APP_EnableFiscal";
    public static final String APP_ENABLE_PLAY            = "APP_EnablePlay";
    public static final String APP_FISCAL_PRINT_TITLE1    = "APP_FiscalPrintTitle1";
    public static final String APP_FISCAL_PRINT_TITLE2    = "APP_FiscalPrintTitle2";
    public static final String APP_FISCAL_PRINT_ART_NO    = "APP_FiscalPrintArtNo";
    public static final String APP_FISCAL_TYPE            = "APP_FiscalType";
    public static final String APP_PLAY_LANGUAGE          = "APP_PlayLanguage";
    public static final String APP_PLAY_VOLUME            = "APP_PlayVolume";
    public static final String APP_PLAY_SPEED             = "APP_PlaySpeed";

    /**
     * CHARSET is a real charset name that Charset.forName accepts, whereas PRINT_CHARSET,
     * KITCHEN_CHARSET and LABEL_CHARSET are key names, not charset names.
     */
    public static final String CHARSET                    = "UTF-8";

    public static final String PRINT_ENABLE_IMAGE         = "AppPrintEnableImage";
    public static final String PRINT_COPY                 = "AppPrintCopy";
    public static final String PRINT_CHARSET              = "AppPrintCharset";
    public static final String PRINT_AREA_WIDTH           = "AppPrintAreaWidth";
    public static final String PRINT_PAGER_TYPE           = "AppPagerType";

    /**
     * The KITCHEN_ group matches the PRINT_ group key for key (image, copy, charset, width) but
     * with different values, so receipt and kitchen settings never share an entry.
     */
    public static final String KITCHEN_ENABLE_IMAGE       = "AppKitchenPrintEnableImage";
    public static final String KITCHEN_COPY               = "AppKitchenPrintCopy";
    public static final String KITCHEN_CHARSET            = "AppKitchenPrintCharset";
    public static final String KITCHEN_AREA_WIDTH         = "AppKitchenPrintAreaWidth";

    public static final String KITCHEN_ENABLE_PRINT       = "AppKitchenEnablePrint";
    public static final String KITCHEN_ENABLE_PRESS_PRINT = "AppKitchenEnablePressPrint";
    public static final String KITCHEN_PAGER_TYPE         = "AppKitchenPagerType";

    public static final String NEW_IMAGE_PRINT            = "NewImagePrint";

    public static final String ORDER_DISPLAY_MINUTES      = "OrderDisplayMinutes";

    public static final String MEAL_ORDER_DAILY_SERIAL_NUMBER = "MealOrderDailySerialNumber";

    /**
     * Has no initializer, so it reads false until some code assigns it.
     */
    public static boolean IS_MEAL;

    /**
     * Starts true; like the other non-final flags here it is not volatile, so a write on one
     * thread is not guaranteed visible on another without outside synchronization.
     */
    public static boolean MEAL_FAST = true;

    public static boolean CANCEL_UPLOAD_ORDER = false;

    // New Serial Port
    public static final String NEW_SERIAL_PORT            = "NewSerialPort";

    public static final String LABEL_PRINTERS             = "LabelPrinters";
    public static final String KITCHEN_PRINTERS           = "KitchenPrinters";
    public static final String CASH_PRINTERS              = "CashPrinters";


    public static final String LABEL_ENABLE_PRINT         = "AppLabelEnablePrint";
    public static final String LABEL_COPY                 = "AppLabelCopy";
    public static final String LABEL_CHARSET              = "AppLabelPrintCharset";
    public static final String LABEL_WIDTH                = "AppLabelWidth";
    public static final String LABEL_HEIGHT               = "AppLabelHeight";
    public static final String LABEL_GAP                  = "AppLabelGap";
    public static final String LABEL_PAGE_TYPE            = "AppLabelPageType";
    public static final String LABEL_PROTOCOL             = "AppLabelProtocol";
    public static final String LABEL_TOP_OFFSET           = "AppLabelTopOffset";
    public static final String LABEL_LEFT_OFFSET          = "AppLabelLeftOffset";

    /**
     * TYPE_SK_INVOICE_NUMBER breaks the field-name pattern, but its value "SK_invoiceNumber"
     * shares the "SK_invoice" prefix of its two neighbours.
     */
    public static final String SK_INVOICE_SERIAL_NO = "SK_invoiceSerialNo";
    public static final String TYPE_SK_INVOICE_NUMBER = "SK_invoiceNumber";
    public static final String SK_INVOICE_BATCH = "SK_invoiceBatch";

    public static final String FAST_PRODUCT_PREFIX = "ProductPrefix";

    public static final String GOODS_SHOW_MODE = "GOODS_SHOW_MODE";

    public static final String KEY_PRINTER_ID = "PRINTER_ID";


    public static final String GP_PRINT = "settings_print";

    public static final String INVOICE_SETTINGS = "InvoiceSettings";

    /**
     * A mutable flag that starts false, not a key string.
     */
    public static boolean ZFPLAB_CANCEL_RECEIPT = false;

    /**
     * Interface fields are implicitly public static final, so these are constants read as
     * AConst.Action.ACT_...; every value is a distinct dotted string, so equality checks tell the
     * actions apart.
     */
    public interface Action {
        String ACT_DEVICES_REFRESH = "action.devices.refresh";

        String ACT_SALE_ITEM_ADD          = "action.sale.item.add";
        String ACT_SALE_ITEMS_ADD         = "action.sale.items.add";
        String ACT_SALE_ITEM_UPDATE       = "action.sale.item.update";
        String ACT_SALE_PAY               = "action.sale.paymentCompleted";
        String ACT_SALE_OPTION_DESK       = "action.sale.option.desk";

        String ACT_FRONT_DISPLAY_CLEAR    = "action.front.display.clear";
        String ACT_FRONT_DISPLAY_REFRESH  = "action.front.display.refresh";

        String ACT_DESK_CLOSE             = "action.desk.close";
        String ACT_DESK_REFRESH           = "action.desk.refresh";
        String ACT_DESK_ORDER_REFRESH     = "action.desk.order.refresh";
    }

    public interface Fiscal {

        /**
         * The explicit public static final only repeats what any interface field already is.
         */
        public static final String SK_EKASA_CASHREGISTERCODE = "EKASA_CASHREGISTERCODE";
    }

}
