/*
 * Maps the two font choices to the parameter byte that EscCommand.setFont sends.
 */
package com.torravo.command;

public enum FontType {
    FONTA(0), FONTB(1);

    private final int value;

    private FontType(int value)
    {
        this.value = value;
    }

    public final byte getValue()
    {
        return (byte)this.value;
    }
}
