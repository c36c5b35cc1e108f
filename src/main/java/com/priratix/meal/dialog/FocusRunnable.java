/*
 * Focuses the input field in the pay-mode row at a given adapter position and binds the dialog's
 * on-screen keyboard to it.
 */
package com.priratix.meal.dialog;

import android.view.View;
import android.widget.EditText;

import com.brivofen.pos.R;

final class FocusRunnable implements Runnable {

    final PayDialog dialog;
    final int index;

    FocusRunnable(PayDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override public void run() {
        // findViewByPosition returns null when no view is laid out at that position, in which case
        // nothing is focused.
        View view = dialog.payInputRecycler.getLayoutManager()
                .findViewByPosition(index);
        if (view != null) {
            View root = view.findViewById(R.id.root);
            EditText editText = (EditText) root.findViewById(R.id.et);
            if (editText != null) {
                editText.requestFocus();
                dialog.keyboard.bindEditText(editText);
            }
        }
    }
}
