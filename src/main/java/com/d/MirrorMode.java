/*
 * Mirror flag whose code, 0 or 1, follows the direction in DIRECTION.
 */
package com.d;

/**
 * Mirror setting.
 */
public enum MirrorMode {
    NORMAL(0), MIRROR(1);
    private final int value;

    MirrorMode(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
