/*
 * The values run from 0 to 18 with no gaps or repeats, so each event has its own number. Unlike
 * the other constants in this package, the first value, DEFAULT, is 0 rather than 1.
 */
package com.brivofen.pos.config;

/** Sale events that SoundHelper.playSoundType turns into a sound. */
public final class SaleAction {
    public static final int DEFAULT = 0;
    public static final int SCAN = 1;
    public static final int BUTTON = 2;
    public static final int BEEP = 3;
    public static final int PLUS = 4;
    public static final int BAG = 5;
    public static final int PACK = 6;
    public static final int BOX = 7;
    public static final int CARTON = 8;
    public static final int PIECE = 9;
    public static final int ERROR = 10;
    public static final int DING = 11;
    public static final int ADD = 12;
    public static final int MODIFY = 13;
    public static final int DELETE = 14;
    public static final int REDUCE = 15;
    public static final int SALE_MINUS = 16;
    public static final int BALANCE = 17;
    /**
     * SETTLE holds the highest value, 18, so a new event needs 19 to stay distinct.
     */
    public static final int SETTLE = 18;

    private SaleAction() {
    }
}
