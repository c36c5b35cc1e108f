package com.brivofen.pos2.ui.dialog;

final class NumberInputListener implements com.brivofen.widget.ValueChangeListener {
    private final SaleDialog2 owner;

    NumberInputListener(SaleDialog2 owner) {
        this.owner = owner;
    }

    /**
     * The fromInput argument is ignored; every value change becomes the dialog's quantity.
     */
    @Override
    public final void onValueChanged(boolean fromInput, double quantity) {
        owner.setQuantity(quantity);
    }
}
