package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ReturnGoodsPrimaryClickListener implements View.OnClickListener {
    final ReturnGoodsDialogFragment fragment;

    ReturnGoodsPrimaryClickListener(ReturnGoodsDialogFragment returnGoodsDialogFragment) {
        this.fragment = returnGoodsDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the tap to ReturnGoodsDialogFragment.access$3900 with this fragment.
        ReturnGoodsDialogFragment.access$3900(fragment);
    }
}
