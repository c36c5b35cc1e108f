/*
 * Serializable receipt header: the constructor fixes the register code and the receipt type's
 * name, and resetDate stamps createDate and issueDate with one shared current timestamp.
 */
package com.priratix.fiscal.sk;

import com.brivofen.core.util.DateUtil;

import java.io.Serializable;

public class ISkasaReceiptInfo implements Serializable {
    public double amount;
    public String createDate;
    public String invoiceNumber;
    public String issueDate;
    public boolean withoutPrint;
    public String cashRegisterCode;
    public String type;

    public ISkasaReceiptInfo(String isskasaLoginCode, ISkasaReceiptType receiptType){

        this.cashRegisterCode = isskasaLoginCode;
        this.type = receiptType.getName();
    }

    public void resetDate(){
        createDate = DateUtil.getCurDateStr("yyyy-MM-dd'T'HH:mm:ss");
        issueDate = createDate;
    }
}
