package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.label.SoundHelper;

/**
 * Plays the BALANCE sale sound, then sets printAfterPay and runs the fragment's confirmSettlement.
 */
final class BalanceClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    BalanceClickListener(BalanceDialogFragment balanceDialogFragment) {
        fragment = balanceDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        SoundHelper.playSoundType(SaleAction.BALANCE);
        // This button settles the order as a hidden one.
        fragment.printAfterPay = true;
        fragment.confirmSettlement();
    }
}
