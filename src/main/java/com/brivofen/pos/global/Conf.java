/*
 * Persists the point-of-sale app's settings, privileges and current sale-order defaults in one
 * private SharedPreferences file, and mirrors most stored keys as public fields. A Conf loads
 * every mapped key into its fields when it is constructed. Callers change fields and then call
 * save or saveConf, which writes them all, commits and reloads. getConf hands out one lazily
 * created shared instance and re-reads the store on every call, so unsaved field edits on it are
 * lost whenever any caller fetches it. Generic helpers read or write single keys without touching
 * the fields, and static helpers report the installed package's version.
 */
package com.brivofen.pos.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Each instance wraps one preferences store; its public fields are plain in-memory copies that
 * only load, save and the constructor keep in step with the store.
 */
public class Conf {
    /**
     * Backing store for every read and write; set only by the constructor. load and save use it
     * without a null check, so it must be non-null for them, while the single-key helpers fall
     * back to defaults when it is null.
     */
    private SharedPreferences mSp;
    /**
     * Shared instance created by getConf on first use; it is public, so assigning null makes the
     * next getConf build a fresh instance from the preferences file.
     */
    public static Conf mConf;

    /**
     * File name passed to getSharedPreferences in getConf, opened with MODE_PRIVATE; a Conf built
     * with some other SharedPreferences reads and writes a different store.
     */
    public static final String PREFS_NAME = "com.brivofen.pos.conf";

    /**
     * Held only as a constant; it is never written to or read from the preferences.
     */
    public final static String PARENT_API_URL = "pos-api.example";

    /**
     * Only the literal key strings are stored on the device, so renaming a constant is harmless,
     * but changing its string value makes load see the key as absent and fall back to the default.
     */
    public static final String KEY_THEME_MODE = "KEY_THEME_MODE";
    public String mThemeMode = "";

    public static final String KEY_POS_SALE_TYPE_INDEX = "POS_SALE_TYPE_INDEX";
    public int mPosSaleTypeIndex = 0;

    public static final String KEY_POS_CHANGE_SALE_PRICE = "POS_CHANGE_SALE_PRICE";
    /**
     * A boxed Boolean, like the two privilege flags below; save unboxes it for putBoolean, so it
     * must never be null when save runs.
     */
    public Boolean mPosChangeSalePrice = false;

    public static final String KEY_USER_IS_ADMIN_ROLE = "USER_IS_ADMIN_ROLE";
    /**
     * Kept as an int rather than a boolean: saved with putInt and read back with getInt,
     * defaulting to 0.
     */
    public int mUserIsAdminRole = 0;

    public static final String KEY_USER_OPERATION_WAREHOUSE = "USER_OPERATION_WAREHOUSE";
    public String mUserOperationWarehouse = "";

    public static final String KEY_USER_PAGE_PRIVILEGES = "USER_PAGE_PRIVILEGES";
    public String mUserPagePrivileges = "";

    public static final String KEY_USE_OLD_RESTAURANT = "USE_OLD_RESTAURANT";
    public boolean mUseOldRestaurant = false;

    public static final String KEY_PRINT_PICTURE_MODE = "PRINT_PICTURE_MODE";
    public boolean mPrintPictureMode = false;

    public static final String KEY_PRINT_PAGE_WIDTH = "PRINT_PAGE_WIDTH";
    /**
     * This initializer and the fallback for the same key in load are both 80; change them
     * together, or a fresh install and a reloaded instance will disagree.
     */
    public int mPrintPageWidth = 80;

    public static final String KEY_PRINT_AREA_WIDTH = "PRINT_AREA_WIDTH";
    /**
     * Same pairing as the page width: the initializer and the load fallback are both 560.
     */
    public int mPrintAreaWidth = 560;

    /**
     * load and save never use this key; it can only be reached through the generic single-key
     * helpers.
     */
    public static final String KEY_SOUND_TYPE = "SOUND_TYPE_";
    public static final String KEY_ENABLE_COUPON = "ENABLE_COUPON";
    public boolean mEnableCoupon = false;

    public static final String KEY_GIFT_VS_COUPON = "GIFT_VS_COUPON";
    public boolean mGiftVsCoupon = false;

    // 改变销售价格权限
    public static final String KEY_PRIVILEGE_CHANGE_SALE_PRICE = "PRIVILEGE_CHANGE_SALE_PRICE";
    public Boolean mPrivilegeChangeSalePrice = false;

