/*
 * Closes SearchDialog2 when its dismiss button is clicked, without running a search.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class Search2DismissClickListener implements View.OnClickListener {
    private final SearchDialog2 dialog;

    Search2DismissClickListener(SearchDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
