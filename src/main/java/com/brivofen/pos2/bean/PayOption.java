package com.brivofen.pos2.bean;

import com.brivofen.pos.global.Conf;

/** Payment screen options, read from the sale settings when a sale screen starts. */
public class PayOption {
    public Conf conf;
    public String receiptType;
    public double maxSaleMinus;
    public boolean wifiUploadAfterPayment;
    public boolean showHideOrder;
    public boolean enableVoucher;
    public boolean mPayTypeLinkage;
    public boolean mEnablePayQuickPay;
    public boolean showCashBoxBtn;
    public boolean showDelayBtn;
    public boolean showPrintBtn;
    public boolean showPrintA4Btn;
    public boolean mShowDebitPay;
    public boolean mShowCreditPay;
    public boolean printSoId;
}
