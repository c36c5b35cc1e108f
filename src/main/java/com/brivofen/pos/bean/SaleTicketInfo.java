package com.brivofen.pos.bean;

/**
 * Prefix strings for sale ticket lines: total, cash, shiPay, credit, debit, changeCur, wxpay,
 * alipay, the two wiped amounts and clubCard, plus a currency string.
 */
public class SaleTicketInfo {

    public String totalPrefix;
    public String cashPrefix;
    public String shiPayPrefix;
    public String creditPrefix;
    public String debitPrefix;
    public String changeCurPrefix;
    public String currency;
    public String wxpayPrefix;
    public String alipayPrefix;
    public String wipedReductionPrefix;
    public String wipedChangePrefix;
    public String clubCardPrefix;
}
