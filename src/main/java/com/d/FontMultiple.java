/*
 * Holds a single magnification, MUL_1, whose getValue returns 1.
 */
package com.d;

/**
 * Magnification of TSPL TEXT.
 */
public enum FontMultiple {
    MUL_1(1);

    private final int value;

    FontMultiple(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
