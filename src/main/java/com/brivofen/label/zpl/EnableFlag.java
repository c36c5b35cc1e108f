/*
 * Pairs DISABLE and EANBEL with integer codes 0 and 1, read via getValue.
 */
package com.brivofen.label.zpl;

public enum EnableFlag {

    DISABLE(0),

    EANBEL(1);

    private final int value;
    private EnableFlag(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
