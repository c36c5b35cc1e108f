/*
 * Bridges the widget's value change event to the product dialog, setting the price to the new
 * value even when canceled is true.
 */
package com.brivofen.pos.ui.dialog;

final class ValueChangeListener implements com.brivofen.widget.ValueChangeListener {
    private final SaleProductDialogFragment dialog;

    ValueChangeListener(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChanged(boolean canceled, double value) {
        dialog.setPrice(value);
    }
}
