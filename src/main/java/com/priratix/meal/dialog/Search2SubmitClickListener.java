/*
 * Runs SearchDialog2.doSearch when its submit button is clicked.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class Search2SubmitClickListener implements View.OnClickListener {
    private final SearchDialog2 dialog;

    Search2SubmitClickListener(SearchDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.doSearch();
    }
}
