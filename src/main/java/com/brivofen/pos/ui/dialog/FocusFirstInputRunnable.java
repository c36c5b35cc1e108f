/*
 * Focuses the input field of the first row in the dialog's recycler view. If row 0 has no laid-out
 * view yet, findViewByPosition returns null and nothing happens.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class FocusFirstInputRunnable implements Runnable {
    final MultipleMoneyInputDialog holder;

    FocusFirstInputRunnable(MultipleMoneyInputDialog multipleMoneyInputDialog) {
        this.holder = multipleMoneyInputDialog;
    }

    @Override
    public final void run() {
        View view = this.holder.recyclerView.getLayoutManager().findViewByPosition(0);
        if (view != null) {
            view.findViewById(R.id.et_input).requestFocus();
        }
    }
}
