/*
 * Closes SearchDialog3 when its dismiss button is clicked, without running a search.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class Search3DismissClickListener implements View.OnClickListener {
    private final SearchDialog3 dialog;

    Search3DismissClickListener(SearchDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
