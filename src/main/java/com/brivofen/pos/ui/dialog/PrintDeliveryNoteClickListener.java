/*
 * Click handler bound to one BalanceDialogFragment that calls its openA4Print on each click.
 * Nothing is taken from the clicked view.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class PrintDeliveryNoteClickListener implements View.OnClickListener {
    private final BalanceDialogFragment fragment;

    PrintDeliveryNoteClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The click only opens A4 printing.
        fragment.openA4Print();
    }
}
