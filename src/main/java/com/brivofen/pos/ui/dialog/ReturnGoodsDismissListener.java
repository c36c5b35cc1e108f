/*
 * Closes the return goods dialog by dismissing the fragment's dialog directly, with no other
 * cleanup.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ReturnGoodsDismissListener implements View.OnClickListener {
    private final ReturnGoodsDialogFragment fragment;

    ReturnGoodsDismissListener(ReturnGoodsDialogFragment returnGoodsDialogFragment) {
        this.fragment = returnGoodsDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getDialog().dismiss();
    }
}
