/*
 * Swaps the product dialog's content on click, hiding the large image view and showing the
 * attribute scroll area.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ShowKeypadClickListener implements View.OnClickListener {

    final SaleProductDialogFragment dialog;

    ShowKeypadClickListener(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.bigImageLayout.setVisibility(View.GONE);
        dialog.attrScroll.setVisibility(View.VISIBLE);
    }
}
