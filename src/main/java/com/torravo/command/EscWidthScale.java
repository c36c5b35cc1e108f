package com.torravo.command;

/** Character width multiplier of ESC/POS "GS !" (high nibble). */
public enum EscWidthScale {
    MUL_1(0x00), MUL_2(0x10);

    private final int value;

    private EscWidthScale(int value)
    {
        this.value = value;
    }

    public final byte getValue()
    {
        return (byte)this.value;
    }
}
