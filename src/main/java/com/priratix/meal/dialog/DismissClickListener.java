/*
 * Click listener that dismisses the Android Dialog of the CustomersDialog passed to its
 * constructor, on any click.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final CustomersDialog dialog;

    DismissClickListener(CustomersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
