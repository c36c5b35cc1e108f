/*
 * Maps NORMAL and MIRROR to integer codes 0 and 1 through getValue.
 */
package com.brivofen.label.zpl;

public enum Mirroring {

    NORMAL(0),

    MIRROR(1);

    private final int value;
    private Mirroring(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
