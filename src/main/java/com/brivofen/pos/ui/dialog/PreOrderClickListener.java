/*
 * Click handler bound to one BalanceDialogFragment. It passes no argument to holdOrder and ignores
 * which view was clicked.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * Forwards the click to the fragment's holdOrder method.
 */
final class PreOrderClickListener implements View.OnClickListener {
    private final BalanceDialogFragment fragment;

    PreOrderClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.holdOrder();
    }
}
