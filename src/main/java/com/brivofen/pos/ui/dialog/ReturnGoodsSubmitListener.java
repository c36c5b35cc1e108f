/*
 * Search-button handler: runs the fragment's order search, the same action that releasing Enter in
 * the search field starts.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ReturnGoodsSubmitListener implements View.OnClickListener {
    final ReturnGoodsDialogFragment fragment;

    ReturnGoodsSubmitListener(ReturnGoodsDialogFragment returnGoodsDialogFragment) {
        this.fragment = returnGoodsDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.searchOrder();
    }
}
