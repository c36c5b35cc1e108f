package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ReturnGoodsConfirmListener implements View.OnClickListener {
    private final ReturnGoodsDialogFragment fragment;

    ReturnGoodsConfirmListener(ReturnGoodsDialogFragment returnGoodsDialogFragment) {
        this.fragment = returnGoodsDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Confirm button handler: returns the selected lines without a fiscal receipt.
        fragment.returnItems("");
    }
}
