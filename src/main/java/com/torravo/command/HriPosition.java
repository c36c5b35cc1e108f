/*
 * Lists where barcode text may be printed, each mapped to the parameter byte that
 * EscCommand.setHriPosition sends.
 */
package com.torravo.command;

public enum HriPosition {
    NO_PRINT(0), ABOVE(1), BELOW(2), ABOVE_AND_BELOW(3);

    private final int value;

    private HriPosition(int value)
    {
        this.value = value;
    }

    public final byte getValue()
    {
        return (byte)this.value;
    }
}
