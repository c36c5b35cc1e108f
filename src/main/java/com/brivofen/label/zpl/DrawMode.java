/*
 * Maps three drawing modes to integer codes 0 to 2, returned by getValue.
 */
package com.brivofen.label.zpl;

public enum DrawMode {

    OVERWRITE(0),

    OR(1),

    XOR(2);

    private final int value;
    private DrawMode(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
