/*
 * On click, stamps the fragment's payableTotal onto savedOrder as finalTotal and passes that order
 * to closeCallback; with no closeCallback nothing changes.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class FinalTotalClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    FinalTotalClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.closeCallback != null) {
            this.fragment.savedOrder.finalTotal = this.fragment.payableTotal;
            this.fragment.closeCallback.onOrder(this.fragment.savedOrder);
        }
    }
}
