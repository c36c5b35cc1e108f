package com.brivofen.pos.dao.generate;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity DailySaleReport.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class DailySaleReportDao$Properties {
    /**
     * The first argument of each Property is its ordinal. It must equal the column's position in
     * createTable and its cursor offset in readEntity. The fourth argument marks the primary key,
     * and only Id sets it. Its column name "_id" differs from the field name "id"; Android cursor
     * adapters look for a column named _id.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    /**
     * The third argument is the entity field name and the last is the SQL column. Query conditions
     * such as Ymd.eq(value) are written against the column name, so a mismatch with createTable
     * only fails when the query runs, as "no such column". Ymd is TEXT and may be NULL, so
     * isNull() conditions can match rows for it.
     */
    public final static Property Ymd = new Property(1, String.class, "ymd", false, "YMD");
    /**
     * int.class marks a primitive field whose column is NOT NULL. An isNull() condition on it
     * never matches a row written through this DAO.
     */
    public final static Property CurrencyId = new Property(2, int.class, "currencyId", false, "CURRENCY_ID");
    public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
    public final static Property CurrencyCode = new Property(4, String.class, "currencyCode", false, "CURRENCY_CODE");
    public final static Property CurrencyRate = new Property(5, double.class, "currencyRate", false, "CURRENCY_RATE");
    public final static Property CurrencyDecimals = new Property(6, int.class, "currencyDecimals", false, "CURRENCY_DECIMALS");
    public final static Property CurrencyType = new Property(7, int.class, "currencyType", false, "CURRENCY_TYPE");
    public final static Property PaidCurrencyId = new Property(8, int.class, "paidCurrencyId", false, "PAID_CURRENCY_ID");
    public final static Property PaidCurrencyName = new Property(9, String.class, "paidCurrencyName", false, "PAID_CURRENCY_NAME");
    public final static Property PaidCurrencyCode = new Property(10, String.class, "paidCurrencyCode", false, "PAID_CURRENCY_CODE");
    public final static Property PaidCurrencyRate = new Property(11, double.class, "paidCurrencyRate", false, "PAID_CURRENCY_RATE");
    public final static Property PaidCurrencyDecimals = new Property(12, int.class, "paidCurrencyDecimals", false, "PAID_CURRENCY_DECIMALS");
    public final static Property SalerId = new Property(13, int.class, "salerId", false, "SALER_ID");
    public final static Property SalerName = new Property(14, String.class, "salerName", false, "SALER_NAME");
    public final static Property PaidOrderCount = new Property(15, int.class, "paidOrderCount", false, "PAID_ORDER_COUNT");
    public final static Property UnpaidOrderCount = new Property(16, int.class, "unpaidOrderCount", false, "UNPAID_ORDER_COUNT");
    /**
     * Double properties compare as REAL values. Equality conditions on computed amounts can miss
     * because of floating-point rounding; range conditions such as between, ge or le avoid that.
     */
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
    public final static Property VatRate27 = new Property(60, double.class, "vatRate27", false, "VAT_RATE27");
    public final static Property VatRate18 = new Property(61, double.class, "vatRate18", false, "VAT_RATE18");
    public final static Property VatRate10 = new Property(62, double.class, "vatRate10", false, "VAT_RATE10");
    public final static Property VatRate5 = new Property(63, double.class, "vatRate5", false, "VAT_RATE5");
    /**
     * Ordinal 64 is the last, giving 65 properties in all. This matches bind indices 1 to 65 and
     * cursor offsets 0 to 64.
     */
    public final static Property VatRate0 = new Property(64, double.class, "vatRate0", false, "VAT_RATE0");
}
