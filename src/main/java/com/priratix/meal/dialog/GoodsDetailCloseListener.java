/*
 * Dismisses the goods detail dialog's underlying dialog when clicked.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class GoodsDetailCloseListener implements View.OnClickListener {

    private final GoodsDetailDialog dialog;

    GoodsDetailCloseListener(GoodsDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
