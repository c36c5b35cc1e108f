/*
 * Hands a button click to the fragment's printWithPrice, adding no state of its own.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class PrintWithPriceClickListener implements View.OnClickListener {
    private final BalanceDialogFragment fragment;

    PrintWithPriceClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.printWithPrice();
    }
}
