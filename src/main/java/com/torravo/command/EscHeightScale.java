package com.torravo.command;

/** Character height multiplier of ESC/POS "GS !" (low nibble). */
public enum EscHeightScale {
    MUL_1(0x00), MUL_2(0x01);

    private final int value;

    private EscHeightScale(int value)
    {
        this.value = value;
    }

    public final byte getValue()
    {
        return (byte)this.value;
    }
}
