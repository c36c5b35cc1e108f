/*
 * Closes SearchDialog when its dismiss button is clicked, without running a search.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class SearchDismissClickListener implements View.OnClickListener {
    private final SearchDialog dialog;

    SearchDismissClickListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
