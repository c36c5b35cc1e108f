/*
 * Passes every value reported by the price widget to SaleDialog2.setPriceText, whether or not the
 * change came from typing; fromInput is not read.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.widget.ValueChangeListener;

final class PriceChangeListener implements ValueChangeListener {
    private final SaleDialog2 dialog;

    PriceChangeListener(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChanged(boolean fromInput, double value) {
        dialog.setPriceText(value);
    }
}
