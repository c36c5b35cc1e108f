package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class EmptyOrderConfirmListener implements DialogInterface.OnClickListener {
    final EmptyOrderCallback outer;

    EmptyOrderConfirmListener(EmptyOrderCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The order is cleared before loading is shown. saleBoxView may be null, so it is checked
        // first.
        SaleBoxFragment.clearOrder(this.outer.fragment);
        if (this.outer.fragment.saleBoxView != null) {
            this.outer.fragment.saleBoxView.showLoading();
        }

    }
}
