package com.priratix.meal.print2;

/**
 * Receipt font sizes, each pairing a label with a number that ReceiptPrinter compares to choose
 * character scaling.
 */
public enum FontSize {
    NORMAL("normal", 12),
    FONT_BIG("big", 13),
    FONT_BIG1("big1", 14);

    private String label;
    private int size;

    FontSize(String label, int size) {
        this.label = label;
        this.size = size;
    }

    public final int getSize() {
        return size;
    }

    /**
     * FONT_BIG prints as "13_big".
     */
    @Override
    public final String toString() {
        return size + "_" + label;
    }


}
