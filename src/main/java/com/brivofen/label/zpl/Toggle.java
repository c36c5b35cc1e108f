/*
 * Maps OFF and ON to codes 0 and 1, which getValue returns narrowed to a byte.
 */
package com.brivofen.label.zpl;

public enum Toggle {

    OFF(0),

    ON(1);

    private final int value;
    private Toggle(int value) {
        this.value = value;
    }
    public byte getValue() {
        return (byte)this.value;
    }
}
