package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Forwards the click to the fragment's holdOrder method.
 */
final class BalanceButtonClickListener implements View.OnClickListener {
    private final BalanceDialogFragment fragment;

    BalanceButtonClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.holdOrder();
    }
}
