/*
 * Forwards each click on its view to TableActivity.onSearchClick, which searches the goods on the
 * first page using the text in the search field.
 */
package com.priratix.meal.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private final TableActivity activity;

    SearchClickListener(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onSearchClick();
    }
}
