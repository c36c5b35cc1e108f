/*
 * Maps Order entities to the T_ORDER table through greenDAO's AbstractDao. It creates and drops
 * the table, binds all 105 entity fields into insert and update statements, and builds or
 * refreshes entities from cursor rows. The Properties class fixes the layout that every method
 * follows: property ordinal n is column n in createTable, bind parameter n+1 in both bindValues
 * overloads, and cursor column offset+n in both readEntity methods. Strings and the Long id are
 * nullable; every int, long and double field maps to a NOT NULL column. After an insert,
 * updateKeyAfterInsert copies SQLite's row id into the entity as its id.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.order.Order;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "T_ORDER".
*/
public class OrderDao extends AbstractDao<Order, Long> {

    /**
     * The table name differs from the entity name. Raw SQL and query builders must refer to
     * T_ORDER, not ORDER.
     */
    public static final String TABLENAME = "T_ORDER";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name. Ordinals run from 0 here to 104 for FiscalStatus with no gaps, and the bind and
         * read indexes depend on that.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties such as this one map to nullable TEXT columns. A null field is written
         * as NULL and read back as null.
         */
        public final static Property DiurnalNum = new Property(1, String.class, "diurnalNum", false, "DIURNAL_NUM");
        public final static Property OrderNo = new Property(2, String.class, "orderNo", false, "ORDER_NO");
        public final static Property PaymentDateTime = new Property(3, String.class, "paymentDateTime", false, "PAYMENT_DATE_TIME");
        public final static Property TicketNo = new Property(4, String.class, "ticketNo", false, "TICKET_NO");
        /**
         * Ordinals 5 to 10 hold the order's currency as plain columns: an int id, name and code
         * strings, a double rate, and int decimals and type. The schema declares no foreign key to
         * another table.
         */
        public final static Property CurrencyId = new Property(5, int.class, "currencyId", false, "CURRENCY_ID");
        public final static Property Currency = new Property(6, String.class, "currency", false, "CURRENCY");
        public final static Property CurrencyCode = new Property(7, String.class, "currencyCode", false, "CURRENCY_CODE");
        public final static Property CurrencyRate = new Property(8, double.class, "currencyRate", false, "CURRENCY_RATE");
        public final static Property CurrencyDecimals = new Property(9, int.class, "currencyDecimals", false, "CURRENCY_DECIMALS");
        public final static Property CurrencyType = new Property(10, int.class, "currencyType", false, "CURRENCY_TYPE");
        /**
         * Ordinals 11 to 15 repeat that shape for the paid currency, with their own id, name,
         * code, rate and decimals.
         */
        public final static Property PaidCurrencyId = new Property(11, int.class, "paidCurrencyId", false, "PAID_CURRENCY_ID");
        public final static Property PaidCurrencyName = new Property(12, String.class, "paidCurrencyName", false, "PAID_CURRENCY_NAME");
        public final static Property PaidCurrencyCode = new Property(13, String.class, "paidCurrencyCode", false, "PAID_CURRENCY_CODE");
        public final static Property PaidCurrencyRate = new Property(14, double.class, "paidCurrencyRate", false, "PAID_CURRENCY_RATE");
        public final static Property PaidCurrencyDecimals = new Property(15, int.class, "paidCurrencyDecimals", false, "PAID_CURRENCY_DECIMALS");
        public final static Property WarehousesId = new Property(16, int.class, "warehousesId", false, "WAREHOUSES_ID");
        /**
         * Ordinals 17 through 26 are doubles stored as REAL NOT NULL, so these amounts are never
         * null and default to 0.0 in a new entity written unchanged.
         */
        public final static Property C_5cent = new Property(17, double.class, "c_5cent", false, "C_5CENT");
        public final static Property Total = new Property(18, double.class, "total", false, "TOTAL");
        public final static Property CheckTotal = new Property(19, double.class, "checkTotal", false, "CHECK_TOTAL");
        public final static Property VoucherTotal = new Property(20, double.class, "voucherTotal", false, "VOUCHER_TOTAL");
        public final static Property FinPay = new Property(21, double.class, "finPay", false, "FIN_PAY");
        public final static Property CardPay = new Property(22, double.class, "cardPay", false, "CARD_PAY");
        /**
         * Money values are stored as floating-point REAL, so a sum such as 0.1 + 0.2 saved here
         * reads back as 0.30000000000000004, not exactly 0.3.
         */
        public final static Property ChangerCur = new Property(23, double.class, "changerCur", false, "CHANGER_CUR");
        public final static Property WipedChange = new Property(24, double.class, "wipedChange", false, "WIPED_CHANGE");
        public final static Property WipedReduction = new Property(25, double.class, "wipedReduction", false, "WIPED_REDUCTION");
        public final static Property VolumeDiscount = new Property(26, double.class, "volumeDiscount", false, "VOLUME_DISCOUNT");
        public final static Property Memo = new Property(27, String.class, "memo", false, "MEMO");
        public final static Property SalerId = new Property(28, int.class, "salerId", false, "SALER_ID");
        public final static Property SalerName = new Property(29, String.class, "salerName", false, "SALER_NAME");
        /**
         * CreateDateTime is a String in a TEXT column. CreateTime at ordinal 47 is a separate int
         * column, and nothing here keeps the two in agreement.
         */
        public final static Property CreateDateTime = new Property(30, String.class, "createDateTime", false, "CREATE_DATE_TIME");
        public final static Property PayType = new Property(31, int.class, "payType", false, "PAY_TYPE");
        public final static Property FinalDate = new Property(32, String.class, "finalDate", false, "FINAL_DATE");
        /**
         * The VIP fields from ordinal 33 to 38 are all strings, including the id, so each one can
         * be null on its own.
         */
        public final static Property VipId = new Property(33, String.class, "vipId", false, "VIP_ID");
        public final static Property VipName = new Property(34, String.class, "vipName", false, "VIP_NAME");
        public final static Property VipPhone = new Property(35, String.class, "vipPhone", false, "VIP_PHONE");
        public final static Property VipTaxCertificate = new Property(36, String.class, "vipTaxCertificate", false, "VIP_TAX_CERTIFICATE");
        public final static Property VipAccountNumber = new Property(37, String.class, "vipAccountNumber", false, "VIP_ACCOUNT_NUMBER");
        public final static Property VipJson = new Property(38, String.class, "vipJson", false, "VIP_JSON");
        public final static Property Ext1 = new Property(39, String.class, "ext1", false, "EXT1");
        public final static Property DeskId = new Property(40, String.class, "deskId", false, "DESK_ID");
        /**
         * PosId, Status, Arrears and IsShift are ints stored as INTEGER NOT NULL, so a new entity
         * left unset writes 0 into each.
         */
        public final static Property PosId = new Property(41, int.class, "posId", false, "POS_ID");
        public final static Property Status = new Property(42, int.class, "status", false, "STATUS");
        public final static Property Arrears = new Property(43, int.class, "arrears", false, "ARREARS");
        public final static Property IsShift = new Property(44, int.class, "isShift", false, "IS_SHIFT");
        public final static Property ShiftTime = new Property(45, String.class, "shiftTime", false, "SHIFT_TIME");
        public final static Property ShiftId = new Property(46, int.class, "shiftId", false, "SHIFT_ID");
        /**
         * CreateTime, UpdateTime and UploadTime are int fields. They are bound with bindLong after
         * widening and read back with getInt, so only values within int range round-trip
         * unchanged.
         */
        public final static Property CreateTime = new Property(47, int.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(48, int.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UploadTime = new Property(49, int.class, "uploadTime", false, "UPLOAD_TIME");
        /**
         * The field name and the column are both QTY in capitals, and the accessors are getQTY and
         * setQTY.
         */
        public final static Property QTY = new Property(50, int.class, "QTY", false, "QTY");
        public final static Property Balance = new Property(51, double.class, "balance", false, "BALANCE");
        public final static Property VipCurrencyName = new Property(52, String.class, "vipCurrencyName", false, "VIP_CURRENCY_NAME");
        public final static Property VipCurrencyDecimals = new Property(53, int.class, "vipCurrencyDecimals", false, "VIP_CURRENCY_DECIMALS");
        public final static Property UploadErrMsg = new Property(54, String.class, "uploadErrMsg", false, "UPLOAD_ERR_MSG");
        public final static Property UploadErrCode = new Property(55, int.class, "uploadErrCode", false, "UPLOAD_ERR_CODE");
        public final static Property Picking = new Property(56, int.class, "picking", false, "PICKING");
        public final static Property CouponId = new Property(57, String.class, "couponId", false, "COUPON_ID");
        public final static Property CouponMultiple = new Property(58, int.class, "couponMultiple", false, "COUPON_MULTIPLE");
        /**
         * RuleId and, at ordinal 65, SaleOrderId are the only long properties besides the key.
         * They are read with getLong, while the other whole-number properties are read with
         * getInt.
         */
        public final static Property RuleId = new Property(59, long.class, "ruleId", false, "RULE_ID");
        public final static Property ReleasePosOrderId = new Property(60, String.class, "releasePosOrderId", false, "RELEASE_POS_ORDER_ID");
        public final static Property CouponPrice = new Property(61, double.class, "couponPrice", false, "COUPON_PRICE");
        public final static Property CouponReleases = new Property(62, String.class, "couponReleases", false, "COUPON_RELEASES");
        /**
         * IsFinishSync is an int flag column, while SyncCompleteTime next to it is text. The two
         * are bound and read independently.
         */
        public final static Property IsFinishSync = new Property(63, int.class, "isFinishSync", false, "IS_FINISH_SYNC");
        public final static Property SyncCompleteTime = new Property(64, String.class, "syncCompleteTime", false, "SYNC_COMPLETE_TIME");
        public final static Property SaleOrderId = new Property(65, long.class, "saleOrderId", false, "SALE_ORDER_ID");
        public final static Property SoId = new Property(66, String.class, "soId", false, "SO_ID");
        public final static Property TsId = new Property(67, String.class, "tsId", false, "TS_ID");
        /**
         * Ordinals 68 to 70 are three separate int columns, so each can be set and queried on its
         * own.
         */
        public final static Property MarkCreateOrder = new Property(68, int.class, "markCreateOrder", false, "MARK_CREATE_ORDER");
        public final static Property MarkCommitDetails = new Property(69, int.class, "markCommitDetails", false, "MARK_COMMIT_DETAILS");
        public final static Property MarkCommitPay = new Property(70, int.class, "markCommitPay", false, "MARK_COMMIT_PAY");
        public final static Property TotalNumber = new Property(71, int.class, "totalNumber", false, "TOTAL_NUMBER");
        public final static Property HideOrder = new Property(72, int.class, "hideOrder", false, "HIDE_ORDER");
        public final static Property PosSaleType = new Property(73, int.class, "posSaleType", false, "POS_SALE_TYPE");
        public final static Property MaxUploadErrorCount = new Property(74, int.class, "maxUploadErrorCount", false, "MAX_UPLOAD_ERROR_COUNT");
        public final static Property DeskTitle = new Property(75, String.class, "deskTitle", false, "DESK_TITLE");
        public final static Property SerDetailsCount = new Property(76, int.class, "serDetailsCount", false, "SER_DETAILS_COUNT");
        public final static Property SerTotalPrice = new Property(77, double.class, "serTotalPrice", false, "SER_TOTAL_PRICE");
        public final static Property UploadEndDate = new Property(78, String.class, "uploadEndDate", false, "UPLOAD_END_DATE");
        public final static Property ReleaseVoucher = new Property(79, int.class, "releaseVoucher", false, "RELEASE_VOUCHER");
        /**
         * VoucherId is text, while VoucherPrice and VoucherPriceUsed next to it are doubles in
         * REAL NOT NULL columns.
         */
        public final static Property VoucherId = new Property(80, String.class, "voucherId", false, "VOUCHER_ID");
        public final static Property VoucherPrice = new Property(81, double.class, "voucherPrice", false, "VOUCHER_PRICE");
        public final static Property VoucherPriceUsed = new Property(82, double.class, "voucherPriceUsed", false, "VOUCHER_PRICE_USED");
        public final static Property UseReqVouchers = new Property(83, String.class, "useReqVouchers", false, "USE_REQ_VOUCHERS");
        public final static Property TotalTail = new Property(84, double.class, "totalTail", false, "TOTAL_TAIL");
        public final static Property TotalPayable = new Property(85, double.class, "totalPayable", false, "TOTAL_PAYABLE");
        public final static Property PayInfoJson = new Property(86, String.class, "payInfoJson", false, "PAY_INFO_JSON");
        /**
         * Ordinals 87 to 91 are five separate REAL columns named by their suffixes. They bind at
         * parameters 88 to 92.
         */
        public final static Property VatRate0 = new Property(87, double.class, "vatRate0", false, "VAT_RATE0");
        public final static Property VatRate5 = new Property(88, double.class, "vatRate5", false, "VAT_RATE5");
        public final static Property VatRate10 = new Property(89, double.class, "vatRate10", false, "VAT_RATE10");
        public final static Property VatRate18 = new Property(90, double.class, "vatRate18", false, "VAT_RATE18");
        public final static Property VatRate27 = new Property(91, double.class, "vatRate27", false, "VAT_RATE27");
        public final static Property Vat = new Property(92, double.class, "vat", false, "VAT");
        public final static Property TotalVatPrice = new Property(93, double.class, "totalVatPrice", false, "TOTAL_VAT_PRICE");
        public final static Property ServiceCharge = new Property(94, double.class, "serviceCharge", false, "SERVICE_CHARGE");
        public final static Property WholeDiscount = new Property(95, double.class, "wholeDiscount", false, "WHOLE_DISCOUNT");
        public final static Property CouponDiscount = new Property(96, double.class, "couponDiscount", false, "COUPON_DISCOUNT");
        public final static Property CouponMoney = new Property(97, double.class, "couponMoney", false, "COUPON_MONEY");
        public final static Property VipPay = new Property(98, double.class, "vipPay", false, "VIP_PAY");
        public final static Property BalanceAfterPay = new Property(99, double.class, "balanceAfterPay", false, "BALANCE_AFTER_PAY");
        public final static Property DeliveryPhone = new Property(100, String.class, "deliveryPhone", false, "DELIVERY_PHONE");
        public final static Property DeliveryAddress = new Property(101, String.class, "deliveryAddress", false, "DELIVERY_ADDRESS");
        public final static Property FiscalId = new Property(102, String.class, "fiscalId", false, "FISCAL_ID");
        public final static Property FiscalType = new Property(103, int.class, "fiscalType", false, "FISCAL_TYPE");
        /**
         * FiscalStatus is the last ordinal, 104. A new property would take ordinal 105 and would
         * need matching entries in createTable, both bindValues overloads and both readEntity
         * methods, in the same position.
         */
        public final static Property FiscalStatus = new Property(104, int.class, "fiscalStatus", false, "FISCAL_STATUS");
    }


    /**
     * The DaoConfig passed in carries the table metadata that AbstractDao uses to prepare its
     * statements for T_ORDER.
     */
    public OrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but it also hands a DaoSession to AbstractDao.
     */
    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Produces either an empty prefix or IF NOT EXISTS. With ifNotExists true the call is
        // harmless when T_ORDER already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declares 105 columns in ordinal order. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns it when NULL is bound and never reuses a deleted row's id. Only primitive
        // fields get NOT NULL, which bindValues always satisfies because it binds every primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"T_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIURNAL_NUM\" TEXT," + // 1: diurnalNum
                "\"ORDER_NO\" TEXT," + // 2: orderNo
                "\"PAYMENT_DATE_TIME\" TEXT," + // 3: paymentDateTime
                "\"TICKET_NO\" TEXT," + // 4: ticketNo
                "\"CURRENCY_ID\" INTEGER NOT NULL ," + // 5: currencyId
                "\"CURRENCY\" TEXT," + // 6: currency
                "\"CURRENCY_CODE\" TEXT," + // 7: currencyCode
                "\"CURRENCY_RATE\" REAL NOT NULL ," + // 8: currencyRate
                "\"CURRENCY_DECIMALS\" INTEGER NOT NULL ," + // 9: currencyDecimals
                "\"CURRENCY_TYPE\" INTEGER NOT NULL ," + // 10: currencyType
                "\"PAID_CURRENCY_ID\" INTEGER NOT NULL ," + // 11: paidCurrencyId
                "\"PAID_CURRENCY_NAME\" TEXT," + // 12: paidCurrencyName
                "\"PAID_CURRENCY_CODE\" TEXT," + // 13: paidCurrencyCode
                "\"PAID_CURRENCY_RATE\" REAL NOT NULL ," + // 14: paidCurrencyRate
                "\"PAID_CURRENCY_DECIMALS\" INTEGER NOT NULL ," + // 15: paidCurrencyDecimals
                "\"WAREHOUSES_ID\" INTEGER NOT NULL ," + // 16: warehousesId
                "\"C_5CENT\" REAL NOT NULL ," + // 17: c_5cent
                "\"TOTAL\" REAL NOT NULL ," + // 18: total
                "\"CHECK_TOTAL\" REAL NOT NULL ," + // 19: checkTotal
                "\"VOUCHER_TOTAL\" REAL NOT NULL ," + // 20: voucherTotal
                "\"FIN_PAY\" REAL NOT NULL ," + // 21: finPay
                "\"CARD_PAY\" REAL NOT NULL ," + // 22: cardPay
                "\"CHANGER_CUR\" REAL NOT NULL ," + // 23: changerCur
                "\"WIPED_CHANGE\" REAL NOT NULL ," + // 24: wipedChange
                "\"WIPED_REDUCTION\" REAL NOT NULL ," + // 25: wipedReduction
                "\"VOLUME_DISCOUNT\" REAL NOT NULL ," + // 26: volumeDiscount
                "\"MEMO\" TEXT," + // 27: memo
                "\"SALER_ID\" INTEGER NOT NULL ," + // 28: salerId
                "\"SALER_NAME\" TEXT," + // 29: salerName
                "\"CREATE_DATE_TIME\" TEXT," + // 30: createDateTime
                "\"PAY_TYPE\" INTEGER NOT NULL ," + // 31: payType
                "\"FINAL_DATE\" TEXT," + // 32: finalDate
                "\"VIP_ID\" TEXT," + // 33: vipId
                "\"VIP_NAME\" TEXT," + // 34: vipName
                "\"VIP_PHONE\" TEXT," + // 35: vipPhone
                "\"VIP_TAX_CERTIFICATE\" TEXT," + // 36: vipTaxCertificate
                "\"VIP_ACCOUNT_NUMBER\" TEXT," + // 37: vipAccountNumber
                "\"VIP_JSON\" TEXT," + // 38: vipJson
                "\"EXT1\" TEXT," + // 39: ext1
                "\"DESK_ID\" TEXT," + // 40: deskId
                "\"POS_ID\" INTEGER NOT NULL ," + // 41: posId
                "\"STATUS\" INTEGER NOT NULL ," + // 42: status
                "\"ARREARS\" INTEGER NOT NULL ," + // 43: arrears
                "\"IS_SHIFT\" INTEGER NOT NULL ," + // 44: isShift
                "\"SHIFT_TIME\" TEXT," + // 45: shiftTime
                "\"SHIFT_ID\" INTEGER NOT NULL ," + // 46: shiftId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 47: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 48: updateTime
                "\"UPLOAD_TIME\" INTEGER NOT NULL ," + // 49: uploadTime
                "\"QTY\" INTEGER NOT NULL ," + // 50: QTY
                "\"BALANCE\" REAL NOT NULL ," + // 51: balance
                "\"VIP_CURRENCY_NAME\" TEXT," + // 52: vipCurrencyName
                "\"VIP_CURRENCY_DECIMALS\" INTEGER NOT NULL ," + // 53: vipCurrencyDecimals
                "\"UPLOAD_ERR_MSG\" TEXT," + // 54: uploadErrMsg
                "\"UPLOAD_ERR_CODE\" INTEGER NOT NULL ," + // 55: uploadErrCode
                "\"PICKING\" INTEGER NOT NULL ," + // 56: picking
                "\"COUPON_ID\" TEXT," + // 57: couponId
                "\"COUPON_MULTIPLE\" INTEGER NOT NULL ," + // 58: couponMultiple
                "\"RULE_ID\" INTEGER NOT NULL ," + // 59: ruleId
                "\"RELEASE_POS_ORDER_ID\" TEXT," + // 60: releasePosOrderId
                "\"COUPON_PRICE\" REAL NOT NULL ," + // 61: couponPrice
                "\"COUPON_RELEASES\" TEXT," + // 62: couponReleases
                "\"IS_FINISH_SYNC\" INTEGER NOT NULL ," + // 63: isFinishSync
                "\"SYNC_COMPLETE_TIME\" TEXT," + // 64: syncCompleteTime
                "\"SALE_ORDER_ID\" INTEGER NOT NULL ," + // 65: saleOrderId
                "\"SO_ID\" TEXT," + // 66: soId
                "\"TS_ID\" TEXT," + // 67: tsId
                "\"MARK_CREATE_ORDER\" INTEGER NOT NULL ," + // 68: markCreateOrder
                "\"MARK_COMMIT_DETAILS\" INTEGER NOT NULL ," + // 69: markCommitDetails
                "\"MARK_COMMIT_PAY\" INTEGER NOT NULL ," + // 70: markCommitPay
                "\"TOTAL_NUMBER\" INTEGER NOT NULL ," + // 71: totalNumber
                "\"HIDE_ORDER\" INTEGER NOT NULL ," + // 72: hideOrder
                "\"POS_SALE_TYPE\" INTEGER NOT NULL ," + // 73: posSaleType
                "\"MAX_UPLOAD_ERROR_COUNT\" INTEGER NOT NULL ," + // 74: maxUploadErrorCount
                "\"DESK_TITLE\" TEXT," + // 75: deskTitle
                "\"SER_DETAILS_COUNT\" INTEGER NOT NULL ," + // 76: serDetailsCount
                "\"SER_TOTAL_PRICE\" REAL NOT NULL ," + // 77: serTotalPrice
                "\"UPLOAD_END_DATE\" TEXT," + // 78: uploadEndDate
                "\"RELEASE_VOUCHER\" INTEGER NOT NULL ," + // 79: releaseVoucher
                "\"VOUCHER_ID\" TEXT," + // 80: voucherId
                "\"VOUCHER_PRICE\" REAL NOT NULL ," + // 81: voucherPrice
                "\"VOUCHER_PRICE_USED\" REAL NOT NULL ," + // 82: voucherPriceUsed
                "\"USE_REQ_VOUCHERS\" TEXT," + // 83: useReqVouchers
                "\"TOTAL_TAIL\" REAL NOT NULL ," + // 84: totalTail
                "\"TOTAL_PAYABLE\" REAL NOT NULL ," + // 85: totalPayable
                "\"PAY_INFO_JSON\" TEXT," + // 86: payInfoJson
                "\"VAT_RATE0\" REAL NOT NULL ," + // 87: vatRate0
                "\"VAT_RATE5\" REAL NOT NULL ," + // 88: vatRate5
                "\"VAT_RATE10\" REAL NOT NULL ," + // 89: vatRate10
                "\"VAT_RATE18\" REAL NOT NULL ," + // 90: vatRate18
                "\"VAT_RATE27\" REAL NOT NULL ," + // 91: vatRate27
                "\"VAT\" REAL NOT NULL ," + // 92: vat
                "\"TOTAL_VAT_PRICE\" REAL NOT NULL ," + // 93: totalVatPrice
                "\"SERVICE_CHARGE\" REAL NOT NULL ," + // 94: serviceCharge
                "\"WHOLE_DISCOUNT\" REAL NOT NULL ," + // 95: wholeDiscount
                "\"COUPON_DISCOUNT\" REAL NOT NULL ," + // 96: couponDiscount
                "\"COUPON_MONEY\" REAL NOT NULL ," + // 97: couponMoney
                "\"VIP_PAY\" REAL NOT NULL ," + // 98: vipPay
                "\"BALANCE_AFTER_PAY\" REAL NOT NULL ," + // 99: balanceAfterPay
                "\"DELIVERY_PHONE\" TEXT," + // 100: deliveryPhone
                "\"DELIVERY_ADDRESS\" TEXT," + // 101: deliveryAddress
                "\"FISCAL_ID\" TEXT," + // 102: fiscalId
                "\"FISCAL_TYPE\" INTEGER NOT NULL ," + // 103: fiscalType
                "\"FISCAL_STATUS\" INTEGER NOT NULL );"); // 104: fiscalStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails if T_ORDER is absent. In both cases every stored
        // order is removed with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        // Resets all 105 parameters to NULL first. A statement reused for several orders therefore
        // never keeps a string from the previous order when the current one has null.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and SQLite then assigns a fresh _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Strings are bound only when non-null. For example, if diurnalNum is null, parameter 2
        // stays NULL from clearBindings.
        String diurnalNum = entity.getDiurnalNum();
        if (diurnalNum != null) {
            stmt.bindString(2, diurnalNum);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(3, orderNo);
        }
 
