/*
 * Focuses the input field at the second-to-last adapter position, reached through the callback's
 * listener and dialog. With three items that is position 1. Nothing happens if that row isn't laid
 * out.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class FocusLastInputRunnable implements Runnable {
    final CurrencySelectCallback holder;

    FocusLastInputRunnable(CurrencySelectCallback callback) {
        this.holder = callback;
    }

    @Override
    public final void run() {
        View view = this.holder.listener.dialog.recyclerView.getLayoutManager().findViewByPosition(this.holder.listener.dialog.currencyAdapter.getItemCount() - 2);
        if (view != null) {
            view.findViewById(R.id.et_input).requestFocus();
        }
    }
}
