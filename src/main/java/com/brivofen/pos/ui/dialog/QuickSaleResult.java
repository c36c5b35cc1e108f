/*
 * Text values the OK button copies out of QuickSaleDialog for the listener.
 */
package com.brivofen.pos.ui.dialog;

public final class QuickSaleResult {
    public String productNumber;
    public String quantity;
    public String title;
    public String secondaryTitle;
    final QuickSaleDialog dialog;

    public QuickSaleResult(QuickSaleDialog quickSaleDialog) {
        this.dialog = quickSaleDialog;
    }
}
