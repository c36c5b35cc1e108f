package com.d;

/**
 * Printer font of TSPL TEXT, written between quotes.
 */
public enum FontType {
    SIMPLIFIED_CHINESE("TSS24.BF2");

    private final String value;

    FontType(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
