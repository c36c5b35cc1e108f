/*
 * Holds two int constants, 1 and 2, which the private VALUES array lists.
 */
package com.brivofen.pos.config;

public final class LabelFlags {


    public static final int FIRST = 1;
    public static final int SECOND = 2;
    private static final int[] VALUES = {FIRST, SECOND};

    protected LabelFlags() {

    }
}
