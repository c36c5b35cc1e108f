/*
 * Two-way direction choice whose getValue yields 0 for FORWARD and 1 for BACKWARD.
 */
package com.brivofen.label.zpl;

public enum Direction {

    FORWARD(0),

    BACKWARD(1);

    private final int value;
    private Direction(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
