/*
 * Click handler for a BalanceDialogFragment view. It plays the SaleAction.SETTLE sound first and
 * then calls the fragment's confirmSettlement.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.label.SoundHelper;

final class BalanceFragmentClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    BalanceFragmentClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SoundHelper.playSoundType(SaleAction.SETTLE);
        fragment.confirmSettlement();
    }
}
