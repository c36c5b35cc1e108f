/*
 * Refreshes the sale box view on confirm, and does nothing if the view is null.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.ui.dialog.ActionCallback;

final class SaleBoxChangeListener implements ActionCallback {
    final SaleBoxFragment fragment;

    SaleBoxChangeListener(SaleBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        if (fragment.saleBoxView != null) {
            fragment.saleBoxView.refresh();
        }
    }
}
