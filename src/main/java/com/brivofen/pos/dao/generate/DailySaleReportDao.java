/*
 * Maps DailySaleReport objects to rows of the DAILY_SALE_REPORT SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long primary key. Properties gives each of the 65 fields an
 * ordinal that must line up with three other places: the column order in createTable, the 1-based
 * bind positions in both bindValues overloads (ordinal + 1), and the cursor offsets in both
 * readEntity overloads (offset + ordinal). On insert, bindValues fills the statement and
 * updateKeyAfterInsert copies the generated row id back into the entity. On load, readEntity
 * rebuilds or refills an entity column by column from the same positions.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.report.DailySaleReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DAILY_SALE_REPORT".
*/
public class DailySaleReportDao extends AbstractDao<DailySaleReport, Long> {

    /**
     * Table name used for lookups by column name; the SQL in createTable and dropTable spells the
     * same name out literally, so a rename must change all three places.
     */
    public static final String TABLENAME = "DAILY_SALE_REPORT";

    /**
     * Properties of entity DailySaleReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose fourth argument is true, which marks it as the
         * primary key; its Java name "id" maps to the column "_id". Being a Long rather than a
         * long, it can be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TEXT column without NOT NULL, so a null ymd is stored as SQL NULL and read back as null.
         */
        public final static Property Ymd = new Property(1, String.class, "ymd", false, "YMD");
        /**
         * First primitive property: the table declares it INTEGER NOT NULL, and a Java int can
         * never be null, so bindValues always binds it.
         */
        public final static Property CurrencyId = new Property(2, int.class, "currencyId", false, "CURRENCY_ID");
        /**
         * Nullable TEXT like ymd; bindValues binds it only when the value is non-null.
         */
        public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
        public final static Property CurrencyCode = new Property(4, String.class, "currencyCode", false, "CURRENCY_CODE");
        /**
         * Shows the index rule that holds for every property: ordinal 5 here is column 5 in
         * createTable, bind position 6 in bindValues, and cursor offset + 5 in readEntity.
         */
        public final static Property CurrencyRate = new Property(5, double.class, "currencyRate", false, "CURRENCY_RATE");
        public final static Property CurrencyDecimals = new Property(6, int.class, "currencyDecimals", false, "CURRENCY_DECIMALS");
        public final static Property CurrencyType = new Property(7, int.class, "currencyType", false, "CURRENCY_TYPE");
        public final static Property PaidCurrencyId = new Property(8, int.class, "paidCurrencyId", false, "PAID_CURRENCY_ID");
        /**
         * Together with PaidCurrencyCode and SalerName, one of the last three nullable String
         * fields; every property after SalerName is a primitive backed by a NOT NULL column.
         */
        public final static Property PaidCurrencyName = new Property(9, String.class, "paidCurrencyName", false, "PAID_CURRENCY_NAME");
        public final static Property PaidCurrencyCode = new Property(10, String.class, "paidCurrencyCode", false, "PAID_CURRENCY_CODE");
        public final static Property PaidCurrencyRate = new Property(11, double.class, "paidCurrencyRate", false, "PAID_CURRENCY_RATE");
        public final static Property PaidCurrencyDecimals = new Property(12, int.class, "paidCurrencyDecimals", false, "PAID_CURRENCY_DECIMALS");
        public final static Property SalerId = new Property(13, int.class, "salerId", false, "SALER_ID");
        public final static Property SalerName = new Property(14, String.class, "salerName", false, "SALER_NAME");
        public final static Property PaidOrderCount = new Property(15, int.class, "paidOrderCount", false, "PAID_ORDER_COUNT");
        public final static Property UnpaidOrderCount = new Property(16, int.class, "unpaidOrderCount", false, "UNPAID_ORDER_COUNT");
        public final static Property Total = new Property(17, double.class, "total", false, "TOTAL");
        public final static Property WipedChange = new Property(18, double.class, "wipedChange", false, "WIPED_CHANGE");
        public final static Property WipedReduction = new Property(19, double.class, "wipedReduction", false, "WIPED_REDUCTION");
        public final static Property TotalAfterDiscount = new Property(20, double.class, "totalAfterDiscount", false, "TOTAL_AFTER_DISCOUNT");
        public final static Property CardPay = new Property(21, double.class, "cardPay", false, "CARD_PAY");
        public final static Property Cash = new Property(22, double.class, "cash", false, "CASH");
        public final static Property ChangerCur = new Property(23, double.class, "changerCur", false, "CHANGER_CUR");
        public final static Property RealIncome = new Property(24, double.class, "realIncome", false, "REAL_INCOME");
        public final static Property Coupon = new Property(25, double.class, "coupon", false, "COUPON");
        public final static Property VoucherUsed = new Property(26, double.class, "voucherUsed", false, "VOUCHER_USED");
        public final static Property VoucherUsedNum = new Property(27, int.class, "voucherUsedNum", false, "VOUCHER_USED_NUM");
        public final static Property Voucher = new Property(28, double.class, "voucher", false, "VOUCHER");
        public final static Property VoucherNum = new Property(29, int.class, "voucherNum", false, "VOUCHER_NUM");
        public final static Property PureVoucher = new Property(30, double.class, "pureVoucher", false, "PURE_VOUCHER");
        public final static Property PureVoucherNum = new Property(31, int.class, "pureVoucherNum", false, "PURE_VOUCHER_NUM");
        public final static Property CashTotal = new Property(32, double.class, "cashTotal", false, "CASH_TOTAL");
        /**
         * Doubles map to REAL NOT NULL columns and ints to INTEGER NOT NULL columns; a new
         * property must keep that pairing in createTable and use the matching bind and get calls.
         */
        public final static Property DebitPayTotal = new Property(33, double.class, "debitPayTotal", false, "DEBIT_PAY_TOTAL");
        public final static Property CreditPayTotal = new Property(34, double.class, "creditPayTotal", false, "CREDIT_PAY_TOTAL");
        public final static Property WxPayTotal = new Property(35, double.class, "wxPayTotal", false, "WX_PAY_TOTAL");
        public final static Property AlipayTotal = new Property(36, double.class, "alipayTotal", false, "ALIPAY_TOTAL");
        public final static Property VipCardTotal = new Property(37, double.class, "vipCardTotal", false, "VIP_CARD_TOTAL");
        public final static Property OtherTotal = new Property(38, double.class, "otherTotal", false, "OTHER_TOTAL");
        public final static Property CashNum = new Property(39, int.class, "cashNum", false, "CASH_NUM");
        public final static Property DebitNum = new Property(40, int.class, "debitNum", false, "DEBIT_NUM");
        public final static Property GroupDebitNum = new Property(41, int.class, "groupDebitNum", false, "GROUP_DEBIT_NUM");
        public final static Property GroupDebitTotal = new Property(42, double.class, "groupDebitTotal", false, "GROUP_DEBIT_TOTAL");
        public final static Property GroupDebitCashTotal = new Property(43, double.class, "groupDebitCashTotal", false, "GROUP_DEBIT_CASH_TOTAL");
        public final static Property CreditNum = new Property(44, int.class, "creditNum", false, "CREDIT_NUM");
        public final static Property GroupCreditNum = new Property(45, int.class, "groupCreditNum", false, "GROUP_CREDIT_NUM");
        public final static Property GroupCreditTotal = new Property(46, double.class, "groupCreditTotal", false, "GROUP_CREDIT_TOTAL");
        public final static Property GroupCreditCashTotal = new Property(47, double.class, "groupCreditCashTotal", false, "GROUP_CREDIT_CASH_TOTAL");
        public final static Property VipCardNum = new Property(48, int.class, "vipCardNum", false, "VIP_CARD_NUM");
        public final static Property GroupVipCardNum = new Property(49, int.class, "groupVipCardNum", false, "GROUP_VIP_CARD_NUM");
        public final static Property GroupVipCardTotal = new Property(50, double.class, "groupVipCardTotal", false, "GROUP_VIP_CARD_TOTAL");
        public final static Property GroupVipCardCashTotal = new Property(51, double.class, "groupVipCardCashTotal", false, "GROUP_VIP_CARD_CASH_TOTAL");
        public final static Property AlipayNum = new Property(52, int.class, "alipayNum", false, "ALIPAY_NUM");
        public final static Property GroupAlipayNum = new Property(53, int.class, "groupAlipayNum", false, "GROUP_ALIPAY_NUM");
        public final static Property GroupAlipayTotal = new Property(54, double.class, "groupAlipayTotal", false, "GROUP_ALIPAY_TOTAL");
        public final static Property GroupAlipayCashTotal = new Property(55, double.class, "groupAlipayCashTotal", false, "GROUP_ALIPAY_CASH_TOTAL");
        public final static Property WxpayNum = new Property(56, int.class, "wxpayNum", false, "WXPAY_NUM");
        public final static Property GroupWXPayNum = new Property(57, int.class, "groupWXPayNum", false, "GROUP_WXPAY_NUM");
        public final static Property GroupWXPayTotal = new Property(58, double.class, "groupWXPayTotal", false, "GROUP_WXPAY_TOTAL");
        public final static Property GroupWXPayCashTotal = new Property(59, double.class, "groupWXPayCashTotal", false, "GROUP_WXPAY_CASH_TOTAL");
        /**
         * The column name adds no underscore before the digits: vatRate27 becomes "VAT_RATE27",
         * and the remaining VAT properties follow the same pattern.
         */
        public final static Property VatRate27 = new Property(60, double.class, "vatRate27", false, "VAT_RATE27");
        public final static Property VatRate18 = new Property(61, double.class, "vatRate18", false, "VAT_RATE18");
        public final static Property VatRate10 = new Property(62, double.class, "vatRate10", false, "VAT_RATE10");
        public final static Property VatRate5 = new Property(63, double.class, "vatRate5", false, "VAT_RATE5");
        /**
         * Highest ordinal, 64, so the table has 65 columns and the last bind position in
         * bindValues is 65.
         */
        public final static Property VatRate0 = new Property(64, double.class, "vatRate0", false, "VAT_RATE0");
    }


    /**
     * Passes the DAO configuration to AbstractDao; this form creates the DAO without a session.
     */
    public DailySaleReportDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also hands AbstractDao a DaoSession.
     */
    public DailySaleReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true flag turns the statement into "CREATE TABLE IF NOT EXISTS ...", which does
        // nothing when the table already exists; in that case a column added here later never
        // reaches the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, because bindValues and readEntity use
        // positions, not names. AUTOINCREMENT on "_id" lets SQLite assign the key when the bound
        // id is left NULL. Only the seven TEXT columns and "_id" accept NULL; all others reject
        // it.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_SALE_REPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YMD\" TEXT," + // 1: ymd
                "\"CURRENCY_ID\" INTEGER NOT NULL ," + // 2: currencyId
                "\"CURRENCY\" TEXT," + // 3: currency
                "\"CURRENCY_CODE\" TEXT," + // 4: currencyCode
                "\"CURRENCY_RATE\" REAL NOT NULL ," + // 5: currencyRate
                "\"CURRENCY_DECIMALS\" INTEGER NOT NULL ," + // 6: currencyDecimals
                "\"CURRENCY_TYPE\" INTEGER NOT NULL ," + // 7: currencyType
                "\"PAID_CURRENCY_ID\" INTEGER NOT NULL ," + // 8: paidCurrencyId
                "\"PAID_CURRENCY_NAME\" TEXT," + // 9: paidCurrencyName
                "\"PAID_CURRENCY_CODE\" TEXT," + // 10: paidCurrencyCode
                "\"PAID_CURRENCY_RATE\" REAL NOT NULL ," + // 11: paidCurrencyRate
                "\"PAID_CURRENCY_DECIMALS\" INTEGER NOT NULL ," + // 12: paidCurrencyDecimals
                "\"SALER_ID\" INTEGER NOT NULL ," + // 13: salerId
                "\"SALER_NAME\" TEXT," + // 14: salerName
                "\"PAID_ORDER_COUNT\" INTEGER NOT NULL ," + // 15: paidOrderCount
                "\"UNPAID_ORDER_COUNT\" INTEGER NOT NULL ," + // 16: unpaidOrderCount
                "\"TOTAL\" REAL NOT NULL ," + // 17: total
                "\"WIPED_CHANGE\" REAL NOT NULL ," + // 18: wipedChange
                "\"WIPED_REDUCTION\" REAL NOT NULL ," + // 19: wipedReduction
                "\"TOTAL_AFTER_DISCOUNT\" REAL NOT NULL ," + // 20: totalAfterDiscount
                "\"CARD_PAY\" REAL NOT NULL ," + // 21: cardPay
                "\"CASH\" REAL NOT NULL ," + // 22: cash
                "\"CHANGER_CUR\" REAL NOT NULL ," + // 23: changerCur
                "\"REAL_INCOME\" REAL NOT NULL ," + // 24: realIncome
                "\"COUPON\" REAL NOT NULL ," + // 25: coupon
                "\"VOUCHER_USED\" REAL NOT NULL ," + // 26: voucherUsed
                "\"VOUCHER_USED_NUM\" INTEGER NOT NULL ," + // 27: voucherUsedNum
                "\"VOUCHER\" REAL NOT NULL ," + // 28: voucher
                "\"VOUCHER_NUM\" INTEGER NOT NULL ," + // 29: voucherNum
                "\"PURE_VOUCHER\" REAL NOT NULL ," + // 30: pureVoucher
                "\"PURE_VOUCHER_NUM\" INTEGER NOT NULL ," + // 31: pureVoucherNum
                "\"CASH_TOTAL\" REAL NOT NULL ," + // 32: cashTotal
                "\"DEBIT_PAY_TOTAL\" REAL NOT NULL ," + // 33: debitPayTotal
                "\"CREDIT_PAY_TOTAL\" REAL NOT NULL ," + // 34: creditPayTotal
                "\"WX_PAY_TOTAL\" REAL NOT NULL ," + // 35: wxPayTotal
                "\"ALIPAY_TOTAL\" REAL NOT NULL ," + // 36: alipayTotal
                "\"VIP_CARD_TOTAL\" REAL NOT NULL ," + // 37: vipCardTotal
                "\"OTHER_TOTAL\" REAL NOT NULL ," + // 38: otherTotal
                "\"CASH_NUM\" INTEGER NOT NULL ," + // 39: cashNum
                "\"DEBIT_NUM\" INTEGER NOT NULL ," + // 40: debitNum
                "\"GROUP_DEBIT_NUM\" INTEGER NOT NULL ," + // 41: groupDebitNum
                "\"GROUP_DEBIT_TOTAL\" REAL NOT NULL ," + // 42: groupDebitTotal
                "\"GROUP_DEBIT_CASH_TOTAL\" REAL NOT NULL ," + // 43: groupDebitCashTotal
                "\"CREDIT_NUM\" INTEGER NOT NULL ," + // 44: creditNum
                "\"GROUP_CREDIT_NUM\" INTEGER NOT NULL ," + // 45: groupCreditNum
                "\"GROUP_CREDIT_TOTAL\" REAL NOT NULL ," + // 46: groupCreditTotal
                "\"GROUP_CREDIT_CASH_TOTAL\" REAL NOT NULL ," + // 47: groupCreditCashTotal
                "\"VIP_CARD_NUM\" INTEGER NOT NULL ," + // 48: vipCardNum
                "\"GROUP_VIP_CARD_NUM\" INTEGER NOT NULL ," + // 49: groupVipCardNum
                "\"GROUP_VIP_CARD_TOTAL\" REAL NOT NULL ," + // 50: groupVipCardTotal
                "\"GROUP_VIP_CARD_CASH_TOTAL\" REAL NOT NULL ," + // 51: groupVipCardCashTotal
                "\"ALIPAY_NUM\" INTEGER NOT NULL ," + // 52: alipayNum
                "\"GROUP_ALIPAY_NUM\" INTEGER NOT NULL ," + // 53: groupAlipayNum
                "\"GROUP_ALIPAY_TOTAL\" REAL NOT NULL ," + // 54: groupAlipayTotal
                "\"GROUP_ALIPAY_CASH_TOTAL\" REAL NOT NULL ," + // 55: groupAlipayCashTotal
                "\"WXPAY_NUM\" INTEGER NOT NULL ," + // 56: wxpayNum
                "\"GROUP_WXPAY_NUM\" INTEGER NOT NULL ," + // 57: groupWXPayNum
                "\"GROUP_WXPAY_TOTAL\" REAL NOT NULL ," + // 58: groupWXPayTotal
                "\"GROUP_WXPAY_CASH_TOTAL\" REAL NOT NULL ," + // 59: groupWXPayCashTotal
                "\"VAT_RATE27\" REAL NOT NULL ," + // 60: vatRate27
                "\"VAT_RATE18\" REAL NOT NULL ," + // 61: vatRate18
                "\"VAT_RATE10\" REAL NOT NULL ," + // 62: vatRate10
                "\"VAT_RATE5\" REAL NOT NULL ," + // 63: vatRate5
                "\"VAT_RATE0\" REAL NOT NULL );"); // 64: vatRate0
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the result is DROP TABLE IF EXISTS "DAILY_SALE_REPORT", which does
        // not fail when the table is missing; with false, dropping an absent table makes SQLite
        // report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_SALE_REPORT\"";
        // Runs the DROP directly, which deletes the table and every stored report row.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DailySaleReport entity) {
        // Statements are reused between entities, and null fields are skipped below instead of
        // being bound. Clearing first makes sure every skipped position is NULL and does not keep
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves position 1 as NULL, so SQLite's AUTOINCREMENT picks the next row id; a
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable strings are bound only when present; for example a null ymd leaves position 2
        // as NULL after clearBindings.
        String ymd = entity.getYmd();
        if (ymd != null) {
            stmt.bindString(2, ymd);
        }
        // Every int field is bound with bindLong, which widens it without loss; position 3 is
        // ordinal 2 plus one.
        stmt.bindLong(3, entity.getCurrencyId());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(5, currencyCode);
        }
        // Doubles use bindDouble into REAL columns; position 6 holds the value of ordinal 5.
        stmt.bindDouble(6, entity.getCurrencyRate());
        stmt.bindLong(7, entity.getCurrencyDecimals());
        stmt.bindLong(8, entity.getCurrencyType());
        stmt.bindLong(9, entity.getPaidCurrencyId());
 
        String paidCurrencyName = entity.getPaidCurrencyName();
        if (paidCurrencyName != null) {
            stmt.bindString(10, paidCurrencyName);
        }
 
        String paidCurrencyCode = entity.getPaidCurrencyCode();
        if (paidCurrencyCode != null) {
            stmt.bindString(11, paidCurrencyCode);
        }
        stmt.bindDouble(12, entity.getPaidCurrencyRate());
        stmt.bindLong(13, entity.getPaidCurrencyDecimals());
        stmt.bindLong(14, entity.getSalerId());
 
        // Last nullable field in the statement; from position 16 on, every value is a primitive
        // and is always bound.
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(15, salerName);
        }
        stmt.bindLong(16, entity.getPaidOrderCount());
        stmt.bindLong(17, entity.getUnpaidOrderCount());
        stmt.bindDouble(18, entity.getTotal());
        stmt.bindDouble(19, entity.getWipedChange());
        stmt.bindDouble(20, entity.getWipedReduction());
        stmt.bindDouble(21, entity.getTotalAfterDiscount());
        stmt.bindDouble(22, entity.getCardPay());
        stmt.bindDouble(23, entity.getCash());
        stmt.bindDouble(24, entity.getChangerCur());
        stmt.bindDouble(25, entity.getRealIncome());
        stmt.bindDouble(26, entity.getCoupon());
        stmt.bindDouble(27, entity.getVoucherUsed());
        // Count fields are bound as integers and amount fields as doubles, even where the two
        // alternate, as in positions 27 to 32; swapping a call would store the value in the wrong
        // SQLite storage class.
        stmt.bindLong(28, entity.getVoucherUsedNum());
        stmt.bindDouble(29, entity.getVoucher());
        stmt.bindLong(30, entity.getVoucherNum());
        stmt.bindDouble(31, entity.getPureVoucher());
        stmt.bindLong(32, entity.getPureVoucherNum());
        stmt.bindDouble(33, entity.getCashTotal());
        stmt.bindDouble(34, entity.getDebitPayTotal());
        stmt.bindDouble(35, entity.getCreditPayTotal());
        stmt.bindDouble(36, entity.getWxPayTotal());
        stmt.bindDouble(37, entity.getAlipayTotal());
        stmt.bindDouble(38, entity.getVipCardTotal());
        stmt.bindDouble(39, entity.getOtherTotal());
        stmt.bindLong(40, entity.getCashNum());
        stmt.bindLong(41, entity.getDebitNum());
        stmt.bindLong(42, entity.getGroupDebitNum());
        stmt.bindDouble(43, entity.getGroupDebitTotal());
        stmt.bindDouble(44, entity.getGroupDebitCashTotal());
        stmt.bindLong(45, entity.getCreditNum());
        stmt.bindLong(46, entity.getGroupCreditNum());
        stmt.bindDouble(47, entity.getGroupCreditTotal());
        stmt.bindDouble(48, entity.getGroupCreditCashTotal());
        stmt.bindLong(49, entity.getVipCardNum());
        stmt.bindLong(50, entity.getGroupVipCardNum());
        stmt.bindDouble(51, entity.getGroupVipCardTotal());
        stmt.bindDouble(52, entity.getGroupVipCardCashTotal());
        stmt.bindLong(53, entity.getAlipayNum());
        stmt.bindLong(54, entity.getGroupAlipayNum());
        stmt.bindDouble(55, entity.getGroupAlipayTotal());
        stmt.bindDouble(56, entity.getGroupAlipayCashTotal());
        stmt.bindLong(57, entity.getWxpayNum());
        stmt.bindLong(58, entity.getGroupWXPayNum());
        stmt.bindDouble(59, entity.getGroupWXPayTotal());
        stmt.bindDouble(60, entity.getGroupWXPayCashTotal());
        stmt.bindDouble(61, entity.getVatRate27());
        stmt.bindDouble(62, entity.getVatRate18());
        stmt.bindDouble(63, entity.getVatRate10());
        stmt.bindDouble(64, entity.getVatRate5());
        // Position 65 is the last one and matches ordinal 64; an entity with a new field needs a
        // new bind here at position 66.
        stmt.bindDouble(65, entity.getVatRate0());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DailySaleReport entity) {
        // Same sequence as the SQLiteStatement overload, written against greenDAO's
        // DatabaseStatement abstraction; any change to one overload has to be copied to the other,
        // or rows would differ depending on which statement type is used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // As in the other overload, a missing id leaves position 1 NULL so the database assigns
        // the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ymd = entity.getYmd();
        if (ymd != null) {
            stmt.bindString(2, ymd);
        }
        stmt.bindLong(3, entity.getCurrencyId());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(5, currencyCode);
        }
        // Positions match the other overload exactly; for example the currency rate is at position
        // 6 in both.
        stmt.bindDouble(6, entity.getCurrencyRate());
        stmt.bindLong(7, entity.getCurrencyDecimals());
        stmt.bindLong(8, entity.getCurrencyType());
        stmt.bindLong(9, entity.getPaidCurrencyId());
 
        String paidCurrencyName = entity.getPaidCurrencyName();
        if (paidCurrencyName != null) {
            stmt.bindString(10, paidCurrencyName);
        }
 
        String paidCurrencyCode = entity.getPaidCurrencyCode();
        if (paidCurrencyCode != null) {
            stmt.bindString(11, paidCurrencyCode);
        }
        stmt.bindDouble(12, entity.getPaidCurrencyRate());
        stmt.bindLong(13, entity.getPaidCurrencyDecimals());
        stmt.bindLong(14, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(15, salerName);
        }
        stmt.bindLong(16, entity.getPaidOrderCount());
        stmt.bindLong(17, entity.getUnpaidOrderCount());
        stmt.bindDouble(18, entity.getTotal());
        stmt.bindDouble(19, entity.getWipedChange());
        stmt.bindDouble(20, entity.getWipedReduction());
        stmt.bindDouble(21, entity.getTotalAfterDiscount());
        stmt.bindDouble(22, entity.getCardPay());
        stmt.bindDouble(23, entity.getCash());
        stmt.bindDouble(24, entity.getChangerCur());
        stmt.bindDouble(25, entity.getRealIncome());
        stmt.bindDouble(26, entity.getCoupon());
        stmt.bindDouble(27, entity.getVoucherUsed());
        stmt.bindLong(28, entity.getVoucherUsedNum());
        stmt.bindDouble(29, entity.getVoucher());
        stmt.bindLong(30, entity.getVoucherNum());
        stmt.bindDouble(31, entity.getPureVoucher());
        stmt.bindLong(32, entity.getPureVoucherNum());
        stmt.bindDouble(33, entity.getCashTotal());
        stmt.bindDouble(34, entity.getDebitPayTotal());
        stmt.bindDouble(35, entity.getCreditPayTotal());
        stmt.bindDouble(36, entity.getWxPayTotal());
        stmt.bindDouble(37, entity.getAlipayTotal());
        stmt.bindDouble(38, entity.getVipCardTotal());
        stmt.bindDouble(39, entity.getOtherTotal());
        stmt.bindLong(40, entity.getCashNum());
        stmt.bindLong(41, entity.getDebitNum());
        stmt.bindLong(42, entity.getGroupDebitNum());
        stmt.bindDouble(43, entity.getGroupDebitTotal());
        stmt.bindDouble(44, entity.getGroupDebitCashTotal());
        stmt.bindLong(45, entity.getCreditNum());
        stmt.bindLong(46, entity.getGroupCreditNum());
        stmt.bindDouble(47, entity.getGroupCreditTotal());
        stmt.bindDouble(48, entity.getGroupCreditCashTotal());
        stmt.bindLong(49, entity.getVipCardNum());
        stmt.bindLong(50, entity.getGroupVipCardNum());
        stmt.bindDouble(51, entity.getGroupVipCardTotal());
        stmt.bindDouble(52, entity.getGroupVipCardCashTotal());
        stmt.bindLong(53, entity.getAlipayNum());
        stmt.bindLong(54, entity.getGroupAlipayNum());
        stmt.bindDouble(55, entity.getGroupAlipayTotal());
        stmt.bindDouble(56, entity.getGroupAlipayCashTotal());
        stmt.bindLong(57, entity.getWxpayNum());
        stmt.bindLong(58, entity.getGroupWXPayNum());
        stmt.bindDouble(59, entity.getGroupWXPayTotal());
        stmt.bindDouble(60, entity.getGroupWXPayCashTotal());
        stmt.bindDouble(61, entity.getVatRate27());
        stmt.bindDouble(62, entity.getVatRate18());
        stmt.bindDouble(63, entity.getVatRate10());
        stmt.bindDouble(64, entity.getVatRate5());
        // Final bind at position 65, matching the other overload.
        stmt.bindDouble(65, entity.getVatRate0());
    }

    /**
     * greenDAO calls this after an insert with the row id SQLite returned; setting it on the
     * entity means a later update or delete of the same object finds its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DailySaleReport entity, long rowId) {
        // Overwrites any id the entity held before, so the object always carries the key actually
        // stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's primary key, or null when there is no entity or no key yet.
     */
    @Override
    public Long getKey(DailySaleReport entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has a primary key; a null id means the row has not been
     * stored yet.
     */
    @Override
    public boolean hasKey(DailySaleReport entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run UPDATE statements for this entity type instead of
     * treating rows as insert-only.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public DailySaleReport readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row. The offset is added to every column index so
        // the row can start partway through a wider cursor, such as one joining several tables.
        // Constructor arguments follow the ordinals 0 to 64. Only the eight nullable columns go
        // through an isNull check; the others are read directly with getInt or getDouble.
        DailySaleReport entity = new DailySaleReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ymd
            cursor.getInt(offset + 2), // currencyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currency
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currencyCode
            cursor.getDouble(offset + 5), // currencyRate
            cursor.getInt(offset + 6), // currencyDecimals
            cursor.getInt(offset + 7), // currencyType
            cursor.getInt(offset + 8), // paidCurrencyId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // paidCurrencyName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // paidCurrencyCode
            cursor.getDouble(offset + 11), // paidCurrencyRate
            cursor.getInt(offset + 12), // paidCurrencyDecimals
            cursor.getInt(offset + 13), // salerId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // salerName
            cursor.getInt(offset + 15), // paidOrderCount
            cursor.getInt(offset + 16), // unpaidOrderCount
            cursor.getDouble(offset + 17), // total
            cursor.getDouble(offset + 18), // wipedChange
            cursor.getDouble(offset + 19), // wipedReduction
            cursor.getDouble(offset + 20), // totalAfterDiscount
            cursor.getDouble(offset + 21), // cardPay
            cursor.getDouble(offset + 22), // cash
            cursor.getDouble(offset + 23), // changerCur
            cursor.getDouble(offset + 24), // realIncome
            cursor.getDouble(offset + 25), // coupon
            cursor.getDouble(offset + 26), // voucherUsed
            cursor.getInt(offset + 27), // voucherUsedNum
            cursor.getDouble(offset + 28), // voucher
            cursor.getInt(offset + 29), // voucherNum
            cursor.getDouble(offset + 30), // pureVoucher
            cursor.getInt(offset + 31), // pureVoucherNum
            cursor.getDouble(offset + 32), // cashTotal
            cursor.getDouble(offset + 33), // debitPayTotal
            cursor.getDouble(offset + 34), // creditPayTotal
            cursor.getDouble(offset + 35), // wxPayTotal
            cursor.getDouble(offset + 36), // alipayTotal
            cursor.getDouble(offset + 37), // vipCardTotal
            cursor.getDouble(offset + 38), // otherTotal
            cursor.getInt(offset + 39), // cashNum
            cursor.getInt(offset + 40), // debitNum
            cursor.getInt(offset + 41), // groupDebitNum
            cursor.getDouble(offset + 42), // groupDebitTotal
            cursor.getDouble(offset + 43), // groupDebitCashTotal
            cursor.getInt(offset + 44), // creditNum
            cursor.getInt(offset + 45), // groupCreditNum
            cursor.getDouble(offset + 46), // groupCreditTotal
            cursor.getDouble(offset + 47), // groupCreditCashTotal
            cursor.getInt(offset + 48), // vipCardNum
            cursor.getInt(offset + 49), // groupVipCardNum
            cursor.getDouble(offset + 50), // groupVipCardTotal
            cursor.getDouble(offset + 51), // groupVipCardCashTotal
            cursor.getInt(offset + 52), // alipayNum
            cursor.getInt(offset + 53), // groupAlipayNum
            cursor.getDouble(offset + 54), // groupAlipayTotal
            cursor.getDouble(offset + 55), // groupAlipayCashTotal
            cursor.getInt(offset + 56), // wxpayNum
            cursor.getInt(offset + 57), // groupWXPayNum
            cursor.getDouble(offset + 58), // groupWXPayTotal
            cursor.getDouble(offset + 59), // groupWXPayCashTotal
            cursor.getDouble(offset + 60), // vatRate27
            cursor.getDouble(offset + 61), // vatRate18
            cursor.getDouble(offset + 62), // vatRate10
            cursor.getDouble(offset + 63), // vatRate5
            cursor.getDouble(offset + 64) // vatRate0
        );
        // Returns the new instance; the row it came from is not changed.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DailySaleReport entity, int offset) {
        // Refills an existing entity from the cursor, using the same offsets as the other
        // readEntity, instead of creating a new one. Each setter overwrites the current value, so
        // no field keeps data from before the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYmd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NOT NULL integer columns are read with getInt and no null check, the same as in the
        // constructing readEntity.
        entity.setCurrencyId(cursor.getInt(offset + 2));
        entity.setCurrency(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrencyCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // REAL columns are read with getDouble; offset + 5 is the same position the constructor
        // reads for currencyRate.
        entity.setCurrencyRate(cursor.getDouble(offset + 5));
        entity.setCurrencyDecimals(cursor.getInt(offset + 6));
        entity.setCurrencyType(cursor.getInt(offset + 7));
        entity.setPaidCurrencyId(cursor.getInt(offset + 8));
        entity.setPaidCurrencyName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPaidCurrencyCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPaidCurrencyRate(cursor.getDouble(offset + 11));
        entity.setPaidCurrencyDecimals(cursor.getInt(offset + 12));
        entity.setSalerId(cursor.getInt(offset + 13));
        // Last nullable column in the row; it maps SQL NULL to a Java null like the other TEXT
        // fields above it.
        entity.setSalerName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPaidOrderCount(cursor.getInt(offset + 15));
        entity.setUnpaidOrderCount(cursor.getInt(offset + 16));
        entity.setTotal(cursor.getDouble(offset + 17));
        entity.setWipedChange(cursor.getDouble(offset + 18));
        entity.setWipedReduction(cursor.getDouble(offset + 19));
        entity.setTotalAfterDiscount(cursor.getDouble(offset + 20));
        entity.setCardPay(cursor.getDouble(offset + 21));
        entity.setCash(cursor.getDouble(offset + 22));
        entity.setChangerCur(cursor.getDouble(offset + 23));
        entity.setRealIncome(cursor.getDouble(offset + 24));
        entity.setCoupon(cursor.getDouble(offset + 25));
        entity.setVoucherUsed(cursor.getDouble(offset + 26));
        entity.setVoucherUsedNum(cursor.getInt(offset + 27));
        entity.setVoucher(cursor.getDouble(offset + 28));
        entity.setVoucherNum(cursor.getInt(offset + 29));
        entity.setPureVoucher(cursor.getDouble(offset + 30));
        entity.setPureVoucherNum(cursor.getInt(offset + 31));
        entity.setCashTotal(cursor.getDouble(offset + 32));
        entity.setDebitPayTotal(cursor.getDouble(offset + 33));
        entity.setCreditPayTotal(cursor.getDouble(offset + 34));
        entity.setWxPayTotal(cursor.getDouble(offset + 35));
        entity.setAlipayTotal(cursor.getDouble(offset + 36));
        entity.setVipCardTotal(cursor.getDouble(offset + 37));
        entity.setOtherTotal(cursor.getDouble(offset + 38));
        entity.setCashNum(cursor.getInt(offset + 39));
        entity.setDebitNum(cursor.getInt(offset + 40));
        entity.setGroupDebitNum(cursor.getInt(offset + 41));
        entity.setGroupDebitTotal(cursor.getDouble(offset + 42));
        entity.setGroupDebitCashTotal(cursor.getDouble(offset + 43));
        entity.setCreditNum(cursor.getInt(offset + 44));
        entity.setGroupCreditNum(cursor.getInt(offset + 45));
        entity.setGroupCreditTotal(cursor.getDouble(offset + 46));
        entity.setGroupCreditCashTotal(cursor.getDouble(offset + 47));
        entity.setVipCardNum(cursor.getInt(offset + 48));
        entity.setGroupVipCardNum(cursor.getInt(offset + 49));
        entity.setGroupVipCardTotal(cursor.getDouble(offset + 50));
        entity.setGroupVipCardCashTotal(cursor.getDouble(offset + 51));
        entity.setAlipayNum(cursor.getInt(offset + 52));
        entity.setGroupAlipayNum(cursor.getInt(offset + 53));
        entity.setGroupAlipayTotal(cursor.getDouble(offset + 54));
        entity.setGroupAlipayCashTotal(cursor.getDouble(offset + 55));
        entity.setWxpayNum(cursor.getInt(offset + 56));
        entity.setGroupWXPayNum(cursor.getInt(offset + 57));
        entity.setGroupWXPayTotal(cursor.getDouble(offset + 58));
        entity.setGroupWXPayCashTotal(cursor.getDouble(offset + 59));
        entity.setVatRate27(cursor.getDouble(offset + 60));
        entity.setVatRate18(cursor.getDouble(offset + 61));
        entity.setVatRate10(cursor.getDouble(offset + 62));
        entity.setVatRate5(cursor.getDouble(offset + 63));
        // Last column, offset + 64; adding a field means adding a setter call here as well as a
        // constructor argument above.
        entity.setVatRate0(cursor.getDouble(offset + 64));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when it is SQL NULL, so
        // greenDAO can identify a row without building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
