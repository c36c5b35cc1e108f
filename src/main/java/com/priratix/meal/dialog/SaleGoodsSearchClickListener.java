/*
 * Swaps the sale dialog for a goods search dialog. The search dialog is shown first, then given
 * the item being edited, and then the sale dialog is dismissed.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class SaleGoodsSearchClickListener implements View.OnClickListener {

    final SaleDialog dialog;

    SaleGoodsSearchClickListener(SaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        GoodsSearchDialog searchDialog = new GoodsSearchDialog();
        searchDialog.show(this.dialog.getActivity().getSupportFragmentManager(), "search");
        searchDialog.setMainGoods(this.dialog.item);
        this.dialog.getDialog().dismiss();
    }
}
