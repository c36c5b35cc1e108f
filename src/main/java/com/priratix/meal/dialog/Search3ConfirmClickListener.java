/*
 * Runs SearchDialog3.doSearch when its confirm button is clicked.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class Search3ConfirmClickListener implements View.OnClickListener {
    private final SearchDialog3 dialog;

    Search3ConfirmClickListener(SearchDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.doSearch();
    }
}
