package com.brivofen.pos2.ui.dialog;

final class NumberInputListener implements com.brivofen.widget.ValueChangeListener {
    private final SaleDialog2 owner;

    NumberInputListener(SaleDialog2 owner) {
        this.owner = owner;
    }

    /**
     * The flag argument is ignored; every value change becomes the dialog's quantity.
     */
    @Override
    public final void onValueChanged(boolean flag, double d) {
        owner.setQuantity(d);
    }
}
