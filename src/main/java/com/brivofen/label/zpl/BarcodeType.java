package com.brivofen.label.zpl;

/** Barcode symbology, as TSPL names it in BARCODE. */
public enum BarcodeType {
    CODE128("128");

    private final String value;

    private BarcodeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
