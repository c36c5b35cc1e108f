/*
 * Maps the three text alignments to the parameter byte that EscCommand.setAlignment sends.
 */
package com.torravo.command;

public enum Alignment {
    LEFT(0), CENTER(1), RIGHT(2);

    private final int value;

    private Alignment(int value)
    {
        this.value = value;
    }

    public final byte getValue()
    {
        return (byte)this.value;
    }
}
