/*
 * The choice made in the popup is handled by onSearchTypeChosen, which
 * ReturnGoodsItemClickListener calls.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ReturnGoodsPrimaryClickListener implements View.OnClickListener {
    final ReturnGoodsDialogFragment fragment;

    ReturnGoodsPrimaryClickListener(ReturnGoodsDialogFragment returnGoodsDialogFragment) {
        this.fragment = returnGoodsDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Opens the search-type popup.
        fragment.showSearchTypePopup();
    }
}