    // 可以赋予权限权限
    public static final String KEY_PRIVILEGE_CAN_GRANT_PRIVILEGES = "KEY_PRIVILEGE_CAN_GRANT_PRIVILEGES";
    public Boolean mPrivilegeCanGrantPrivileges = false;

    // for sale order

    // 合并销售单明细
    public static final String KEY_SALE_MERGE_SALE_ORDER_DETAIL = "SALE_MERGE_SALE_ORDER_DETAIL";
    // 合并销售单明细
    public boolean mSaleMergeSaleOrderDetail = false;

    // 验证超卖
    public static final String KEY_SALE_VERIFY_OVER_SALE = "SALE_VERIFY_OVER_SALE";
    public boolean mSaleVerifyOverSale = false;

    // 启用价格组
    public static final String KEY_SALE_ENABLE_PRICE_GROUP = "SALE_ENABLE_PRICE_GROUP";
    public boolean mSaleEnablePriceGroup = false;

    // 启用Helix价格
    public static final String KEY_SALE_ENABLE_HELIX_PRICE = "SALE_ENABLE_HELIX_PRICE";
    /**
     * Unlike the other sale flags, this one defaults to true, both here and in load, so it is on
     * until a false value is saved.
     */
    public boolean mSaleEnableHelixPrice = true;

    // 启用促销
    public static final String KEY_SALE_ENABLE_PROMO_PRICE_DISCOUNT = "SALE_ENABLE_PROMO_PRICE_DISCOUNT";
    public boolean mSaleEnablePromoPriceDiscount = false;

    // 打印机自动搜索
    public boolean mAutoIdentifyPrinter = true;

    // 启用级联款号为条形码前N位
    public static final String KEY_ENABLE_BARCODE3 = "ENABLE_BARCODE3";
    public boolean mEnableBarcode3 = false;

    public static final String KEY_ENABLE_BARCODE4 = "ENABLE_BARCODE4";
    public boolean mEnableBarcode4 = false;

    public static final String KEY_ENABLE_BARCODE5 = "ENABLE_BARCODE5";
    public boolean mEnableBarcode5 = false;

    public static final String KEY_ENABLE_BARCODE6 = "ENABLE_BARCODE6";
    public boolean mEnableBarcode6 = false;

    public static final String KEY_ENABLE_PRECISE_SEARCH = "ENABLE_PRECISE_SEARCH";
    /**
     * Defaults to true in both places, so precise search is on when the key is absent.
     */
    public boolean mEnablePreciseSearch = true;

    public static final String KEY_ENABLE_ADD_PRODUCT = "ENABLE_ADD_PRODUCT";
    public boolean mEnableAddProduct = false;

    public static final String KEY_WEIGHT_BARCODE_PREFIX = "WEIGHT_BARCODE_PREFIX";
    public String mWeightBarcodePrefix = "";

    // web view 缩放比例
    public int mWebViewScale = 169;

    // 改变折扣
    public static final String KEY_SALE_CHANGE_DISCOUNT = "SALE_CHANGE_DISCOUNT";
    public boolean mSaleChangeDiscount = false;

    // 默认折扣
    public static final String KEY_SALE_DEFAULT_DISCOUNT = "SALE_DEFAULT_DISCOUNT";
    /**
     * Stored with putFloat and read with getFloat; a value written under this key with another
     * type would make getFloat throw ClassCastException during load.
     */
    public float mSaleDefaultDiscount = 0.0f;

    // 最高折扣
    public static final String KEY_SALE_MAX_DISCOUNT = "SALE_MAX_DISCOUNT";
    public float mSaleMaxDiscount = 0.0f;

    public static final String KEY_SALE_CURRENCIES_JSON = "SALE_CURRENCIES_JSON";
    /**
     * Kept as raw JSON text; nothing here parses it, and an absent key reads as an empty string,
     * which is not valid JSON for whoever parses it.
     */
    public String mSaleCurrenciesJson = "";

    public static final String KEY_SALE_WAREHOUSES_JSON = "SALE_WAREHOUSES_JSON";
    public String mSaleWarehousesJson = "";

    public static final String KEY_SALE_SPEC_NAME_JSON = "SALE_SPEC_NAME_JSON";
    public String mSaleSpecNameJson = "";

    public static final String KEY_SALE_SPEC_KEY_JSON = "SALE_SPEC_KEY_JSON";
    public String mSaleSpecKeyJson = "";

