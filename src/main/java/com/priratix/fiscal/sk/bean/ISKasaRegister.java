package com.priratix.fiscal.sk.bean;

import com.priratix.fiscal.sk.ISkasaCustomSections;

/**
 * A sale receipt to register (and print) in eKasa: the receipt, optional lines printed after the
 * payment, and the sending info.
 */
public class ISKasaRegister {
    public ISkasaReceipt receiptInfo;
    public ISkasaCustomSections customSections;
    public ISkasaSending sendingInfo;
}
