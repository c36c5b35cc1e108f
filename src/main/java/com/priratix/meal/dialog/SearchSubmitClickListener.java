/*
 * Runs SearchDialog.doSearch when its submit button is clicked.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class SearchSubmitClickListener implements View.OnClickListener {
    private final SearchDialog dialog;

    SearchSubmitClickListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.doSearch();
    }
}