    /**
     * Marked deprecated, yet load and save still read and write this key and the name and decimals
     * keys below, so the stored values survive round trips.
     */
    @Deprecated
    public static final String KEY_SALE_ORDER_BASE_CURRENCY_ID = "SALE_ORDER_BASE_CURRENCY_ID";
    @Deprecated
    public int mSaleOrderBaseCurrencyId = 0;

    @Deprecated
    public static final String KEY_SALE_ORDER_BASE_CURRENCY = "SALE_ORDER_BASE_CURRENCY";
    @Deprecated
    public String mSaleOrderBaseCurrency = "";
    /**
     * Neither this field nor the rate below has a key; load and save skip them, so they live only
     * in memory on this instance.
     */
    @Deprecated
    public String mSaleOrderBaseCurrencyCode = "";
    @Deprecated
    public double mSaleOrderBaseCurrencyRate = 1;
    @Deprecated
    public static final String KEY_SALE_ORDER_BASE_CURRENCY_DECIMALS = "SALE_ORDER_BASE_CURRENCY_DECIMALS";
    @Deprecated
    public int mSaleOrderBaseCurrencyDecimals = 0;

    public static final String KEY_SALE_ORDER_LOCAL_ID = "SALE_ORDER_LOCAL_ID";
    public String mSaleOrderLocalId = "";

    public static final String KEY_SALE_ORDER_GUI_GE = "SALE_ORDER_GUI_GE";
    /**
     * The four fields in this group use non-zero or non-empty defaults (1, 0, "SAN", "UnitUnit"),
     * which load repeats as fallbacks; keep each pair identical.
     */
    public int mSaleOrderGuiGe = 1;
    public static final String KEY_SALE_ORDER_GUI_GE_TYPE = "SALE_ORDER_GUI_GE_TYPE";
    public int mSaleOrderGuiGeType = 0;
    public static final String KEY_SALE_ORDER_GUI_GE_NAME = "SALE_ORDER_GUI_GE_NAME";
    public String mSaleOrderGuiGeName = "SAN";
    public static final String KEY_SALE_ORDER_GUI_GE_CODE = "SALE_ORDER_GUI_GE_CODE";
    public String mSaleOrderGuiGeCode = "UnitUnit";

    public static final String KEY_SALE_ORDER_CURRENCY = "SALE_ORDER_CURRENCY";
    public String mSaleOrderCurrency = "";
    public static final String KEY_SALE_ORDER_CURRENCY_ID = "SALE_ORDER_CURRENCY_ID";
    public int mSaleOrderCurrencyId = 0;
    public static final String KEY_SALE_ORDER_CURRENCY_DECIMALS = "SALE_ORDER_CURRENCY_DECIMALS";
    public int mSaleOrderCurrencyDecimals = 0;
    public static final String KEY_SALE_ORDER_CURRENCY_TYPE = "SALE_ORDER_CURRENCY_TYPE";
    public int mSaleOrderCurrencyType = 0;
    public static final String KEY_SALE_ORDER_CURRENCY_RELATIVE_BASE_RATE = "SALE_ORDER_CURRENCY_RELATIVE_BASE_RATE";
    /**
     * Rate held as a float and defaulting to 1 both here and in load; stored with putFloat, so
     * values round-trip with float precision, not double.
     */
    public float mSaleOrderCurrencyRelativeBaseRate = 1;
    public static final String KEY_SALE_ORDER_CURRENCY_CODE = "SALE_ORDER_CURRENCY_CODE";
    /**
     * Default code string repeated as the load fallback; an empty stored string is returned as-is
     * rather than replaced by this default.
     */
    public String mSaleOrderCurrencyCode = "BaseCurrencyID";

    public static final String KEY_SALE_ORDER_LAB_ID = "SALE_ORDER_LAB_ID";
    public int mSaleOrderLabId = 0;

    public static final String KEY_SALE_ORDER_REMARK = "SALE_ORDER_REMARK";
    public String mSaleOrderRemark = "";

    public static final String KEY_SALE_ORDER_DISCOUNT = "SALE_ORDER_DISCOUNT";
    public float mSaleOrderDiscount = 0.0f;

    // 客户信息
    public static final String KEY_SALE_ORDER_CUSTOMER_ID = "SALE_ORDER_CUSTOMER_ID";
    public String mSaleOrderCustomerId = "";
    public static final String KEY_SALE_ORDER_CUSTOMER_NAME = "SALE_ORDER_CUSTOMER_NAME";
    public String mSaleOrderCustomerName = "";