        String paymentDateTime = entity.getPaymentDateTime();
        if (paymentDateTime != null) {
            stmt.bindString(4, paymentDateTime);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(5, ticketNo);
        }
        // int fields widen to long for bindLong. currencyId is ordinal 5, so it binds at parameter
        // 6.
        stmt.bindLong(6, entity.getCurrencyId());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(7, currency);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(8, currencyCode);
        }
        // The currency rate is ordinal 8 and goes to parameter 9 as a double, without rounding.
        stmt.bindDouble(9, entity.getCurrencyRate());
        stmt.bindLong(10, entity.getCurrencyDecimals());
        stmt.bindLong(11, entity.getCurrencyType());
        stmt.bindLong(12, entity.getPaidCurrencyId());
 
        String paidCurrencyName = entity.getPaidCurrencyName();
        if (paidCurrencyName != null) {
            stmt.bindString(13, paidCurrencyName);
        }
 
        String paidCurrencyCode = entity.getPaidCurrencyCode();
        if (paidCurrencyCode != null) {
            stmt.bindString(14, paidCurrencyCode);
        }
        stmt.bindDouble(15, entity.getPaidCurrencyRate());
        stmt.bindLong(16, entity.getPaidCurrencyDecimals());
        stmt.bindLong(17, entity.getWarehousesId());
        // c_5cent at ordinal 17 binds at parameter 18. The amounts from parameter 19 to 27 follow
        // in column order.
        stmt.bindDouble(18, entity.getC_5cent());
        stmt.bindDouble(19, entity.getTotal());
        stmt.bindDouble(20, entity.getCheckTotal());
        stmt.bindDouble(21, entity.getVoucherTotal());
        stmt.bindDouble(22, entity.getFinPay());
        stmt.bindDouble(23, entity.getCardPay());
        stmt.bindDouble(24, entity.getChangerCur());
        stmt.bindDouble(25, entity.getWipedChange());
        stmt.bindDouble(26, entity.getWipedReduction());
        stmt.bindDouble(27, entity.getVolumeDiscount());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(28, memo);
        }
        // salerId, an int, is always bound, while the saler name after it may be left NULL.
        stmt.bindLong(29, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(30, salerName);
        }
 
        String createDateTime = entity.getCreateDateTime();
        if (createDateTime != null) {
            stmt.bindString(31, createDateTime);
        }
        stmt.bindLong(32, entity.getPayType());
 
        String finalDate = entity.getFinalDate();
        if (finalDate != null) {
            stmt.bindString(33, finalDate);
        }
 
        // The VIP strings bind at parameters 34 to 39, each skipped when null, in the same order
        // as their columns.
        String vipId = entity.getVipId();
        if (vipId != null) {
            stmt.bindString(34, vipId);
        }
 
        String vipName = entity.getVipName();
        if (vipName != null) {
            stmt.bindString(35, vipName);
        }
 
        String vipPhone = entity.getVipPhone();
        if (vipPhone != null) {
            stmt.bindString(36, vipPhone);
        }
 
        String vipTaxCertificate = entity.getVipTaxCertificate();
        if (vipTaxCertificate != null) {
            stmt.bindString(37, vipTaxCertificate);
        }
 
        String vipAccountNumber = entity.getVipAccountNumber();
        if (vipAccountNumber != null) {
            stmt.bindString(38, vipAccountNumber);
        }
 
        String vipJson = entity.getVipJson();
        if (vipJson != null) {
            stmt.bindString(39, vipJson);
        }
 
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(40, ext1);
        }
 
        String deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindString(41, deskId);
        }
        // Parameters 42 to 45 carry the four int columns posId, status, arrears and isShift.
        stmt.bindLong(42, entity.getPosId());
        stmt.bindLong(43, entity.getStatus());
        stmt.bindLong(44, entity.getArrears());
        stmt.bindLong(45, entity.getIsShift());
 
        String shiftTime = entity.getShiftTime();
        if (shiftTime != null) {
            stmt.bindString(46, shiftTime);
        }
        stmt.bindLong(47, entity.getShiftId());
        // The three int time fields bind at parameters 48 to 50, widened to long.
        stmt.bindLong(48, entity.getCreateTime());
        stmt.bindLong(49, entity.getUpdateTime());
        stmt.bindLong(50, entity.getUploadTime());
        stmt.bindLong(51, entity.getQTY());
        stmt.bindDouble(52, entity.getBalance());
 
        String vipCurrencyName = entity.getVipCurrencyName();
        if (vipCurrencyName != null) {
            stmt.bindString(53, vipCurrencyName);
        }
        stmt.bindLong(54, entity.getVipCurrencyDecimals());
 
        String uploadErrMsg = entity.getUploadErrMsg();
        if (uploadErrMsg != null) {
            stmt.bindString(55, uploadErrMsg);
        }
        stmt.bindLong(56, entity.getUploadErrCode());
        stmt.bindLong(57, entity.getPicking());
 
        String couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindString(58, couponId);
        }
        stmt.bindLong(59, entity.getCouponMultiple());
        // ruleId is already a long and binds at parameter 60 with no conversion.
        stmt.bindLong(60, entity.getRuleId());
 
        String releasePosOrderId = entity.getReleasePosOrderId();
        if (releasePosOrderId != null) {
            stmt.bindString(61, releasePosOrderId);
        }
        stmt.bindDouble(62, entity.getCouponPrice());
 
        String couponReleases = entity.getCouponReleases();
        if (couponReleases != null) {
            stmt.bindString(63, couponReleases);
        }
        stmt.bindLong(64, entity.getIsFinishSync());
 
        String syncCompleteTime = entity.getSyncCompleteTime();
        if (syncCompleteTime != null) {
            stmt.bindString(65, syncCompleteTime);
        }
        // saleOrderId, the other long field, binds at parameter 66.
        stmt.bindLong(66, entity.getSaleOrderId());
 
        String soId = entity.getSoId();
        if (soId != null) {
            stmt.bindString(67, soId);
        }
 
        String tsId = entity.getTsId();
        if (tsId != null) {
            stmt.bindString(68, tsId);
        }
        // The three mark fields bind at parameters 69 to 71 as separate ints.
        stmt.bindLong(69, entity.getMarkCreateOrder());
        stmt.bindLong(70, entity.getMarkCommitDetails());
        stmt.bindLong(71, entity.getMarkCommitPay());
        stmt.bindLong(72, entity.getTotalNumber());
        stmt.bindLong(73, entity.getHideOrder());
        stmt.bindLong(74, entity.getPosSaleType());
        stmt.bindLong(75, entity.getMaxUploadErrorCount());
 
        String deskTitle = entity.getDeskTitle();
        if (deskTitle != null) {
            stmt.bindString(76, deskTitle);
        }
        stmt.bindLong(77, entity.getSerDetailsCount());
        stmt.bindDouble(78, entity.getSerTotalPrice());
 
        String uploadEndDate = entity.getUploadEndDate();
        if (uploadEndDate != null) {
            stmt.bindString(79, uploadEndDate);
        }
        stmt.bindLong(80, entity.getReleaseVoucher());
 
        String voucherId = entity.getVoucherId();
        if (voucherId != null) {
            stmt.bindString(81, voucherId);
        }
        stmt.bindDouble(82, entity.getVoucherPrice());
        stmt.bindDouble(83, entity.getVoucherPriceUsed());
 
        String useReqVouchers = entity.getUseReqVouchers();
        if (useReqVouchers != null) {
            stmt.bindString(84, useReqVouchers);
        }
        stmt.bindDouble(85, entity.getTotalTail());
        stmt.bindDouble(86, entity.getTotalPayable());
 
        String payInfoJson = entity.getPayInfoJson();
        if (payInfoJson != null) {
            stmt.bindString(87, payInfoJson);
        }
        // The five VAT rate doubles bind at parameters 88 to 92, one more than their ordinals 87
        // to 91.
        stmt.bindDouble(88, entity.getVatRate0());
        stmt.bindDouble(89, entity.getVatRate5());
        stmt.bindDouble(90, entity.getVatRate10());
        stmt.bindDouble(91, entity.getVatRate18());
        stmt.bindDouble(92, entity.getVatRate27());
        stmt.bindDouble(93, entity.getVat());
        stmt.bindDouble(94, entity.getTotalVatPrice());
        stmt.bindDouble(95, entity.getServiceCharge());
        stmt.bindDouble(96, entity.getWholeDiscount());
        stmt.bindDouble(97, entity.getCouponDiscount());
        stmt.bindDouble(98, entity.getCouponMoney());
        stmt.bindDouble(99, entity.getVipPay());
        stmt.bindDouble(100, entity.getBalanceAfterPay());
 
        String deliveryPhone = entity.getDeliveryPhone();
        if (deliveryPhone != null) {
            stmt.bindString(101, deliveryPhone);
        }
 
        String deliveryAddress = entity.getDeliveryAddress();
        if (deliveryAddress != null) {
            stmt.bindString(102, deliveryAddress);
        }
 
        String fiscalId = entity.getFiscalId();
        if (fiscalId != null) {
            stmt.bindString(103, fiscalId);
        }
        stmt.bindLong(104, entity.getFiscalType());
        // fiscalStatus at parameter 105 is the last one, which matches the 105 columns in
        // createTable.
        stmt.bindLong(105, entity.getFiscalStatus());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Order entity) {
        // Binds the same 105 values through greenDAO's DatabaseStatement type. Every index and
        // null check here must stay identical to the SQLiteStatement overload, or rows would be
        // stored differently depending on which statement type performs the write.
        stmt.clearBindings();
 
        // As in the other overload, a null id is left unbound so SQLite fills in _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String diurnalNum = entity.getDiurnalNum();
        if (diurnalNum != null) {
            stmt.bindString(2, diurnalNum);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(3, orderNo);
        }
 
        String paymentDateTime = entity.getPaymentDateTime();
        if (paymentDateTime != null) {
            stmt.bindString(4, paymentDateTime);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(5, ticketNo);
        }
        // currencyId at parameter 6 matches ordinal 5, the same as in the SQLiteStatement
        // overload.
        stmt.bindLong(6, entity.getCurrencyId());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(7, currency);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(8, currencyCode);
        }
        stmt.bindDouble(9, entity.getCurrencyRate());
        stmt.bindLong(10, entity.getCurrencyDecimals());
        stmt.bindLong(11, entity.getCurrencyType());
        stmt.bindLong(12, entity.getPaidCurrencyId());
 
        String paidCurrencyName = entity.getPaidCurrencyName();
        if (paidCurrencyName != null) {
            stmt.bindString(13, paidCurrencyName);
        }
 
        String paidCurrencyCode = entity.getPaidCurrencyCode();
        if (paidCurrencyCode != null) {
            stmt.bindString(14, paidCurrencyCode);
        }
        stmt.bindDouble(15, entity.getPaidCurrencyRate());
        stmt.bindLong(16, entity.getPaidCurrencyDecimals());
        stmt.bindLong(17, entity.getWarehousesId());
        // c_5cent at parameter 18, then the REAL amounts through parameter 27, in the same order
        // as above.
        stmt.bindDouble(18, entity.getC_5cent());
        stmt.bindDouble(19, entity.getTotal());
        stmt.bindDouble(20, entity.getCheckTotal());
        stmt.bindDouble(21, entity.getVoucherTotal());
        stmt.bindDouble(22, entity.getFinPay());
        stmt.bindDouble(23, entity.getCardPay());
        stmt.bindDouble(24, entity.getChangerCur());
        stmt.bindDouble(25, entity.getWipedChange());
        stmt.bindDouble(26, entity.getWipedReduction());
        stmt.bindDouble(27, entity.getVolumeDiscount());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(28, memo);
        }
        stmt.bindLong(29, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(30, salerName);
        }
 
        String createDateTime = entity.getCreateDateTime();
        if (createDateTime != null) {
            stmt.bindString(31, createDateTime);
        }
        stmt.bindLong(32, entity.getPayType());
 
        String finalDate = entity.getFinalDate();
        if (finalDate != null) {
            stmt.bindString(33, finalDate);
        }
 
        // VIP strings at parameters 34 to 39, each skipped when null so that its column stores
        // NULL.
        String vipId = entity.getVipId();
        if (vipId != null) {
            stmt.bindString(34, vipId);
        }
 
        String vipName = entity.getVipName();
        if (vipName != null) {
            stmt.bindString(35, vipName);
        }
 
        String vipPhone = entity.getVipPhone();
        if (vipPhone != null) {
            stmt.bindString(36, vipPhone);
        }
 
        String vipTaxCertificate = entity.getVipTaxCertificate();
        if (vipTaxCertificate != null) {
            stmt.bindString(37, vipTaxCertificate);
        }
 
        String vipAccountNumber = entity.getVipAccountNumber();
        if (vipAccountNumber != null) {
            stmt.bindString(38, vipAccountNumber);
        }
 
        String vipJson = entity.getVipJson();
        if (vipJson != null) {
            stmt.bindString(39, vipJson);
        }
 
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(40, ext1);
        }
 
        String deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindString(41, deskId);
        }
        stmt.bindLong(42, entity.getPosId());
        stmt.bindLong(43, entity.getStatus());
        stmt.bindLong(44, entity.getArrears());
        stmt.bindLong(45, entity.getIsShift());
 
        String shiftTime = entity.getShiftTime();
        if (shiftTime != null) {
            stmt.bindString(46, shiftTime);
        }
        stmt.bindLong(47, entity.getShiftId());
        // createTime, updateTime and uploadTime bind at parameters 48 to 50. QTY follows at 51.
        stmt.bindLong(48, entity.getCreateTime());
        stmt.bindLong(49, entity.getUpdateTime());
        stmt.bindLong(50, entity.getUploadTime());
        stmt.bindLong(51, entity.getQTY());
        stmt.bindDouble(52, entity.getBalance());
 
        String vipCurrencyName = entity.getVipCurrencyName();
        if (vipCurrencyName != null) {
            stmt.bindString(53, vipCurrencyName);
        }
        stmt.bindLong(54, entity.getVipCurrencyDecimals());
 
        String uploadErrMsg = entity.getUploadErrMsg();
        if (uploadErrMsg != null) {
            stmt.bindString(55, uploadErrMsg);
        }
        stmt.bindLong(56, entity.getUploadErrCode());
        stmt.bindLong(57, entity.getPicking());
 
        String couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindString(58, couponId);
        }
        stmt.bindLong(59, entity.getCouponMultiple());
        // ruleId binds at parameter 60 as a long.
        stmt.bindLong(60, entity.getRuleId());
 
        String releasePosOrderId = entity.getReleasePosOrderId();
        if (releasePosOrderId != null) {
            stmt.bindString(61, releasePosOrderId);
        }
        stmt.bindDouble(62, entity.getCouponPrice());
 
        String couponReleases = entity.getCouponReleases();
        if (couponReleases != null) {
            stmt.bindString(63, couponReleases);
        }
        stmt.bindLong(64, entity.getIsFinishSync());
 
        String syncCompleteTime = entity.getSyncCompleteTime();
        if (syncCompleteTime != null) {
            stmt.bindString(65, syncCompleteTime);
        }
        // saleOrderId binds at parameter 66 as a long.
        stmt.bindLong(66, entity.getSaleOrderId());
 
        String soId = entity.getSoId();
        if (soId != null) {
            stmt.bindString(67, soId);
        }
 
        String tsId = entity.getTsId();
        if (tsId != null) {
            stmt.bindString(68, tsId);
        }
        stmt.bindLong(69, entity.getMarkCreateOrder());
        stmt.bindLong(70, entity.getMarkCommitDetails());
        stmt.bindLong(71, entity.getMarkCommitPay());
        stmt.bindLong(72, entity.getTotalNumber());
        stmt.bindLong(73, entity.getHideOrder());
        stmt.bindLong(74, entity.getPosSaleType());
        stmt.bindLong(75, entity.getMaxUploadErrorCount());
 
        String deskTitle = entity.getDeskTitle();
        if (deskTitle != null) {
            stmt.bindString(76, deskTitle);
        }
        stmt.bindLong(77, entity.getSerDetailsCount());
        stmt.bindDouble(78, entity.getSerTotalPrice());
 
        String uploadEndDate = entity.getUploadEndDate();
        if (uploadEndDate != null) {
            stmt.bindString(79, uploadEndDate);
        }
        stmt.bindLong(80, entity.getReleaseVoucher());
 
        String voucherId = entity.getVoucherId();
        if (voucherId != null) {
            stmt.bindString(81, voucherId);
        }
        stmt.bindDouble(82, entity.getVoucherPrice());
        stmt.bindDouble(83, entity.getVoucherPriceUsed());
 
        String useReqVouchers = entity.getUseReqVouchers();
        if (useReqVouchers != null) {
            stmt.bindString(84, useReqVouchers);
        }
        stmt.bindDouble(85, entity.getTotalTail());
        stmt.bindDouble(86, entity.getTotalPayable());
 
        String payInfoJson = entity.getPayInfoJson();
        if (payInfoJson != null) {
            stmt.bindString(87, payInfoJson);
        }
        // VAT rates at parameters 88 to 92, then the VAT, service charge, discount, coupon and VIP
        // amounts at 93 to 100.
        stmt.bindDouble(88, entity.getVatRate0());
        stmt.bindDouble(89, entity.getVatRate5());
        stmt.bindDouble(90, entity.getVatRate10());
        stmt.bindDouble(91, entity.getVatRate18());
        stmt.bindDouble(92, entity.getVatRate27());
        stmt.bindDouble(93, entity.getVat());
        stmt.bindDouble(94, entity.getTotalVatPrice());
        stmt.bindDouble(95, entity.getServiceCharge());
        stmt.bindDouble(96, entity.getWholeDiscount());
        stmt.bindDouble(97, entity.getCouponDiscount());
        stmt.bindDouble(98, entity.getCouponMoney());
        stmt.bindDouble(99, entity.getVipPay());
        stmt.bindDouble(100, entity.getBalanceAfterPay());
 
        String deliveryPhone = entity.getDeliveryPhone();
        if (deliveryPhone != null) {
            stmt.bindString(101, deliveryPhone);
        }
 
        String deliveryAddress = entity.getDeliveryAddress();
        if (deliveryAddress != null) {
            stmt.bindString(102, deliveryAddress);
        }
 
        String fiscalId = entity.getFiscalId();
        if (fiscalId != null) {
            stmt.bindString(103, fiscalId);
        }
        stmt.bindLong(104, entity.getFiscalType());
        // Last parameter, 105, for fiscalStatus.
        stmt.bindLong(105, entity.getFiscalStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The NULL check keeps an unset key as null. getLong alone would give 0 for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Passes 105 positional arguments in column order, reading column offset+n for the nth
        // argument. With offset 0, fiscalStatus comes from column 104; if a join put 10 columns of
        // another table before these, it would come from column 114. Swapping two arguments of the
        // same type, such as two doubles, would compile but put values into the wrong fields.
        Order entity = new Order( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // diurnalNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paymentDateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ticketNo
            cursor.getInt(offset + 5), // currencyId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // currency
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // currencyCode
            cursor.getDouble(offset + 8), // currencyRate
            cursor.getInt(offset + 9), // currencyDecimals
            cursor.getInt(offset + 10), // currencyType
            cursor.getInt(offset + 11), // paidCurrencyId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // paidCurrencyName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // paidCurrencyCode
            cursor.getDouble(offset + 14), // paidCurrencyRate
            cursor.getInt(offset + 15), // paidCurrencyDecimals
            cursor.getInt(offset + 16), // warehousesId
            cursor.getDouble(offset + 17), // c_5cent
            cursor.getDouble(offset + 18), // total
            cursor.getDouble(offset + 19), // checkTotal
            cursor.getDouble(offset + 20), // voucherTotal
            cursor.getDouble(offset + 21), // finPay
            cursor.getDouble(offset + 22), // cardPay
            cursor.getDouble(offset + 23), // changerCur
            cursor.getDouble(offset + 24), // wipedChange
            cursor.getDouble(offset + 25), // wipedReduction
            cursor.getDouble(offset + 26), // volumeDiscount
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // memo
            cursor.getInt(offset + 28), // salerId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // salerName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // createDateTime
            cursor.getInt(offset + 31), // payType
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // finalDate
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // vipId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // vipName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // vipPhone
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // vipTaxCertificate
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // vipAccountNumber
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // vipJson
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // ext1
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // deskId
            cursor.getInt(offset + 41), // posId
            cursor.getInt(offset + 42), // status
            cursor.getInt(offset + 43), // arrears
            cursor.getInt(offset + 44), // isShift
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // shiftTime
            cursor.getInt(offset + 46), // shiftId
            cursor.getInt(offset + 47), // createTime
            cursor.getInt(offset + 48), // updateTime
            cursor.getInt(offset + 49), // uploadTime
            cursor.getInt(offset + 50), // QTY
            cursor.getDouble(offset + 51), // balance
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // vipCurrencyName
            cursor.getInt(offset + 53), // vipCurrencyDecimals
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // uploadErrMsg
            cursor.getInt(offset + 55), // uploadErrCode
            cursor.getInt(offset + 56), // picking
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // couponId
            cursor.getInt(offset + 58), // couponMultiple
            cursor.getLong(offset + 59), // ruleId
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // releasePosOrderId
            cursor.getDouble(offset + 61), // couponPrice
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // couponReleases
            cursor.getInt(offset + 63), // isFinishSync
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // syncCompleteTime
            cursor.getLong(offset + 65), // saleOrderId
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // soId
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // tsId
            cursor.getInt(offset + 68), // markCreateOrder
            cursor.getInt(offset + 69), // markCommitDetails
            cursor.getInt(offset + 70), // markCommitPay
            cursor.getInt(offset + 71), // totalNumber
            cursor.getInt(offset + 72), // hideOrder
            cursor.getInt(offset + 73), // posSaleType
            cursor.getInt(offset + 74), // maxUploadErrorCount
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // deskTitle
            cursor.getInt(offset + 76), // serDetailsCount
            cursor.getDouble(offset + 77), // serTotalPrice
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // uploadEndDate
            cursor.getInt(offset + 79), // releaseVoucher
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // voucherId
            cursor.getDouble(offset + 81), // voucherPrice
            cursor.getDouble(offset + 82), // voucherPriceUsed
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // useReqVouchers
            cursor.getDouble(offset + 84), // totalTail
            cursor.getDouble(offset + 85), // totalPayable
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // payInfoJson
            cursor.getDouble(offset + 87), // vatRate0
            cursor.getDouble(offset + 88), // vatRate5
            cursor.getDouble(offset + 89), // vatRate10
            cursor.getDouble(offset + 90), // vatRate18
            cursor.getDouble(offset + 91), // vatRate27
            cursor.getDouble(offset + 92), // vat
            cursor.getDouble(offset + 93), // totalVatPrice
            cursor.getDouble(offset + 94), // serviceCharge
            cursor.getDouble(offset + 95), // wholeDiscount
            cursor.getDouble(offset + 96), // couponDiscount
            cursor.getDouble(offset + 97), // couponMoney
            cursor.getDouble(offset + 98), // vipPay
            cursor.getDouble(offset + 99), // balanceAfterPay
            cursor.isNull(offset + 100) ? null : cursor.getString(offset + 100), // deliveryPhone
            cursor.isNull(offset + 101) ? null : cursor.getString(offset + 101), // deliveryAddress
            cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102), // fiscalId
            cursor.getInt(offset + 103), // fiscalType
            cursor.getInt(offset + 104) // fiscalStatus
        );
        // Returns a new Order instance every time. Sharing instances for the same row is left to
        // AbstractDao.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Refreshes an existing instance in place, one setter per column, from offset+0 to
        // offset+104.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiurnalNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaymentDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTicketNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Whole-number columns are read with getInt. A NULL in a NOT NULL column cannot occur, so
        // no null check is needed here.
        entity.setCurrencyId(cursor.getInt(offset + 5));
        entity.setCurrency(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCurrencyCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCurrencyRate(cursor.getDouble(offset + 8));
        entity.setCurrencyDecimals(cursor.getInt(offset + 9));
        entity.setCurrencyType(cursor.getInt(offset + 10));
        entity.setPaidCurrencyId(cursor.getInt(offset + 11));
        entity.setPaidCurrencyName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPaidCurrencyCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPaidCurrencyRate(cursor.getDouble(offset + 14));
        entity.setPaidCurrencyDecimals(cursor.getInt(offset + 15));
        entity.setWarehousesId(cursor.getInt(offset + 16));
        // Amounts are read with getDouble and restored exactly as the REAL values that were
        // stored.
        entity.setC_5cent(cursor.getDouble(offset + 17));
        entity.setTotal(cursor.getDouble(offset + 18));
        entity.setCheckTotal(cursor.getDouble(offset + 19));
        entity.setVoucherTotal(cursor.getDouble(offset + 20));
        entity.setFinPay(cursor.getDouble(offset + 21));
        entity.setCardPay(cursor.getDouble(offset + 22));
        entity.setChangerCur(cursor.getDouble(offset + 23));
        entity.setWipedChange(cursor.getDouble(offset + 24));
        entity.setWipedReduction(cursor.getDouble(offset + 25));
        entity.setVolumeDiscount(cursor.getDouble(offset + 26));
        entity.setMemo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSalerId(cursor.getInt(offset + 28));
        entity.setSalerName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCreateDateTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPayType(cursor.getInt(offset + 31));
        entity.setFinalDate(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // A NULL VIP_ID resets vipId to null, even if the instance held a value before the
        // refresh.
        entity.setVipId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setVipName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setVipPhone(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setVipTaxCertificate(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setVipAccountNumber(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setVipJson(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setExt1(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setDeskId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setPosId(cursor.getInt(offset + 41));
        entity.setStatus(cursor.getInt(offset + 42));
        entity.setArrears(cursor.getInt(offset + 43));
        entity.setIsShift(cursor.getInt(offset + 44));
        entity.setShiftTime(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setShiftId(cursor.getInt(offset + 46));
        // The time columns are read back as ints, the same type as the entity fields.
        entity.setCreateTime(cursor.getInt(offset + 47));
        entity.setUpdateTime(cursor.getInt(offset + 48));
        entity.setUploadTime(cursor.getInt(offset + 49));
        entity.setQTY(cursor.getInt(offset + 50));
        entity.setBalance(cursor.getDouble(offset + 51));
        entity.setVipCurrencyName(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setVipCurrencyDecimals(cursor.getInt(offset + 53));
        entity.setUploadErrMsg(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setUploadErrCode(cursor.getInt(offset + 55));
        entity.setPicking(cursor.getInt(offset + 56));
        entity.setCouponId(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setCouponMultiple(cursor.getInt(offset + 58));
        // ruleId and, later, saleOrderId use getLong, matching their long fields.
        entity.setRuleId(cursor.getLong(offset + 59));
        entity.setReleasePosOrderId(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setCouponPrice(cursor.getDouble(offset + 61));
        entity.setCouponReleases(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setIsFinishSync(cursor.getInt(offset + 63));
        entity.setSyncCompleteTime(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setSaleOrderId(cursor.getLong(offset + 65));
        entity.setSoId(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setTsId(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setMarkCreateOrder(cursor.getInt(offset + 68));
        entity.setMarkCommitDetails(cursor.getInt(offset + 69));
        entity.setMarkCommitPay(cursor.getInt(offset + 70));
        entity.setTotalNumber(cursor.getInt(offset + 71));
        entity.setHideOrder(cursor.getInt(offset + 72));
        entity.setPosSaleType(cursor.getInt(offset + 73));
        entity.setMaxUploadErrorCount(cursor.getInt(offset + 74));
        entity.setDeskTitle(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setSerDetailsCount(cursor.getInt(offset + 76));
        entity.setSerTotalPrice(cursor.getDouble(offset + 77));
        entity.setUploadEndDate(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setReleaseVoucher(cursor.getInt(offset + 79));
        entity.setVoucherId(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setVoucherPrice(cursor.getDouble(offset + 81));
        entity.setVoucherPriceUsed(cursor.getDouble(offset + 82));
        entity.setUseReqVouchers(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setTotalTail(cursor.getDouble(offset + 84));
        entity.setTotalPayable(cursor.getDouble(offset + 85));
        entity.setPayInfoJson(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        // The five VAT rate columns are read from offset+87 to offset+91.
        entity.setVatRate0(cursor.getDouble(offset + 87));
        entity.setVatRate5(cursor.getDouble(offset + 88));
        entity.setVatRate10(cursor.getDouble(offset + 89));
        entity.setVatRate18(cursor.getDouble(offset + 90));
        entity.setVatRate27(cursor.getDouble(offset + 91));
        entity.setVat(cursor.getDouble(offset + 92));
        entity.setTotalVatPrice(cursor.getDouble(offset + 93));
        entity.setServiceCharge(cursor.getDouble(offset + 94));
        entity.setWholeDiscount(cursor.getDouble(offset + 95));
        entity.setCouponDiscount(cursor.getDouble(offset + 96));
        entity.setCouponMoney(cursor.getDouble(offset + 97));
        entity.setVipPay(cursor.getDouble(offset + 98));
        entity.setBalanceAfterPay(cursor.getDouble(offset + 99));
        entity.setDeliveryPhone(cursor.isNull(offset + 100) ? null : cursor.getString(offset + 100));
        entity.setDeliveryAddress(cursor.isNull(offset + 101) ? null : cursor.getString(offset + 101));
        entity.setFiscalId(cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102));
        entity.setFiscalType(cursor.getInt(offset + 103));
        // fiscalStatus at offset+104 is the last column read, matching the 105 columns of the
        // table.
        entity.setFiscalStatus(cursor.getInt(offset + 104));
     }

    @Override
    protected final Long updateKeyAfterInsert(Order entity, long rowId) {
        // The rowid SQLite returns equals _id for this table, so setting it gives the entity the
        // key that getKey and hasKey report. For example, after ten inserts into an empty table
        // the tenth order gets id 10.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Order entity) {
        // Returns null for a null entity and for an order that has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Order entity) {
        // Reads getId without a null check, so the entity passed must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to update and refresh T_ORDER rows.
        return true;
    }
    
}
