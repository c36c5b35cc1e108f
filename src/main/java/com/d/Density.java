package com.d;

/**
 * Print darkness of TSPL DENSITY (0 to 15).
 */
public enum Density {
    DNESITY15(15);

    private final int value;

    Density(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
