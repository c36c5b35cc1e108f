package com.priratix.fiscal.sk;

/**
 * A document without items (invoice payment, cash in or out) sent to register2 or printReceipt2.
 */
public class ISkasaReceiptRequest {
    public ISkasaReceiptInfo receiptInfo;
}
