package com.brivofen.pos2.ui.dialog;

import com.brivofen.pos.label.BooleanCallback;

final class ItemDialogCallback implements BooleanCallback {
    private final SaleDialog2 dialog;

    ItemDialogCallback(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void call(boolean success) {
        SaleDialog2.startWeighing();
    }
}