    // 扫描倍数
    public static final String KEY_SALE_ORDER_SCAN_MULTIPLE = "SALE_ORDER_SCAN_MULTIPLE";
    /**
     * Defaults to 1 here and in load, unlike most int fields, which default to 0.
     */
    public int mSaleOrderScanMultiple = 1;

    // 价格组
    public static final String KEY_SALE_ORDER_CUSTOMER_GROUP_PRICE = "SALE_ORDER_CUSTOMER_GROUP_PRICE";
    public String mSaleOrderCustomerGroupPrice = "";
    public static final String KEY_SALE_ORDER_PRICE_GROUP = "SALE_ORDER_PRICE_GROUP";
    public String mSaleOrderPriceGroup = "";

    // 单据类型
    public static final String KEY_SALE_ORDER_DEFAULT_RECEIPT_TYPE = "SALE_ORDER_DEFAULT_RECEIPT_TYPE";
    public String mSaleOrderDefaultReceiptType = "";

    /**
     * Every menu flag below and the stock flag default to true in both the initializer and load,
     * so they read as enabled until false is saved.
     */
    public static final String KEY_MENU_POS_CASHBOX = "MENU_POS_CASHBOX";
    public boolean mMenuPosCashBox = true;
    public static final String KEY_MENU_POS_DAILY_KNOT = "MENU_POS_DAILY_KNOT";
    public boolean mMenuPosDailyKnot = true;

    public static final String KEY_MENU_POS_ORDER_LIST = "MENU_POS_ORDER_LIST";
    public boolean mMenuPosOrderList = true;
    public static final String KEY_MENU_POS_MAIN_CONTROL = "MENU_POS_MAIN_CONTROL";
    public boolean mMenuPosMainControl = true;

    public static final String KEY_MENU_POS_PRODUCTS = "MENU_POS_PRODUCTS";
    public boolean mMenuPosProducts = true;
    public static final String KEY_MENU_POS_ONLINE_SEARCH = "MENU_POS_ONLINE_SEARCH";
    public boolean mMenuPosOnlineSearch = true;

    public static final String KEY_MENU_POS_SYSTEM_SETTING = "MENU_POS_SYSTEM_SETTING";
    public boolean mMenuPosSystemSetting = true;
    public static final String KEY_MENU_POS_VOUCHER = "MENU_POS_VOUCHER";
    public boolean mMenuPosVoucher = true;

    // 获取库存
    public static final String KEY_POS_STOCKS = "POS_STOCKS";
    public boolean mPosStocks = true;

    /**
     * Loads right away, so a new instance mirrors the store as it is at construction.
     */
    public Conf(SharedPreferences sp) {
        this.mSp = sp;
        loadConf();
    }

