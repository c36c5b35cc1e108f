/*
 * Print direction whose integer code goes into the DIRECTION command.
 */
package com.d;

/**
 * Print direction.
 */
public enum Direction {
    FORWARD(0), BACKWARD(1);
    private final int value;

    Direction(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
