/*
 * Tear switch whose getValue returns its code as a byte, 0 for OFF and 1 for ON.
 */
package com.d;

/**
 * Tear mode switch.
 */
public enum TearMode {
    OFF(0), ON(1);
    private final int value;

    TearMode(final int value) {
        this.value = value;
    }

    public final byte getValue() {
        return (byte) this.value;
    }
}
