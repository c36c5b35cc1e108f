package com.priratix.fiscal.sk;

/**
 * eKasa document types the app registers besides sales: UF pays an invoice, VK puts cash into the
 * drawer, VY takes cash out. getName is the code the service expects.
 */
public enum ISkasaReceiptType {
    UF("UF"),
    VK("VK"),
    VY("VY");

    private final String name;

    ISkasaReceiptType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
