/*
 * A receipt made of ReceiptItem lines plus flags for newLine, opening the cash box and cutting
 * paper.
 */
package com.brivofen.pos.bean;

import java.util.List;

public class ReceiptInfo {

    public List<ReceiptItem> items;
    public boolean newLine;
    public boolean openCashBox;
    public boolean cutPager;

    public ReceiptInfo() {
    }

    /**
     * Sets only newLine, leaving items null.
     */
    public ReceiptInfo(boolean newLine) {
        this.newLine = newLine;
    }
}
