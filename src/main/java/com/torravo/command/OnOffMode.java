/*
 * Maps off and on to 0 and 1, the parameter byte that EscCommand.setInverse sends.
 */
package com.torravo.command;

public enum OnOffMode {
    OFF(0), ON(1);

    private final int value;

    private OnOffMode(int value)
    {
        this.value = value;
    }

    public final byte getValue()
    {
        return (byte)this.value;
    }
}
