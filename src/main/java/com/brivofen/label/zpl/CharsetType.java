package com.brivofen.label.zpl;

/** Printer font of TSPL TEXT: the built-in fonts "1", "2" and the simplified Chinese one. */
public enum CharsetType {
    FONT_1("1"), FONT_2("2"), SIMPLIFIED_CHINESE("TSS24.BF2");

    private final String value;

    private CharsetType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
