/*
 * Maps four rotations to their angles in degrees, 0 through 270 in steps of 90, read via getValue.
 */
package com.brivofen.label.zpl;

public enum Rotation {
    ROTATION_0(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    private final int value;
    private Rotation(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
