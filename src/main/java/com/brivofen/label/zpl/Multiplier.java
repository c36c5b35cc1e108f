package com.brivofen.label.zpl;

/** Horizontal or vertical magnification of TSPL TEXT. */
public enum Multiplier {
    MUL_1(1), MUL_2(2), MUL_3(3), MUL_4(4);

    private final int value;

    private Multiplier(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
