/*
 * Click handler that closes the balance dialog fragment it was built with by calling its dismiss
 * method.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class BalanceDismissListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    BalanceDismissListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
