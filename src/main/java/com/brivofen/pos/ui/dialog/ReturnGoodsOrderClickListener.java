/*
 * Bound to one SaleOrder when created; a click passes that order to the fragment's checkAndReturn.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.SaleOrder;

final class ReturnGoodsOrderClickListener implements View.OnClickListener {
    private final ReturnGoodsDialogFragment fragment;
    private final SaleOrder order;

    ReturnGoodsOrderClickListener(ReturnGoodsDialogFragment returnGoodsDialogFragment, SaleOrder saleOrder) {
        this.fragment = returnGoodsDialogFragment;
        this.order = saleOrder;
    }

    @Override
    public final void onClick(View view) {
        fragment.checkAndReturn(order);
    }
}
