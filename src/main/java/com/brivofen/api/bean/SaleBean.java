/*
 * Per-seller sales summary row: count, total, card payment and cash received, in one currency.
 */
package com.brivofen.api.bean;

public class SaleBean {
    public int CurrencyType;
    public int iconId;
    public int SaleId;
    public int Number;
    public double Total;
    public String SaleName;  //作为key value 即名字必须唯一性
    public String Currency;
    public String AvatarUrl;
    public double CardPay;
    public double ReceiptCash;  // 收款
}
