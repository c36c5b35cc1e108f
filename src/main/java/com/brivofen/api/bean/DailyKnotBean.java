/*
 * Daily closing totals for one date: cash, card, voucher and order counts and sums, a count and
 * sum for each payment channel, VAT sums at fixed rates, and the currencies involved. Three
 * getters work out derived amounts from the stored fields; they read none of the stored fields
 * that share their names.
 */
package com.brivofen.api.bean;

public class DailyKnotBean {


    public String Date;
    public double Cash;
    public double CardPay;
    public double Coupon;
    public double OrderVoucher;
    public int OrderVoucherNum;
    public double PureVoucher;
    public int PureVoucherNum;
    public double VoucherUsed;  // 代金券抵用金额
    public int VoucherUsedNum;
    /**
     * Change handed back, subtracted from Cash in getCashIncomeActual.
     */
    public double ChangerCur;  // 找零
    public double CashIncomeActual;

    /**
     * Rounded-off amount, subtracted in getActualTotal and getTotalAfterDiscount.
     */
    public double WipedChange;  // 抹零
    public int PaidOrderNum;   // 订单数量
    public double PaidOrderTotal;     // 订单总金额
    public double PaidOrderTotalVatPrice;   // 订单税额
    public double TotalAfterDiscount; // 营业额
    /**
     * Whole-order discount, subtracted only in getActualTotal.
     */
    public double WipedReduction;    // 整单折扣
    public int returnOrderNum;    // 退货订单
    public double returnOrderTotal;
    public int UnpaidOrderNum;  // 挂单
    public double UnpaidOrderTotal;
    public int NotUploadPaidOrderNum;
    public double NotUploadPaidOrderTotal;

    public double RealIncome; // 实收
    public String Currency;
    public int CurrencyId;
    public int CurrencyType;
    public int CurrencyDecimals;


    //微信
    public double wxPayTotal;
    public int wxpayNum;
    //信用卡
    public double creditPayTotal;
    public int creditNum;
    //客户支付，微信
    public double groupWXPayTotal;
    public double groupWXPayCashTotal;
    public int groupWXPayNum;
    //借记卡
    public double debitPayTotal;
    public int debitNum;
    public double cashTotal;
    public int cashNum;
    public double otherTotal;
    //支付宝
    public double alipayTotal;
    public int alipayNum;
    //信用卡
    public double groupCreditTotal;
    public double groupCreditCashTotal;
    public int groupCreditNum;
    //借记卡
    public double groupDebitTotal;
    public double groupDebitCashTotal;
    public int groupDebitNum;

    //增值税
    public double vatRate27;
    public double vatRate18;
    public double vatRate10;
    public double vatRate5;
    public double vatRate0;

    public double groupAlipayTotal;
    public double groupAlipayCashTotal;
    public int groupAlipayNum;

    //现金销售额(现金支付的订单)
    public double saleCash;

    //会员卡金额
    public double vipCardTotal;
    public int vipCardNum;

    public double saleDebit;
    public double saleCredit;
    public double saleVip;

    public String saleCurrency;
    public int saleCurrencyId;
    public int saleCurrencyDecimals;

    public int groupVipCardNum;
    public double groupVipCardTotal;
    public double groupVipCardCashTotal;

    // 订单总金额减去抹零和整单折扣
    public double getActualTotal() {
        // Example: PaidOrderTotal 100, WipedChange 0.3, WipedReduction 5 gives 94.7.
        return PaidOrderTotal - WipedChange - WipedReduction;
    }

    /**
     * Subtracts only WipedChange, e.g. 100 minus 0.3 gives 99.7; the TotalAfterDiscount field is
     * not read.
     */
    public double getTotalAfterDiscount() {
        return PaidOrderTotal - WipedChange;
    }

    public double getCashIncomeActual() {
        // Cash minus change, e.g. 50 minus 3.5 gives 46.5; the stored CashIncomeActual field is
        // not read.
        return Cash - ChangerCur;
    }

}
