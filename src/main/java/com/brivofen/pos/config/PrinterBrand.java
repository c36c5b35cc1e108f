/*
 * Printer brands with codes 0, 1 and 2, and 99 for OTHER; only the code has a getter, and the
 * label appears only through toString, e.g. "99_Other".
 */
package com.brivofen.pos.config;

public enum PrinterBrand {

    AiBao("AiBao", 0),
    ZEBRA("Zebra", 1),
    ZEBRA_2844("Zebra_2844", 2),
    OTHER("Other", 99);

    private String label;
    private int code;

    private PrinterBrand(String s, int i) {
        this.label = s;
        this.code = i;
    }


    public final int getCode() {
        return this.code;
    }

    public final String toString() {
        return this.code + "_" + label;
    }
}
