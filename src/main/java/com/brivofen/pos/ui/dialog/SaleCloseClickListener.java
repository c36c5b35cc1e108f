/*
 * Click handler that closes the sale product dialog fragment by calling dismiss, with no other
 * step.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class SaleCloseClickListener implements View.OnClickListener {
    final SaleProductDialogFragment fragment;

    SaleCloseClickListener(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
