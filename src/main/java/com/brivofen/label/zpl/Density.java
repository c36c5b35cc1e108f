package com.brivofen.label.zpl;

/** Print darkness of TSPL DENSITY (0 to 15). */
public enum Density {
    DNESITY15(15);

    private final int value;

    private Density(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
