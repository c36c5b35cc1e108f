package com.brivofen.label.zpl;

/** QR code error correction level of TSPL QRCODE. */
public enum ErrorLevel {
    LEVEL_L("L");

    private final String value;

    private ErrorLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
