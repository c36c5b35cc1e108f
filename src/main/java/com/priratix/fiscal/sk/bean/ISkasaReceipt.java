package com.priratix.fiscal.sk.bean;

import java.util.List;

/**
 * The receipt part of ISKasaRegister, in the shape of ISkasaHelper.toRegister's sample; type PD is
 * a sale receipt.
 */
public class ISkasaReceipt {
    public double amount;
    public double basicVatAmount;
    public double cardAmount;
    public double cashAmount;
    public String cashRegisterCode;
    public String createDate;
    public String erpNumber;
    public String issueDate;
    public List<ISkasaReceiptItem> items;
    public int number;
    public double reducedVatAmount;
    public double taxBaseBasic;
    public double taxBaseReduced;
    public double taxFreeAmount;
    public String type = "PD";

    public ISkasaReceipt(String cashRegisterCode) {
        this.cashRegisterCode = cashRegisterCode;
    }
}
