/*
 * Text rotation whose getValue returns the degree count itself, used as the TEXT rotation field.
 */
package com.d;

/**
 * Text rotation in degrees.
 */
public enum Rotation {
    ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);
    private final int value;

    Rotation(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