    /**
     * Returns the shared instance, reloaded from the preferences on every call.
     */
    public static Conf getConf() {
        // Builds the instance on first call from the application context; later calls reuse it.
        if (mConf == null) {
            Context ctx = KFTApplication.getInstance().getApplicationContext();
            mConf = new Conf(ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        // Runs on every call, including the first, so the constructor's load and this one both
        // happen then. Example: set getConf().mSaleOrderRemark = "x", then call getConf() again
        // before saveConf, and the remark reverts to the stored value.
        mConf.loadConf();
        return mConf;
    }

    /**
     * Save sharedpreference data
     */
    public void saveConf() {
        // Same as save; kept as a second entry point.
        save();
    }

    /**
     * Load sharedpreference data
     */
    public void loadConf() {
        // Same as load; getConf and the constructor go through this wrapper.
        load();
    }

    /**
     * Load sharedpreference data
     */
    public void load() {
        // Each line replaces a field with the stored value, or the same default as that field's
        // initializer when the key is absent; fields with no key here keep whatever value they
        // had.
        mThemeMode = mSp.getString(KEY_THEME_MODE, "");

        mPosSaleTypeIndex = mSp.getInt(KEY_POS_SALE_TYPE_INDEX, 0);

        // The deprecated base-currency name, id and decimals are still read; code and rate have no
        // keys and are skipped.
        mSaleOrderBaseCurrency = mSp.getString(KEY_SALE_ORDER_BASE_CURRENCY, "");
        mSaleOrderBaseCurrencyId = mSp.getInt(KEY_SALE_ORDER_BASE_CURRENCY_ID, 0);
        mSaleOrderBaseCurrencyDecimals = mSp.getInt(KEY_SALE_ORDER_BASE_CURRENCY_DECIMALS, 0);

        mSaleOrderLocalId = mSp.getString(KEY_SALE_ORDER_LOCAL_ID, "");
        mSaleOrderCurrency = mSp.getString(KEY_SALE_ORDER_CURRENCY, "");
        mSaleOrderCurrencyId = mSp.getInt(KEY_SALE_ORDER_CURRENCY_ID, 0);
        mSaleOrderCurrencyDecimals = mSp.getInt(KEY_SALE_ORDER_CURRENCY_DECIMALS, 0);
        mSaleOrderCurrencyType = mSp.getInt(KEY_SALE_ORDER_CURRENCY_TYPE, 0);
        mSaleOrderCurrencyRelativeBaseRate = mSp.getFloat(KEY_SALE_ORDER_CURRENCY_RELATIVE_BASE_RATE, 1);
        mSaleOrderCurrencyCode = mSp.getString(KEY_SALE_ORDER_CURRENCY_CODE, "BaseCurrencyID");

        mSaleOrderGuiGe = mSp.getInt(KEY_SALE_ORDER_GUI_GE, 1);
        mSaleOrderGuiGeType = mSp.getInt(KEY_SALE_ORDER_GUI_GE_TYPE, 0);
        mSaleOrderGuiGeName = mSp.getString(KEY_SALE_ORDER_GUI_GE_NAME, "SAN");
        mSaleOrderGuiGeCode = mSp.getString(KEY_SALE_ORDER_GUI_GE_CODE, "UnitUnit");

        mSaleOrderLabId = mSp.getInt(KEY_SALE_ORDER_LAB_ID, 0);
        mSaleOrderDiscount = mSp.getFloat(KEY_SALE_ORDER_DISCOUNT, 0);
        mSaleOrderRemark = mSp.getString(KEY_SALE_ORDER_REMARK, "");

        mSaleOrderCustomerId = mSp.getString(KEY_SALE_ORDER_CUSTOMER_ID, "");
        mSaleOrderCustomerName = mSp.getString(KEY_SALE_ORDER_CUSTOMER_NAME, "");
        mSaleOrderScanMultiple = mSp.getInt(KEY_SALE_ORDER_SCAN_MULTIPLE, 1);
        mSaleOrderCustomerGroupPrice = mSp.getString(KEY_SALE_ORDER_CUSTOMER_GROUP_PRICE, "");
        mSaleOrderPriceGroup = mSp.getString(KEY_SALE_ORDER_PRICE_GROUP, "");
        mSaleOrderDefaultReceiptType = mSp.getString(KEY_SALE_ORDER_DEFAULT_RECEIPT_TYPE, "");

        // Each getter must match the type under which its key was written; for example, setSpInt
        // on a key that load reads with getBoolean makes this method throw ClassCastException.
        mUserIsAdminRole = mSp.getInt(KEY_USER_IS_ADMIN_ROLE, 0);
        mSaleVerifyOverSale = mSp.getBoolean(KEY_SALE_VERIFY_OVER_SALE, false);
        mSaleMergeSaleOrderDetail = mSp.getBoolean(KEY_SALE_MERGE_SALE_ORDER_DETAIL, false);
        mSaleEnablePriceGroup = mSp.getBoolean(KEY_SALE_ENABLE_PRICE_GROUP, false);
        mSaleEnableHelixPrice = mSp.getBoolean(KEY_SALE_ENABLE_HELIX_PRICE, true);
        mSaleEnablePromoPriceDiscount = mSp.getBoolean(KEY_SALE_ENABLE_PROMO_PRICE_DISCOUNT, false);
        mSaleChangeDiscount = mSp.getBoolean(KEY_SALE_CHANGE_DISCOUNT, false);
        mSaleDefaultDiscount = mSp.getFloat(KEY_SALE_DEFAULT_DISCOUNT, 0.0f);
        mSaleMaxDiscount = mSp.getFloat(KEY_SALE_MAX_DISCOUNT, 0.0f);
        mSaleCurrenciesJson = mSp.getString(KEY_SALE_CURRENCIES_JSON, "");
        mSaleWarehousesJson = mSp.getString(KEY_SALE_WAREHOUSES_JSON, "");
        mSaleSpecNameJson = mSp.getString(KEY_SALE_SPEC_NAME_JSON, "");
        mSaleSpecKeyJson = mSp.getString(KEY_SALE_SPEC_KEY_JSON, "");

        mEnableBarcode3 = mSp.getBoolean(KEY_ENABLE_BARCODE3, false);
        mEnableBarcode4 = mSp.getBoolean(KEY_ENABLE_BARCODE4, false);
        mEnableBarcode5 = mSp.getBoolean(KEY_ENABLE_BARCODE5, false);
        mEnableBarcode6 = mSp.getBoolean(KEY_ENABLE_BARCODE6, false);
        mEnablePreciseSearch = mSp.getBoolean(KEY_ENABLE_PRECISE_SEARCH, true);
        mEnableAddProduct = mSp.getBoolean(KEY_ENABLE_ADD_PRODUCT, false);
        mWeightBarcodePrefix = mSp.getString(KEY_WEIGHT_BARCODE_PREFIX, "");

        mPrintPictureMode = mSp.getBoolean(KEY_PRINT_PICTURE_MODE, false);
        mUseOldRestaurant = mSp.getBoolean(KEY_USE_OLD_RESTAURANT, false);
        mPrintPageWidth = mSp.getInt(KEY_PRINT_PAGE_WIDTH, 80);
        mPrintAreaWidth = mSp.getInt(KEY_PRINT_AREA_WIDTH, 560);

        mUserOperationWarehouse = mSp.getString(KEY_USER_OPERATION_WAREHOUSE, "");
        mUserPagePrivileges = mSp.getString(KEY_USER_PAGE_PRIVILEGES, "");

        mPosChangeSalePrice = mSp.getBoolean(KEY_POS_CHANGE_SALE_PRICE, false);
        mPrivilegeChangeSalePrice = mSp.getBoolean(KEY_PRIVILEGE_CHANGE_SALE_PRICE, false);
        mPrivilegeCanGrantPrivileges = mSp.getBoolean(KEY_PRIVILEGE_CAN_GRANT_PRIVILEGES, false);

        mEnableCoupon = mSp.getBoolean(KEY_ENABLE_COUPON, false);
        mGiftVsCoupon = mSp.getBoolean(KEY_GIFT_VS_COUPON, false);

        mMenuPosCashBox = mSp.getBoolean(KEY_MENU_POS_CASHBOX, true);
        mMenuPosDailyKnot = mSp.getBoolean(KEY_MENU_POS_DAILY_KNOT, true);
        mMenuPosOrderList = mSp.getBoolean(KEY_MENU_POS_ORDER_LIST, true);
        mMenuPosMainControl = mSp.getBoolean(KEY_MENU_POS_MAIN_CONTROL, true);
        mMenuPosProducts = mSp.getBoolean(KEY_MENU_POS_PRODUCTS, true);
        mMenuPosOnlineSearch = mSp.getBoolean(KEY_MENU_POS_ONLINE_SEARCH, true);
        mMenuPosSystemSetting = mSp.getBoolean(KEY_MENU_POS_SYSTEM_SETTING, true);
        mMenuPosVoucher = mSp.getBoolean(KEY_MENU_POS_VOUCHER, true);
        mPosStocks = mSp.getBoolean(KEY_POS_STOCKS, true);
    }

    /**
     * Save sharedpreference data
     */
    public void save() {

        // All puts go into one editor and are written together by the single commit at the end, so
        // a save writes every mapped key or, if the commit fails, none of them.
        SharedPreferences.Editor editor = mSp.edit();

        editor.putString(KEY_THEME_MODE, mThemeMode);
        editor.putInt(KEY_POS_SALE_TYPE_INDEX, mPosSaleTypeIndex);

        editor.putString(KEY_SALE_ORDER_LOCAL_ID, mSaleOrderLocalId);
        editor.putString(KEY_SALE_ORDER_CURRENCY, mSaleOrderCurrency);
        editor.putString(KEY_SALE_ORDER_BASE_CURRENCY, mSaleOrderBaseCurrency);

        editor.putInt(KEY_SALE_ORDER_BASE_CURRENCY_ID, mSaleOrderBaseCurrencyId);
        editor.putInt(KEY_SALE_ORDER_BASE_CURRENCY_DECIMALS, mSaleOrderBaseCurrencyDecimals);

        editor.putInt(KEY_SALE_ORDER_CURRENCY_ID, mSaleOrderCurrencyId);
        editor.putInt(KEY_SALE_ORDER_CURRENCY_DECIMALS, mSaleOrderCurrencyDecimals);
        editor.putInt(KEY_SALE_ORDER_CURRENCY_TYPE, mSaleOrderCurrencyType);
        editor.putFloat(KEY_SALE_ORDER_CURRENCY_RELATIVE_BASE_RATE, mSaleOrderCurrencyRelativeBaseRate);
        editor.putString(KEY_SALE_ORDER_CURRENCY_CODE, mSaleOrderCurrencyCode);

        editor.putInt(KEY_SALE_ORDER_GUI_GE, mSaleOrderGuiGe);
        editor.putInt(KEY_SALE_ORDER_GUI_GE_TYPE, mSaleOrderGuiGeType);
        editor.putString(KEY_SALE_ORDER_GUI_GE_NAME, mSaleOrderGuiGeName);
        editor.putString(KEY_SALE_ORDER_GUI_GE_CODE, mSaleOrderGuiGeCode);

        editor.putInt(KEY_SALE_ORDER_LAB_ID, mSaleOrderLabId);
        editor.putFloat(KEY_SALE_ORDER_DISCOUNT, mSaleOrderDiscount);
        editor.putString(KEY_SALE_ORDER_REMARK, mSaleOrderRemark);

        editor.putString(KEY_SALE_ORDER_CUSTOMER_ID, mSaleOrderCustomerId);
        editor.putString(KEY_SALE_ORDER_CUSTOMER_NAME, mSaleOrderCustomerName);

        editor.putString(KEY_SALE_ORDER_CUSTOMER_GROUP_PRICE, mSaleOrderCustomerGroupPrice);

        editor.putString(KEY_SALE_ORDER_PRICE_GROUP, mSaleOrderPriceGroup);
        editor.putString(KEY_SALE_ORDER_DEFAULT_RECEIPT_TYPE, mSaleOrderDefaultReceiptType);

        editor.putInt(KEY_SALE_ORDER_SCAN_MULTIPLE, mSaleOrderScanMultiple);
        editor.putInt(KEY_USER_IS_ADMIN_ROLE, mUserIsAdminRole);
        editor.putBoolean(KEY_SALE_VERIFY_OVER_SALE, mSaleVerifyOverSale);
        editor.putBoolean(KEY_SALE_MERGE_SALE_ORDER_DETAIL, mSaleMergeSaleOrderDetail);
        editor.putBoolean(KEY_SALE_ENABLE_PRICE_GROUP, mSaleEnablePriceGroup);
        editor.putBoolean(KEY_SALE_ENABLE_HELIX_PRICE, mSaleEnableHelixPrice);
        editor.putBoolean(KEY_SALE_ENABLE_PROMO_PRICE_DISCOUNT, mSaleEnablePromoPriceDiscount);
        editor.putBoolean(KEY_SALE_CHANGE_DISCOUNT, mSaleChangeDiscount);
        editor.putFloat(KEY_SALE_DEFAULT_DISCOUNT, mSaleDefaultDiscount);
        editor.putFloat(KEY_SALE_MAX_DISCOUNT, mSaleMaxDiscount);
        editor.putString(KEY_SALE_CURRENCIES_JSON, mSaleCurrenciesJson);
        editor.putString(KEY_SALE_WAREHOUSES_JSON, mSaleWarehousesJson);
        editor.putString(KEY_SALE_SPEC_NAME_JSON, mSaleSpecNameJson);
        editor.putString(KEY_SALE_SPEC_KEY_JSON, mSaleSpecKeyJson);

        editor.putBoolean(KEY_ENABLE_BARCODE3, mEnableBarcode3);
        editor.putBoolean(KEY_ENABLE_BARCODE4, mEnableBarcode4);
        editor.putBoolean(KEY_ENABLE_BARCODE5, mEnableBarcode5);
        editor.putBoolean(KEY_ENABLE_BARCODE6, mEnableBarcode6);
        editor.putBoolean(KEY_ENABLE_PRECISE_SEARCH, mEnablePreciseSearch);
        editor.putBoolean(KEY_ENABLE_ADD_PRODUCT, mEnableAddProduct);
        editor.putString(KEY_WEIGHT_BARCODE_PREFIX, mWeightBarcodePrefix);
        editor.putBoolean(KEY_PRINT_PICTURE_MODE, mPrintPictureMode);
        editor.putBoolean(KEY_USE_OLD_RESTAURANT, mUseOldRestaurant);
        editor.putInt(KEY_PRINT_PAGE_WIDTH, mPrintPageWidth);
        editor.putInt(KEY_PRINT_AREA_WIDTH, mPrintAreaWidth);
        editor.putString(KEY_USER_OPERATION_WAREHOUSE, mUserOperationWarehouse);
        editor.putString(KEY_USER_PAGE_PRIVILEGES, mUserPagePrivileges);
        // These three puts unbox Boolean fields; a null in any of them throws NullPointerException
        // here, before commit, leaving the store untouched.
        editor.putBoolean(KEY_POS_CHANGE_SALE_PRICE, mPosChangeSalePrice);
        editor.putBoolean(KEY_PRIVILEGE_CHANGE_SALE_PRICE, mPrivilegeChangeSalePrice);
        editor.putBoolean(KEY_PRIVILEGE_CAN_GRANT_PRIVILEGES, mPrivilegeCanGrantPrivileges);
        editor.putBoolean(KEY_ENABLE_COUPON, mEnableCoupon);
        editor.putBoolean(KEY_GIFT_VS_COUPON, mGiftVsCoupon);
        editor.putBoolean(KEY_MENU_POS_CASHBOX, mMenuPosCashBox);
        editor.putBoolean(KEY_MENU_POS_DAILY_KNOT, mMenuPosDailyKnot);
        editor.putBoolean(KEY_MENU_POS_ORDER_LIST, mMenuPosOrderList);
        editor.putBoolean(KEY_MENU_POS_MAIN_CONTROL, mMenuPosMainControl);
        editor.putBoolean(KEY_MENU_POS_PRODUCTS, mMenuPosProducts);
        editor.putBoolean(KEY_MENU_POS_ONLINE_SEARCH, mMenuPosOnlineSearch);
        editor.putBoolean(KEY_MENU_POS_SYSTEM_SETTING, mMenuPosSystemSetting);
        editor.putBoolean(KEY_MENU_POS_VOUCHER, mMenuPosVoucher);
        editor.putBoolean(KEY_POS_STOCKS, mPosStocks);

        // commit writes synchronously, so the reload that follows reads the values just written.
        editor.commit();
        // Reloading after the write brings every mapped field back through the store, for example
        // a float field returns exactly as getFloat reads it.
        load();
    }

    /**
     * 通过key保存一个boolean
     *
     * @param key   键
     * @param value 值
     */
    public void setSpBoolean(String key, Boolean value) {
        // Writes one key straight to the store without updating the matching field; the field only
        // changes on the next load or getConf.
        if (mSp != null) {
            // value is unboxed for putBoolean, so passing null throws NullPointerException.
            mSp.edit().putBoolean(key, value).commit();
        }
    }

    public Boolean getSpBoolean(String key) {
        // A missing key and a null store both read as false.
        if (mSp != null)
            return mSp.getBoolean(key, false);
        return false;
    }

    public void setSpInt(String key, int value) {
        // As with setSpBoolean, the matching field stays stale until the next load.
        if (mSp != null) {
            mSp.edit().putInt(key, value).commit();
        }
    }

    public int getSpInt(String key) {
        // A missing key and a null store both read as 0.
        if (mSp != null)
            return mSp.getInt(key, 0);
        return 0;
    }

    public void setSpString(String key, String value) {
        // putString accepts null, so a null value is stored as given, unlike the boolean setter.
        if (mSp != null) {
            mSp.edit().putString(key, value).commit();
        }
    }

    public String getSpString(String key) {
        // A missing key and a null store both read as an empty string.
        if (mSp != null) {
            return mSp.getString(key, "");
        } else {
            return "";
        }
    }

    public void removeSpByKey(String key) {
        // After removal, the next load resets the matching field to its default.
        if (mSp != null) {
            mSp.edit().remove(key).commit();
        }
    }

    /**
     * Removes every key, including ones written through the single-key helpers; fields keep their
     * values until the next load, and a save before that writes them all back.
     */
    public void clearConf() {
        if (mSp != null) {
            mSp.edit().clear().commit();
        }
    }

    /**
     * Looks up this app's own package with no extra flags.
     */
    public static PackageInfo getPackInfo(Context pContext) {
        PackageManager pm = pContext.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pContext.getPackageName(), 0);
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context pContext){
        PackageInfo packInfo = getPackInfo(pContext);
        if(null != packInfo){
            return packInfo.versionCode;
        } else {
            return 0;
        }
    }

    /**
     * Returns an empty string when the package lookup fails; otherwise it returns versionName from
     * the package info as given.
     */
    public static String getVersionName(Context pContext){
        PackageInfo packInfo = getPackInfo(pContext);
        if(null != packInfo){
            return packInfo.versionName;
        } else {
            return "";
        }
    }
}
