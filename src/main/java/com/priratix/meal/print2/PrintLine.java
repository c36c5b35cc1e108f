package com.priratix.meal.print2;

import com.lorvatia.core.adapter.SimpleMultipleAdapter;

/**
 * One receipt line whose lineType tells ReceiptPrinter how to render it: 0 text, 1 left/right
 * pair, 2 separator, 3 text with the current time.
 */
public final class PrintLine extends PrintLineStyle implements SimpleMultipleAdapter.TypeBind {
    public String text;
    public String rightText;
    public int lineType;

    public PrintLine(String text) {
        this.text = text;
    }

    /**
     * Constructors that take rightText set lineType 1; the others leave it at 0.
     */
    public PrintLine(String text, String rightText, int fontSize) {
        this.text = text;
        this.rightText = rightText;
        lineType = 1;
        this.fontSize = fontSize;
    }

    /**
     * align takes Gravity values; ReceiptPrinter treats 5 as right and 17 as center.
     */
    public PrintLine(String text, int align) {
        this.text = text;
        this.align = align;
    }

    public PrintLine(String text, String rightText) {
        this.text = text;
        this.rightText = rightText;
        lineType = 1;
    }

    public PrintLine() {
    }

    @Override
    public final int type() {
        return lineType;
    }
}
